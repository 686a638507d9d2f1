/*
 * Menu item handler that closes the tool menu and then opens the activity's file name input dialog
 * with mode 1.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class ExportFileClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    ExportFileClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        activity.showFileInputDialog(1);
    }
}
