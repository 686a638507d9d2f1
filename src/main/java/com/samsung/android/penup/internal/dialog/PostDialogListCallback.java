/*
 * Collects the collection listing for the post dialog, one page at a time. Each successful page is
 * appended to collections. While a next-page token comes back, the same callback requests that
 * page. After the last page it hides progress and calls reset, which shows the dialog. On error it
 * hides progress, passes the error to resultCallback and never shows the dialog.
 */
package com.samsung.android.penup.internal.dialog;

import com.samsung.android.penup.PenupApi;
import com.samsung.android.penup.PenupError;
import com.samsung.android.penup.ResourceListCallback;
import com.samsung.android.penup.model.CollectionItem;

import java.util.List;

class PostDialogListCallback implements ResourceListCallback
{
    final PostDialog dialog;

    PostDialogListCallback(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCompleted(final PenupError error, final List resources, final String nextPage)
    {
        if (error.isSuccess()) {
            List<CollectionItem> list = (List<CollectionItem>)resources;
            for (CollectionItem item : list) {
                dialog.collections.add(item);
            }

            if (nextPage != null) {
                PenupApi.requestCollections(dialog.client, 100, nextPage, dialog.listCallback);
                return;
            }

            dialog.progress.hideProgress();
            dialog.reset();

        } else {
            dialog.progress.hideProgress();
            dialog.resultCallback.onCompleted(error, null);
        }
    }
}
