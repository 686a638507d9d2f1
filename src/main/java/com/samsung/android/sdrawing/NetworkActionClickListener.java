package com.samsung.android.sdrawing;

import android.view.View;

class NetworkActionClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    NetworkActionClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        // A modified canvas goes through runNetworkAction, mode 7 in network mode and 3 otherwise;
        // an unmodified one is replaced at once and renamed.
        if (activity.drawingSurface.isModified()) {
            if (!(activity.networkMode)) {
                SDrawingActivity.runNetworkAction(activity, 3);
            } else {
                SDrawingActivity.runNetworkAction(activity, 7);
            }
        } else {
            activity.drawingSurface.startNewCanvas(activity.getFragmentManager());
            activity.fileName = activity.createCanvasName();
        }
    }
}
