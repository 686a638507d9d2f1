/*
 * Reacts to a cancel of the collection dialog by posting a CollectionCancelRunnable. That runnable
 * tells the dialog's callback 100 ms later; no dismiss call is made here.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.DialogInterface;
import android.os.Handler;

class CollectionCancelListener implements DialogInterface.OnCancelListener
{
    final CollectionDialog dialog;

    CollectionCancelListener(final CollectionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface)
    {
        new Handler().postDelayed(new CollectionCancelRunnable(this), 100);
    }
}
