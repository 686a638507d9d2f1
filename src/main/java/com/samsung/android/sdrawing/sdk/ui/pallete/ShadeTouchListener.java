/*
 * Follows a drag of the selected color and drops it onto a favourite circle. On each move while
 * the palette is dragging, the raw screen point is turned into palette coordinates for the drag
 * image; on up or cancel, every favourite under the point takes the selected circle's color and
 * the palette is saved, then dragging ends and the listener removes itself from its view.
 */
package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.view.MotionEvent;
import android.view.View;

class ShadeTouchListener implements View.OnTouchListener {

    final SelectedColorLongClickListener owner;

    ShadeTouchListener(SelectedColorLongClickListener owner) {
        this.owner = owner;
    }

    /**
     * Inclusive test in screen coordinates: a 48 by 48 circle at (100, 200) contains raw points
     * with x from 100 to 148 and y from 200 to 248.
     */
    private boolean isTouchInShade(int index, MotionEvent event) {
        // Get X, Y location of shade view item and its height, width
        int[] location = new int[2];
        owner.palette.shadeViews[index].getLocationOnScreen(location);
        int dropX = location[0];
        int dropY = location[1];
        int width = owner.palette.shadeViews[index].getWidth();
        int height = owner.palette.shadeViews[index].getHeight();

        // Check touch point within shade view item
        return event.getRawX() >= dropX && event.getRawX() <= dropX + width
                && event.getRawY() >= dropY && event.getRawY() <= dropY + height;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            for (int i = 0; i < owner.palette.shadeCount; i++) {
                // If dropped inside shade view item, update palette.
                if (isTouchInShade(i, event)) {
                    owner.palette.shadeViews[i]
                            .setColor(owner.palette.selectedColorView.getColor());
                    owner.palette.shadeViews[i].setTag(owner.palette.selectedColorView
                            .getColor());
                    owner.palette.savePalette();
                }
            }
            owner.palette.dragging = false;
            owner.palette.dragBitmap = null;
            // Unhooking here means a later gesture on this view is not treated as a drop.
            v.setOnTouchListener(null);
        }

        if (owner.palette.dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
            // The palette draws the drag image in its own coordinates.
            int[] origin = new int[2];
            owner.palette.getLocationOnScreen(origin);
            owner.palette.dragPoint.x = (int) event.getRawX() - origin[0];
            owner.palette.dragPoint.y = (int) event.getRawY() - origin[1];
        }
        // Invalidated on every event so the drag image follows the finger and vanishes after the
        // drop; returning false leaves the event to the view.
        owner.palette.invalidate();
        return false;
    }
}
