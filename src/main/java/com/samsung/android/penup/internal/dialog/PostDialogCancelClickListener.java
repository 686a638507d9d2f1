package com.samsung.android.penup.internal.dialog;

import android.view.View;

/**
 * The cancel button cancels the post dialog, so PostDialogCancelListener reports error 8000.
 */
class PostDialogCancelClickListener implements View.OnClickListener
{
    final PostDialog dialog;

    PostDialogCancelClickListener(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        dialog.cancel();
    }
}
