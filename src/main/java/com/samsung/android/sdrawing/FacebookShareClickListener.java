package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.share.ShareManager;

class FacebookShareClickListener implements View.OnClickListener {
    final SDrawingActivity activity;

    FacebookShareClickListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the tool popup, then saves with EXPORT_OPTION_FACEBOOK; only the option differs
        // from PenupShareClickListener.
        activity.toolMenu.dismiss();
        new SaveTask(activity, 2).execute(ShareManager.EXPORT_OPTION_FACEBOOK);
    }
}
