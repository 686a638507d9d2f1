package com.samsung.android.sdrawing;

import android.view.View;

class InsertCancelClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    InsertCancelClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.setSubMenuVisible(false);
        activity.toolMenu.dismiss();
        // Same menu cleanup as the symmetry close button, then leaves insertion.
        activity.drawingSurface.toggleInsertion(false);
    }
}
