package com.samsung.android.sdrawing;

import android.os.Handler;
import android.os.Message;

class LoadingDismissHandler extends Handler {
    final SDrawingActivity activity;

    LoadingDismissHandler(SDrawingActivity activity) {
        this.activity = activity;
    }

    /**
     * Any message dismisses loadingDialog if it is still showing; the message content is ignored.
     */
    public void handleMessage(Message message) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
