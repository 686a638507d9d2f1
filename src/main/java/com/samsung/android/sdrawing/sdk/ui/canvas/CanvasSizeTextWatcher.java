/*
 * Checks a size field as the user types and enables the confirm button only when the dialog's
 * name, width and height flags are all true. onTextChanged parses the text, records the result in
 * heightValid, and swaps the height field's background between a normal and an error drawable.
 * afterTextChanged then reads all three flags.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.text.Editable;
import android.text.TextWatcher;

import com.samsung.android.sdrawing.sdk.DrawableIds;

class CanvasSizeTextWatcher implements TextWatcher{
    final CanvasSizeDialog canvasDialog;

    CanvasSizeTextWatcher(CanvasSizeDialog dialog) {
        canvasDialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.canvasDialog.nameValid && this.canvasDialog.widthValid && this.canvasDialog.heightValid) {
            this.canvasDialog.confirmButton.setEnabled(true);
        } else {
            this.canvasDialog.confirmButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int size;
        try {
            // Empty or non-numeric text fails to parse and falls through as 0, which is below the
            // minimum.
            size = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            this.canvasDialog.heightValid = false;
            size = 0;
        }
        // The accepted range is 256 to getMaxSize(), both inclusive. For example, "255" gets the
        // error background and "256" is valid.
        if (size >= 256 && size <= this.canvasDialog.getMaxSize()) {
            this.canvasDialog.heightValid = true;
            this.canvasDialog.heightEditText.setBackground(this.canvasDialog.context.getResources().getDrawable(DrawableIds.dialog_bordered_text));
            return;
        }
        this.canvasDialog.heightValid = false;
        this.canvasDialog.heightEditText.setBackground(this.canvasDialog.context.getResources().getDrawable(DrawableIds.dialog_bordered_text_error));
    }
}
