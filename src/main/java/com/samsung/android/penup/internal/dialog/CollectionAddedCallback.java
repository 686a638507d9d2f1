/*
 * Handles the result of creating a collection from the post dialog. onCompleted casts the resource
 * to a CollectionItem and passes it on. onCollectionAdded hides progress on both paths. On success
 * it inserts the item into the post dialog's picker; on failure it reports the error to
 * resultCallback and dismisses the post dialog.
 */
package com.samsung.android.penup.internal.dialog;

import android.os.Handler;

import com.samsung.android.penup.PenupError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.model.CollectionItem;
import com.samsung.android.penup.model.Resource;

class CollectionAddedCallback implements ResourceCallback
{
    final PostDialogCallback callback;

    CollectionAddedCallback(final PostDialogCallback callback)
    {
        this.callback = callback;
    }

    public void onCollectionAdded(final PenupError error, final CollectionItem item)
    {
        callback.dialog.progress.hideProgress();

        if (error.isSuccess()) {
            // Index 1 puts the new item right after the "Add Collection" entry, which stays at
            // index 0.
            callback.dialog.collections.add(1, item);
            callback.dialog.adapter.clear();
            callback.dialog.adapter.addAll(callback.dialog.collections);
            callback.dialog.adapter.notifyDataSetChanged();

            // The new entry is selected 100 ms later, not at once.
            new Handler().postDelayed(new SelectDefaultRunnable(this), 100);

        } else {
            callback.dialog.resultCallback.onCompleted(error, null);
            callback.dialog.dismiss();
        }
    }

    @Override
    public void onCompleted(final PenupError error, final Resource resource)
    {
        onCollectionAdded(error, (CollectionItem)resource);
    }
}
