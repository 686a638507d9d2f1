package com.samsung.android.sdrawing.share;

import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.model.Resource;
import com.samsung.android.sdrawing.R;

/**
 * Reports the upload outcome in the shared toast.
 */
class PenupResourceListener implements ResourceCallback {
    final PenupShareHelper helper;

    PenupResourceListener(PenupShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCompleted(com.samsung.android.penup.j penupError, Resource resource) {
        showResult(penupError, (com.samsung.android.penup.model.b) resource);
    }

    public void showResult(com.samsung.android.penup.j error, com.samsung.android.penup.model.b resource) {
        if (error.c()) {
            this.helper.toast.setText(this.helper.context.getString(R.string.penup_complete_toast));
            this.helper.toast.show();
        } else {
            this.helper.toast.setText(error.b());
            this.helper.toast.show();
        }
        // On success or failure alike, the file goes to deleteFile, which removes it only if
        // deletion was enabled.
        helper.deleteFile(helper.pendingPath);
    }
}
