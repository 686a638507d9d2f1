/*
 * Base touch listener for swipeable rows. It passes events to a GestureDetector driven by
 * SwipeGestureListener, which calls the empty hook methods that subclasses override. The only
 * event held back is a release or cancel while swiping is set; that event calls onSwipeCancel and
 * clears the flag.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    boolean swiping;
    View swipeView;

    public SwipeTouchListener(Context context, View view) {
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
        this.swipeView = view;
    }

    public void onLongPress() {
    }

    public void onDrag(float x, int maxX) {
    }

    public void onSwipeDismiss() {
    }

    public void onSwipeCancel() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Releasing or cancelling during a drag snaps the item back
        if (!this.swiping || (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL)) {
            // Any other event, or any event outside a drag, goes to the detector.
            return this.gestureDetector.onTouchEvent(motionEvent);
        }
        onSwipeCancel();
        this.swiping = false;
        // Consuming the release keeps the row's click from firing at the end of a drag.
        return true;
    }
}
