/*
 * Turns two-finger touch events into rotation callbacks. onTouchEvent records the angle of the
 * line between pointers 0 and 1 when a second finger lands, starts the gesture if the fingers are
 * far enough apart, and on each later move stores the change from that starting angle in angle and
 * tells the listener. The gesture ends when fewer than two pointers remain or the event is
 * cancelled.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.content.Context;
import android.view.MotionEvent;

public class SDRotationGestureDetector {
    /**
     * Baseline in degrees taken at the second finger's down. It is not updated on moves, so angle
     * is the total turn since then.
     */
    private float previousAngle;
    private float angle;

    private OnRotationGestureListener listener;
    private boolean rotating;

    public SDRotationGestureDetector(Context context, OnRotationGestureListener listener){
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouchEvent(MotionEvent event){
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                rotating = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // At ACTION_POINTER_DOWN the count already includes the new pointer, so a second
                // finger gives 2.
                if(event.getPointerCount() >= 2){
                    double distance = calculateDistance(event);

                    // Fingers 10 units apart or less still set the baseline but leave rotating
                    // false, so later moves report nothing.
                    if(distance > 10 ){
                        rotating = true;
                        if (listener != null)
                            listener.OnRotationStart(this);
                    }
                    previousAngle = calculateAngle(event);

                }
                break;

            case MotionEvent.ACTION_MOVE:
            	if(rotating && event.getPointerCount() >= 2){
	                // atan2 yields -180 to 180 degrees, so a baseline of 30 and a current 75 give
	                // 45, while moving from 170 to -170 gives -340.
	                angle = calculateAngle(event) - previousAngle;
	
	                if (listener != null)
	                    listener.OnRotation(this);
            	}
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            	// At ACTION_POINTER_UP the count still includes the lifting pointer, so lifting
            	// one of two fingers gives 2 and does not end; the end comes at ACTION_UP, where
            	// the count is 1.
            	if(listener != null && event.getPointerCount() < 2){
            		 listener.OnRotationEnd(this);
                    rotating = false;
            	}
                break;

            case MotionEvent.ACTION_CANCEL:
            	// A cancel ends the gesture whatever the pointer count.
            	if(listener != null)
            		 listener.OnRotationEnd(this);
                rotating = false;
                break;

        }
        // Always consumes the event, so the caller keeps getting the rest of the gesture.
        return true;
    }

    private double calculateDistance(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);

    }

    private float calculateAngle(MotionEvent event){
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public interface OnRotationGestureListener {

        void OnRotationStart(SDRotationGestureDetector detector);
        void OnRotation(SDRotationGestureDetector detector);
        void OnRotationEnd(SDRotationGestureDetector detector);
    }

 

}
