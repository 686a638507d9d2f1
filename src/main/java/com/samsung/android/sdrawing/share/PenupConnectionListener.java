package com.samsung.android.sdrawing.share;

import android.util.Log;

import com.samsung.android.penup.PenupClient;

/**
 * Starts the stored upload once connected. On failure it shows the error and passes the pending
 * file to deleteFile.
 */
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
    public void onConnectionFailed(com.samsung.android.penup.j error) {
        Log.e(PenupShareHelper.TAG, "[PostDialog] Error code: " + error.a());
        helper.toast.setText(error.b());
        helper.toast.show();
        // Deletion still depends on the flag given to startUpload.
        helper.deleteFile(helper.pendingPath);
    }
}
