/*
 * Delayed step after the collection dialog is canceled. It puts the post dialog's spinner back on
 * defaultSelection: 1 when collections exist, otherwise 0.
 */
package com.samsung.android.penup.internal.dialog;

class RestoreSelectionRunnable implements Runnable
{
    final PostDialogCallback callback;

    RestoreSelectionRunnable(final PostDialogCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.dialog.collectionSpinner.setSelection(callback.dialog.defaultSelection);
    }
}
