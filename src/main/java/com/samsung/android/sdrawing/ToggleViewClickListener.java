package com.samsung.android.sdrawing;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    ToggleViewClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The flag flips first and then drives both the surface and the tools controller, so they
        // stay in step; either way an open tool menu is closed.
        activity.toolMenuVisible = !activity.toolMenuVisible;
        activity.drawingSurface.setToolsPanelVisible(activity.toolMenuVisible);
        if (activity.toolMenuVisible) {
            if (activity.toolMenu != null && activity.toolMenu.isShowing()) {
                activity.toolMenu.dismiss();
            }
            activity.toolsController.show();
        } else {
            if (activity.toolMenu != null && activity.toolMenu.isShowing()) {
                activity.toolMenu.dismiss();
            }
            activity.toolsController.hide();
        }
    }
}
