/*
 * Close-button handler that hides the tool menu's submenu and then dismisses the tool menu,
 * changing no drawing state.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class TraceCancelClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    TraceCancelClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.setSubMenuVisible(false);
        activity.toolMenu.dismiss();
    }
}
