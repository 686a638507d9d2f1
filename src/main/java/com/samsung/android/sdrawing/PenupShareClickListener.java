package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.share.ShareManager;

class PenupShareClickListener implements View.OnClickListener {
    final SDrawingActivity activity;

    PenupShareClickListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the tool popup, then saves with EXPORT_OPTION_PENUP; only the option differs from
        // FacebookShareClickListener.
        activity.toolMenu.dismiss();
        new SaveTask(activity, 2).execute(ShareManager.EXPORT_OPTION_PENUP);
    }
}
