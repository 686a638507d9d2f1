/*
 * Focuses the collection dialog's name field, then asks the input method to show the soft keyboard
 * for it. Focus comes first because the keyboard attaches to the focused view.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable
{
    final CollectionDialog dialog;

    ShowKeyboardRunnable(final CollectionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.input.requestFocus();

        InputMethodManager imm = (InputMethodManager)dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dialog.input, InputMethodManager.SHOW_IMPLICIT);
    }
}
