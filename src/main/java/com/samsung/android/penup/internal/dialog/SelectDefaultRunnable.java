package com.samsung.android.penup.internal.dialog;

class SelectDefaultRunnable implements Runnable
{
    final CollectionAddedCallback callback;

    SelectDefaultRunnable(final CollectionAddedCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Index 1 holds the collection that CollectionAddedCallback has just inserted.
        callback.callback.dialog.collectionSpinner.setSelection(1);
    }
}
