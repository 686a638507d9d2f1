/*
 * Menu item handler that closes the tool menu before asking the activity to set up network
 * drawing.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class StartNetworkDrawingClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    StartNetworkDrawingClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        activity.setupNetworkDrawing();
    }
}
