/*
 * Delayed step of CollectionCancelListener: it reports the cancel to the collection dialog's
 * callback and dismisses nothing itself.
 */
package com.samsung.android.penup.internal.dialog;

class CollectionCancelRunnable implements Runnable
{
    final CollectionCancelListener listener;

    CollectionCancelRunnable(final CollectionCancelListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.dialog.callback.onCanceled();
    }
}
