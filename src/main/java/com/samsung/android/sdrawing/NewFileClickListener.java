package com.samsung.android.sdrawing;

import android.view.View;

class NewFileClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    NewFileClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        // A modified canvas goes through callShowConfirmDialog, mode 7 in network mode and 3 otherwise;
        // an unmodified one is replaced at once and renamed.
        if (activity.drawingSurface.hasUnsavedChanges()) {
            if (!(activity.networkMode)) {
                SDrawingActivity.callShowConfirmDialog(activity, 3);
            } else {
                SDrawingActivity.callShowConfirmDialog(activity, 7);
            }
        } else {
            activity.drawingSurface.showCanvasSizeDialog(activity.getFragmentManager());
            activity.fileName = activity.createCanvasName();
        }
    }
}
