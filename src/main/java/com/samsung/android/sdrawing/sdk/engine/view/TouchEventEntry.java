/*
 * Holds a queued MotionEvent together with the node key that TouchHandlerThread passes to
 * SDCanvas.onTouchEvent.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.view.MotionEvent;

class TouchEventEntry {

    final SDCanvas canvas;
    MotionEvent event;
    String key;

    public TouchEventEntry(SDCanvas p_canvas, MotionEvent p_event, String p_key) {
        super();
        canvas = p_canvas;
        event = p_event;
        key = p_key;
    }

}
