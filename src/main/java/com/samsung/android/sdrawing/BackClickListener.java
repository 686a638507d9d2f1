/*
 * Menu item handler that closes the tool menu and then hands control to the activity's back-button
 * handling.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    BackClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        activity.onBackPressed();
    }
}
