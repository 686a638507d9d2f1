/*
 * Handles the collection dialog's cancel button. It hides the keyboard, then posts a
 * CollectionDismissRunnable that reports the cancel and dismisses the dialog 100 ms later.
 */
package com.samsung.android.penup.internal.dialog;

import android.os.Handler;
import android.view.View;

class CollectionCancelClickListener implements View.OnClickListener
{
    final CollectionDialog dialog;

    CollectionCancelClickListener(final CollectionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        dialog.hideKeyboard();

        new Handler().postDelayed(new CollectionDismissRunnable(this), 100);
    }
}
