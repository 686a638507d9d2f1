/*
 * Menu item handler that closes the tool menu and starts HelpActivity.
 */
package com.samsung.android.sdrawing;

import android.content.Intent;
import android.view.View;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

class HelpClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    HelpClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toolMenu.dismiss();
        Intent intent = new Intent(activity,HelpActivity.class);
        // The shared CanvasConstants.isActive flag is cleared before the help screen starts;
        // nothing in this handler sets it back.
        CanvasConstants.isActive = false;
        activity.startActivity(intent);
    }
}
