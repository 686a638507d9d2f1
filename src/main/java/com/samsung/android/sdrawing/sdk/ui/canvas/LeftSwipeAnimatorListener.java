/*
 * Finishes a left-swipe deletion when the row's slide-out animation stops, whether it ends or is
 * cancelled. onAnimationStart records the row's x. The first stop callback restores that x and
 * full alpha on the view, then removes the row through adapter.removeItem, drops the same position
 * from presetList and refreshes the list.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.animation.Animator;

class LeftSwipeAnimatorListener implements Animator.AnimatorListener {
    /**
     * Captured when the animation starts, so resetting to it undoes the slide-out translation.
     */
    float startX;
    final CanvasItemSwipeListener touchListener;
    private final int position;
    /**
     * Set once the row is removed: a cancelled animator calls onAnimationEnd after
     * onAnimationCancel, and the view keeps this listener for its later animations.
     */
    private boolean removed;

    LeftSwipeAnimatorListener(CanvasItemSwipeListener touchListener, int position) {
        this.touchListener = touchListener;
        this.position = position;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (this.removed) {
            return;
        }
        this.removed = true;
        // The cancel and end paths run identical steps, so whichever is called first performs the
        // single deletion.
        this.touchListener.swipeView.setX(this.startX);
        this.touchListener.swipeView.setAlpha(1.0f);
        this.touchListener.adapter.removeItem(this.position);
        this.touchListener.adapter.dialog.presetList.remove(this.position);
        this.touchListener.adapter.dialog.canvasAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.removed) {
            return;
        }
        this.removed = true;
        this.touchListener.swipeView.setX(this.startX);
        this.touchListener.swipeView.setAlpha(1.0f);
        this.touchListener.adapter.removeItem(this.position);
        this.touchListener.adapter.dialog.presetList.remove(this.position);
        this.touchListener.adapter.dialog.canvasAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reads the x the view has when the animation begins, which includes any offset left by an
        // earlier drag.
        this.startX = this.touchListener.swipeView.getX();
    }
}
