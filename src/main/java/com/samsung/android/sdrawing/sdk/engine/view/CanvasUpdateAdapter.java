package com.samsung.android.sdrawing.sdk.engine.view;

import android.graphics.RectF;

class CanvasUpdateAdapter implements SDCanvas.CanvasUpdateListener {

    final SDSurface surface;

    CanvasUpdateAdapter(SDSurface p_surface) {
        super();
        surface = p_surface;
    }

    /**
     * postInvalidate may be called from a thread other than the UI thread.
     */
    @Override
    public void onCanvasInvalidate() {
        surface.postInvalidate();
    }

    @Override
    public void onCanvasUpdated(RectF rect) {
        surface.postInvalidate();
    }

    /**
     * Network callbacks arrive off the UI thread, hence postInvalidate. tapListener must be set.
     * Code 1 marks a network update and code 2 marks undo or redo.
     */
    @Override
    public void onNetworkCanvasUpdated() {
        surface.tapListener.onSurfaceTapped(1);
        surface.postInvalidate();
    }

    @Override
    public void onNetworkUndoRedo() {
        surface.tapListener.onSurfaceTapped(2);
    }

}
