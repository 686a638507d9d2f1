package com.samsung.android.penup.internal.dialog;

class SelectDefaultRunnable implements Runnable
{
    final PostDialogSubmitCallback callback;

    SelectDefaultRunnable(final PostDialogSubmitCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Index 1 holds the collection that PostDialogSubmitCallback has just inserted.
        callback.callback.dialog.collectionSpinner.setSelection(1);
    }
}
