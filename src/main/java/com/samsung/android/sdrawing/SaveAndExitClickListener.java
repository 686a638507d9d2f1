/*
 * Dialog button handler that opens the file name input dialog with mode 2 and then dismisses the
 * dialog that was clicked.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;

class SaveAndExitClickListener implements DialogInterface.OnClickListener
{
    final SDrawingActivity activity;

    SaveAndExitClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton)
    {
        activity.showFileInputDialog(2);
        dialog.dismiss();
    }
}
