package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.share.ShareManager;

class ShareClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    ShareClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        // Closes the tool menu, then offers the file types to share.
        SDrawingActivity.callShowShareDialog(activity, ShareManager.EXPORT_OPTION_SHARE_SHEET);
    }
}
