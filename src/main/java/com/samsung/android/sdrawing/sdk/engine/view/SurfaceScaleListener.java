/*
 * Drives pinch zoom on an SDSurface. During a gesture, the scale is built up in userScale while
 * zoomScale holds the zoom already committed, and the focus point is tracked in pan. When the
 * gesture ends, the built-up scale is folded into canvasOffset and zoomScale.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.view.ScaleGestureDetector;

class SurfaceScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final SDSurface surface;

    SurfaceScaleListener(SDSurface p_surface) {
        super();
        surface = p_surface;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale_factor = detector.getScaleFactor();
        // Checks the zoom that would result from this step: committed zoom times the gesture scale
        // so far times this factor.
        float overallScale = surface.userScale * scale_factor * surface.zoomScale;
        surface.pan.x = detector.getFocusX();
        surface.pan.y = detector.getFocusY();
        // A step that would leave the zoom limits is dropped, but the focus still moves.
        if ((overallScale >= SDSurface.minZoom) && (overallScale <= SDSurface.maxZoom)) {
            surface.userScale = surface.userScale * scale_factor;
        }
        if (surface.zoomToast != null) {
            surface.zoomToast.show();
        }
        surface.invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        surface.pan.x = detector.getFocusX();
        surface.pan.y = detector.getFocusY();
        // panOrigin records where the gesture started, so onScaleEnd can keep that canvas point
        // under the final focus.
        surface.panOrigin.set(surface.pan);
        if (surface.zoomToast != null) {
            surface.zoomToast.show();
        }
        // touchLocked is set here and is not cleared in this listener.
        surface.touchLocked = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // maintain the user zoom after finished scaling event.
        surface.canvasOffset.x = (surface.pan.x - (surface.userScale * (surface.panOrigin.x - surface.canvasOffset.x)));
        // Example: with userScale 2, panOrigin.x 100, canvasOffset.x 0 and pan.x 100, the offset
        // becomes 100 - 2*(100 - 0) = -100.
        surface.canvasOffset.y = (surface.pan.y - (surface.userScale * (surface.panOrigin.y - surface.canvasOffset.y)));
        surface.panOrigin.set(surface.pan);

        // Commits the gesture scale to zoomScale and clamps the result to the zoom limits.
        surface.zoomScale = surface.zoomScale * surface.userScale;
        surface.zoomScale = Math.max(SDSurface.minZoom,
                Math.min(surface.zoomScale, SDSurface.maxZoom));

        // Resetting to 1 lets the next gesture start building its scale from the committed zoom.
        surface.userScale = 1.0f;
    }
}
