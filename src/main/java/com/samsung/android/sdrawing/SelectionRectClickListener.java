package com.samsung.android.sdrawing;

import android.view.View;

class SelectionRectClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    SelectionRectClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The flag flips first and then drives the surface's selection, so they stay in step;
        // either way an open tool menu is closed.
        activity.selectionMode = !activity.selectionMode;
        activity.drawingSurface.setSelectionEnabled(activity.selectionMode);
        if (activity.toolMenu != null && activity.toolMenu.isShowing()) {
            activity.toolMenu.dismiss();
        }
    }
}
