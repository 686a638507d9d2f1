/*
 * Menu item handler that closes the tool menu and opens the file name input dialog with mode 0.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class SaveFileClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    SaveFileClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        activity.showFileInputDialog(0);
    }
}
