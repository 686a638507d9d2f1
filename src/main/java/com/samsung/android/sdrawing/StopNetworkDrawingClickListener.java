/*
 * Tool menu button that closes the menu, then calls SDrawingActivity.callShowConfirmDialog with
 * mode 6; the activity is the only state it holds.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class StopNetworkDrawingClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    StopNetworkDrawingClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        // Closes the tool menu, then runs network action mode 6.
        SDrawingActivity.callShowConfirmDialog(activity, 6);
    }
}
