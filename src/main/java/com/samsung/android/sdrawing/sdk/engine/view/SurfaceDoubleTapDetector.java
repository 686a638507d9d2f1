/*
 * Connects the two-finger double tap to an SDSurface: the surface's translation is reapplied for
 * its current display rotation, and the event is reported as handled.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.content.Context;

class SurfaceDoubleTapDetector extends DoubleTapDetector {

    final SDSurface surface;

    SurfaceDoubleTapDetector(SDSurface p_surface, Context p_context,
            OnGestureListener p_listener) {
        super(p_context, p_listener);
        surface = p_surface;
    }

    @Override
    public boolean onDoubleTapDetected() {
        super.onDoubleTapDetected();
        surface.setTranslation(surface.displayRotation);
        return true;
    }
}
