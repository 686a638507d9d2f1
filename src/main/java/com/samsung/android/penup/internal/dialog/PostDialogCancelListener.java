/*
 * Turns a cancel of the post dialog into an error result. It builds a PenupError with code 8000
 * and hands it, with the artwork resource type and resultCallback, to a new RequestThread that it
 * starts.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.DialogInterface;

import com.samsung.android.penup.PenupError;
import com.samsung.android.penup.internal.request.RequestThread;
import com.samsung.android.penup.internal.response.ResourceType;

class PostDialogCancelListener implements DialogInterface.OnCancelListener
{
    final PostDialog dialog;

    PostDialogCancelListener(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface)
    {
        PenupError error = new PenupError(8000, "The post dialog is canceled.");
        // resultCallback is the one stored by the latest show call.
        new RequestThread(dialog.client.getContext(), error, ResourceType.ARTWORK, dialog.resultCallback).start();
    }
}
