/*
 * Continues a PENUP upload once the client connection settles. On success the helper uploads its
 * pending file. On failure the error code is logged, the message is toasted and the pending file
 * is deleted if the helper's delete flag is set.
 */
package com.samsung.android.sdrawing.share;

import android.util.Log;

import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.PenupError;

class PenupConnectionListener implements PenupClient.ConnectionCallback {
    final PenupShareHelper helper;

    PenupConnectionListener(PenupShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConnected() {
        helper.uploadImage();
    }

    @Override
    public void onConnectionFailed(PenupError error) {
        Log.e(PenupShareHelper.TAG, "[PostDialog] Error code: " + error.getCode());
        helper.toast.setText(error.getMessage());
        helper.toast.show();
        helper.deleteFile(helper.pendingPath);
    }
}
