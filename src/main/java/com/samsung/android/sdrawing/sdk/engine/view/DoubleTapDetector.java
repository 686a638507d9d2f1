/*
 * Recognises a two-finger double tap among touch events that the base GestureDetector does not
 * consume, and calls the overridable onDoubleTapDetected hook when it sees one. State carries
 * across events: the time of the first down, a count of two-pointer lifts, and whether an up has
 * already been seen. The hook's return value becomes onTouchEvent's result for the event that
 * completes the gesture.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class DoubleTapDetector extends GestureDetector {

    /**
     * Allows 100 ms beyond the platform double tap timeout; a 300 ms timeout, for example, gives a
     * 400 ms window.
     */
    private static final int doubleTapWindow = ViewConfiguration.getDoubleTapTimeout() + 100;
    private long lastTapTime;
    private int twoFingerLiftCount;
    private boolean tapPending;

    /**
     * Creates the detector.
     * 
     * @param p_context
     *            application context
     * @param p_listener
     *            default gesture listener
     */
    public DoubleTapDetector(Context p_context, OnGestureListener p_listener) {
        super(p_context, p_listener);
    }

    /**
     * Starts a new tap sequence from the given time, clearing the lift count and the pending up.
     */
    private void resetTapState(long p_tapTime) {
        lastTapTime = p_tapTime;
        tapPending = false;
        twoFingerLiftCount = 0;
    }

    /**
     * Hook for subclasses; this default reports the gesture as unhandled.
     */
    public boolean onDoubleTapDetected() {
        return false;
    }

    /*
     * Counts two-finger taps among the events the base detector does not consume and reports a double tap
     * once two of them have arrived within the double tap window.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        if (!super.onTouchEvent(event)) {

            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_POINTER_UP:
                    // A lift while two pointers are down counts toward the gesture; any other
                    // pointer count zeroes lastTapTime, so the next down starts a new sequence.
                    if (event.getPointerCount() == 2) {
                        twoFingerLiftCount++;
                    } else {
                        lastTapTime = 0; // Reset
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Example with a 400 ms window: a last tap at 1000 and a down at 1500 differ
                    // by 500, which exceeds the window, so the state restarts at 1500.
                    if ((lastTapTime == 0)
                            || ((event.getEventTime() - lastTapTime) > doubleTapWindow)) {
                        resetTapState(event.getDownTime());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The first up only marks a tap as pending; the second up is checked against
                    // the two lifts and the window, measured from the first down.
                    if (!tapPending) {
                        tapPending = true;
                    } else {
                        if ((twoFingerLiftCount == 2)
                                && ((event.getEventTime() - lastTapTime) < doubleTapWindow)) {
                            lastTapTime = 0;
                            return onDoubleTapDetected();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Events the base detector consumed also return false here, so only a detected double tap
        // can yield true.
        return false;
    }
}
