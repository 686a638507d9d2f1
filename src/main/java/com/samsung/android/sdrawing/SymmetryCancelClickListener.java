package com.samsung.android.sdrawing;

import android.view.View;

class SymmetryCancelClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    SymmetryCancelClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.setSubMenuVisible(false);
        activity.toolMenu.dismiss();
        // Hides the submenu and closes the tool menu, then turns symmetry off (mode 1, none).
        activity.drawingSurface.setSymmetryMode(false, 1);
    }
}
