/*
 * Wraps each update rectangle from the core in a RectF and hands it to the canvas's update
 * listener; when no listener is set, the update is dropped.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.graphics.RectF;

class CoreUpdateAdapter implements SDCanvas.CoreUpdateListener {

    final SDCanvas canvas;

    CoreUpdateAdapter(SDCanvas p_canvas) {
        super();
        canvas = p_canvas;
    }

    @Override
    public void onUpdate(int left, int top, int right, int bottom) {
        if (canvas.canvasUpdateListener != null) {
            canvas.canvasUpdateListener.onCanvasUpdated(new RectF(left, top, right, bottom));
        }
    }
}
