/*
 * Tracks the surface lifecycle for an SDSurface: creation and destruction toggle its
 * surfaceAvailable flag.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.graphics.RectF;
import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final SDSurface surface;

    SurfaceCallback(SDSurface p_surface) {
        super();
        surface = p_surface;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Any change of format or size reports the whole new area, from the origin to width by
        // height, as updated.
        surface.canvasListener.onCanvasUpdated(new RectF(0.0f, 0.0f, width, height));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceAvailable is true only between surface creation and destruction.
        surface.surfaceAvailable = true;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface.surfaceAvailable = false;
    }

}
