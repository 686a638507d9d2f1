/*
 * Receives the collection dialog's outcome for the post dialog, and both paths first set the
 * window to pan for the keyboard. A cancel restores the spinner to defaultSelection after 100 ms.
 * A submitted name shows progress and requests a new collection, whose result goes to
 * CollectionAddedCallback.
 */
package com.samsung.android.penup.internal.dialog;

import android.os.Handler;
import android.view.WindowManager;

import com.samsung.android.penup.PenupApi;

class PostDialogCallback implements CollectionDialog.CollectionDialogCallback
{
    final PostDialog dialog;

    PostDialogCallback(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCanceled()
    {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        new Handler().postDelayed(new RestoreSelectionRunnable(this), 100);
    }

    @Override
    public void onSubmitted(final String name)
    {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dialog.progress.showProgress(true);
        PenupApi.createCollection(dialog.client, name, new CollectionAddedCallback(this));
    }
}
