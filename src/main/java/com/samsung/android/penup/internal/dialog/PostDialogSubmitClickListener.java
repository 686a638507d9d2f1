package com.samsung.android.penup.internal.dialog;

import android.view.View;

import com.samsung.android.penup.PenupApi;
import com.samsung.android.penup.model.CollectionItem;
import com.samsung.android.penup.model.PostResource;

/**
 * Uploads the artwork with the form's title, description, wallpaper choice and selected
 * collection; the result goes to the post dialog's result callback.
 */
class PostDialogSubmitClickListener implements View.OnClickListener
{
    final PostDialog dialog;

    PostDialogSubmitClickListener(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        CollectionItem collection = (CollectionItem)dialog.collectionSpinner.getSelectedItem();
        PostResource post = new PostResource(collection.getId(), dialog.titleEdit.getText().toString(),
                dialog.descriptionEdit.getText().toString(), (Boolean)dialog.wallpaperView.getTag());

        dialog.hideKeyboard();
        PenupApi.uploadArtwork(dialog.client, dialog.artworkUri, post, dialog.resultCallback);
        dialog.dismiss();
    }
}
