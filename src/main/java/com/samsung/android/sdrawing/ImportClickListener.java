package com.samsung.android.sdrawing;

import android.view.View;

class ImportClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    ImportClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        // Closes the tool menu, then lets fileOps offer file types for drawingSurface.
        activity.fileOps.showFileTypeDialog(activity.drawingSurface);
    }
}
