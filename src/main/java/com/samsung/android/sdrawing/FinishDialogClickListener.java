/*
 * Dialog button handler that finishes the activity when clicked, whichever button index it is
 * attached to.
 */
package com.samsung.android.sdrawing;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener
{
    final SDrawingActivity activity;

    FinishDialogClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
