/*
 * Starts a hashtag in the post dialog's description. It focuses the field, asks for the soft
 * keyboard, then inserts "#" at the cursor.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TagButtonClickListener implements View.OnClickListener
{
    final PostDialog dialog;

    TagButtonClickListener(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        dialog.descriptionEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager)dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dialog.descriptionEdit, 0);
        // With text selected, the "#" goes in at the selection's start and the selected text is
        // kept.
        int position = dialog.descriptionEdit.getSelectionStart();
        Editable editable = dialog.descriptionEdit.getText();
        editable.insert(position, "#");
    }
}
