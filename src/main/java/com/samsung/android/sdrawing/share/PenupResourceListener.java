/*
 * Receives the result of posting an artwork and reports it through the helper's shared toast, with
 * a fixed completion string on success or the error's message otherwise.
 */
package com.samsung.android.sdrawing.share;

import com.samsung.android.penup.PenupError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.model.ArtworkItem;
import com.samsung.android.penup.model.Resource;
import com.samsung.android.sdrawing.R;

class PenupResourceListener implements ResourceCallback {
    final PenupShareHelper helper;

    PenupResourceListener(PenupShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCompleted(PenupError penupError, Resource resource) {
        showResult(penupError, (ArtworkItem) resource);
    }

    public void showResult(PenupError error, ArtworkItem resource) {
        if (error.isSuccess()) {
            this.helper.toast.setText(this.helper.context.getString(R.string.penup_complete_toast));
            this.helper.toast.show();
        } else {
            this.helper.toast.setText(error.getMessage());
            this.helper.toast.show();
        }
        // The pending file is removed after either outcome, but only when the upload was started
        // with deletion enabled.
        helper.deleteFile(helper.pendingPath);
    }
}
