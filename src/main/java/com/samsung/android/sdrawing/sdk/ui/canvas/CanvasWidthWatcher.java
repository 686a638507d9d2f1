package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.text.Editable;
import android.text.TextWatcher;

import com.samsung.android.sdrawing.sdk.DrawableIds;

/**
 * Keeps widthValid of the custom-size dialog: the same range check as CanvasHeightWatcher, see
 * isSizeValid.
 */
class CanvasWidthWatcher implements TextWatcher {
    final CanvasCustomSizeDialog dialog;

    CanvasWidthWatcher(CanvasCustomSizeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A size is valid from 256 (the dialog's default width) to the listener's maximum, both
     * inclusive; text the listener calls invalid, empty or non-numeric text is not.
     */
    static boolean isSizeValid(CanvasCustomSizeDialog dialog, CharSequence s) {
        if (dialog.listener.isTextInValid(s)) {
            return false;
        }
        int size;
        try {
            size = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return size >= 256 && size <= dialog.listener.getMaximumAllowedSize();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.widthValid = isSizeValid(dialog, s);
        dialog.widthEdit.setBackground(dialog.context.getResources().getDrawable(
                dialog.widthValid ? DrawableIds.dialog_bordered_text : DrawableIds.dialog_bordered_text_error));
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.setCanvasButton.setEnabled(dialog.nameValid && dialog.widthValid && dialog.heightValid);
    }
}
