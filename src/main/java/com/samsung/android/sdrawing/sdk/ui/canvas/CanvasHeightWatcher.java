/*
 * Checks the custom-size dialog's height text on every edit and marks the height field's border as
 * valid or in error. Once the edit is done, it enables the set button only while the name, width
 * and height flags are all true.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.text.Editable;
import android.text.TextWatcher;

import com.samsung.android.sdrawing.sdk.DrawableIds;

/**
 * Keeps heightValid of the custom-size dialog, with the width's range check.
 */
class CanvasHeightWatcher implements TextWatcher {
    final CanvasCustomSizeDialog dialog;

    CanvasHeightWatcher(CanvasCustomSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This uses the same check as the width, so with a listener maximum of 1920, "300" passes
        // while "200", "abc" and "" fail.
        dialog.heightValid = CanvasWidthWatcher.isSizeValid(dialog, s);
        dialog.heightEdit.setBackground(dialog.context.getResources().getDrawable(
                dialog.heightValid ? DrawableIds.dialog_bordered_text : DrawableIds.dialog_bordered_text_error));
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.setCanvasButton.setEnabled(dialog.nameValid && dialog.widthValid && dialog.heightValid);
    }
}
