/*
 * Dialog button handler that keeps a reference to the activity but performs no action when its
 * button is clicked.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener
{
    final SDrawingActivity activity;

    CancelDialogClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
