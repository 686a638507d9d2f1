/*
 * Gives each preset row the swipe behaviour of SwipeTouchListener. A long press stores the row's
 * preset as the default canvas, and drags and flings move, fade and delete the row. Each drag and
 * swipe callback acts only while the dialog's mode is 3. Deleting calls adapter.removeItem, which
 * drops the entry from the canvas manager and customSizes, then removes the same position from
 * presetList and refreshes the list.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Toast;

import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;

class CanvasItemSwipeListener extends SwipeTouchListener {
    final CanvasListAdapter adapter;
    private final int position;

    CanvasItemSwipeListener(CanvasListAdapter adapter, Context context, View view, int position) {
        super(context, view);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLongPress() {
        SDMediaUtils.showToast(adapter.dialog.context, "Set as Default Canvas.", Toast.LENGTH_SHORT);
        this.swipeView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        adapter.dialog.canvasManager.setDefaultCanvas(adapter.dialog.canvasAdapter.getPreset(this.position).name);
        // Keeps the dialog's default size in step with the default just stored in the canvas
        // manager.
        adapter.dialog.defaultWidth = adapter.dialog.canvasAdapter.getPreset(this.position).width;
        adapter.dialog.defaultHeight = adapter.dialog.canvasAdapter.getPreset(this.position).height;
    }

    @Override
    public void onDrag(float x, int maxX) {
        if (this.adapter.dialog.mode == 3) {
            this.swipeView.setX(this.swipeView.getX() + x);
            // Alpha falls linearly with distance from zero. For example, at x = 150 with maxX =
            // 300 the row is half transparent.
            float alpha = 1.0f - (Math.abs(this.swipeView.getX()) / maxX);
            this.swipeView.setAlpha(alpha);
        }
    }

    @Override
    public void onSwipeDismiss() {
        if (this.adapter.dialog.mode == 3) {
            this.swipeView.setX(0.0f);
            this.swipeView.setAlpha(1.0f);
            this.adapter.removeItem(this.position);
            this.adapter.dialog.presetList.remove(this.position);
            this.adapter.dialog.canvasAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSwipeCancel() {
        if (this.adapter.dialog.mode == 3) {
            this.swipeView.animate().translationX(0.0f).alpha(1.0f).setDuration(300);
        }
    }

    @Override
    public void onSwipeRight() {
        if (this.adapter.dialog.mode == 3) {
            // Flings the row one width to the right while fading it out; the animator listener
            // deletes the row once the animation stops.
            this.swipeView.animate().translationX(this.swipeView.getX() + this.swipeView.getWidth()).alpha(0.0f).setDuration(300).setListener(new RightSwipeAnimatorListener(this, this.position));
        }
    }

    @Override
    public void onSwipeLeft() {
        if (this.adapter.dialog.mode == 3) {
            this.swipeView.animate().translationX(this.swipeView.getX() - this.swipeView.getWidth()).alpha(0.0f).setDuration(300).setListener(new LeftSwipeAnimatorListener(this, this.position));
        }
    }
}
