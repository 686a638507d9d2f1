package com.samsung.android.sdrawing;

import android.view.View;

class ToolBarShowClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    ToolBarShowClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        // Closes the tool menu, then shows the tool bar.
        activity.toolBar.setVisibility(View.VISIBLE);
    }
}
