/*
 * Runnable that TouchHandlerThread posts to the UI thread; it reports a processed touch's action
 * to the canvas's tap state listener as a touch with code 0 and true.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

class TouchDispatchTask implements Runnable {

    final TouchHandlerThread handler;
    private final int action;

    TouchDispatchTask(TouchHandlerThread p_touchHandlerThread, int p_action) {
        super();
        handler = p_touchHandlerThread;
        action = p_action;
    }

    @Override
    public void run() {
        handler.canvas.tapStateListener.onSurfaceTouched(0,action,true);
    }

}
