/*
 * Keeps the collection dialog's submit button in step with its name field. Only text with at least
 * one non-whitespace character enables it.
 */
package com.samsung.android.penup.internal.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CollectionTextWatcher implements TextWatcher
{
    final CollectionDialog dialog;

    CollectionTextWatcher(final CollectionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
        // It does nothing.
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        // getTrimmedLength ignores leading and trailing whitespace: "  " gives 0 and " a " gives
        // 1, so a blank name keeps submit disabled.
        int length = TextUtils.getTrimmedLength(s);

        if (length > 0) {
            dialog.submitButton.setTextColor(Color.parseColor("#3a3a3a"));
            dialog.submitButton.setEnabled(true);
        } else {
            // Grey text marks the disabled state; the branch above restores the dark color.
            dialog.submitButton.setTextColor(Color.parseColor("#aaaaaa"));
            dialog.submitButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(final Editable s)
    {
        // It does nothing.
    }
}
