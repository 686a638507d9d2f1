/*
 * Delayed step of the collection dialog's cancel button. It tells the dialog's callback about the
 * cancel first, then dismisses the dialog.
 */
package com.samsung.android.penup.internal.dialog;

class CollectionDismissRunnable implements Runnable
{
    final CollectionCancelClickListener listener;

    CollectionDismissRunnable(final CollectionCancelClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.dialog.callback.onCanceled();
        listener.dialog.dismiss();
    }
}
