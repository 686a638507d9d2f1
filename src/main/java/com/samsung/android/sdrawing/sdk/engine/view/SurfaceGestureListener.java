/*
 * Reports downs and confirmed single taps on an SDSurface to its tap listener, unless no listener
 * is set or the layer manager's current layer id is 300.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SDSurface surface;

    SurfaceGestureListener(SDSurface p_surface) {
        super();
        surface = p_surface;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (surface.tapListener != null) {
            if (surface.sdCanvas.getLayerManager().getCurrentLayerId() != 300) {
                // Reports the down as a touch with the event's action and false; the down still
                // goes on to the default handling.
                surface.tapListener.onSurfaceTouched(0, e.getAction(), false);
            }
        }
        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0) {
        if (surface.tapListener != null) {
            if (surface.sdCanvas.getLayerManager().getCurrentLayerId() != 300) {
                // Reports tap code 0 and consumes the tap, so the default handling is skipped.
                surface.tapListener.onSurfaceTapped(0);
                return true;
            }
        }
        return super.onSingleTapConfirmed(arg0);
    }
}
