/*
 * Turns gestures from the GestureDetector into calls on the owning SwipeTouchListener and keeps
 * its swiping flag. onDown clears the flag, onScroll sets it while a drag moves the view, and
 * onFling picks the swipe direction. SwipeTouchListener.onTouch reads the flag to snap a released
 * drag back.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeTouchListener touchListener;

    SwipeGestureListener(SwipeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.touchListener.swiping = false;
        // Returning false leaves the press unhandled, so the row's own click handling still sees
        // the event.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        float diffY = e2.getY() - e1.getY();
        float diffX = e2.getX() - e1.getX();
        // Only a mostly horizontal fling counts. For example, 120 px across and 40 px down swipes
        // right, while 40 across and 120 down returns false.
        if (Math.abs(diffX) > Math.abs(diffY)) {
            if (diffX > 0.0f) {
                this.touchListener.onSwipeRight();
            } else {
                this.touchListener.onSwipeLeft();
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        this.touchListener.onLongPress();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Dragging past three quarters of the view width dismisses the item
        int limit = (int) (0.75f * this.touchListener.swipeView.getWidth());
        float distance = e2.getX() - e1.getX();
        // With a 400 px wide row the limit is 300. A row already past x = 300 or x = -300 is
        // dismissed and loses both its listeners; smaller moves keep dragging it.
        if (this.touchListener.swipeView.getX() > limit || this.touchListener.swipeView.getX() < -limit) {
            this.touchListener.swiping = false;
            this.touchListener.onSwipeDismiss();
            this.touchListener.swipeView.setOnTouchListener(null);
            this.touchListener.swipeView.setOnClickListener(null);
        } else if (Math.abs(distance) <= limit && Math.abs(distance) >= -limit) {
            this.touchListener.swiping = true;
            this.touchListener.onDrag(distance, limit);
        }
        return true;
    }
}
