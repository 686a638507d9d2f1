/*
 * Calls finish on the given SDrawingActivity when the dialog button it is attached to is pressed.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;

class ExitActivityListener implements DialogInterface.OnClickListener
{
    final SDrawingActivity activity;

    ExitActivityListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
