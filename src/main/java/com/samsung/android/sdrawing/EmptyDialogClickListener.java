/*
 * Dialog button handler that holds the activity but does nothing on click, for buttons that need
 * no action of their own.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    final SDrawingActivity activity;

    EmptyDialogClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
