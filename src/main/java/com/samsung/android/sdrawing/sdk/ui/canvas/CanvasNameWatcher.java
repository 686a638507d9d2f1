package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.text.Editable;
import android.text.TextWatcher;

import com.samsung.android.sdrawing.sdk.DrawableIds;

/**
 * Keeps nameValid of the custom-size dialog: a name is valid when it is not empty and the
 * dialog's listener does not call it invalid.
 */
class CanvasNameWatcher implements TextWatcher {
    final CanvasCustomSizeDialog dialog;

    CanvasNameWatcher(CanvasCustomSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.nameValid = s.toString().trim().length() > 0 && !dialog.listener.isTextInValid(s);
        dialog.nameEdit.setBackground(dialog.context.getResources().getDrawable(
                dialog.nameValid ? DrawableIds.dialog_bordered_text : DrawableIds.dialog_bordered_text_error));
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.setCanvasButton.setEnabled(dialog.nameValid && dialog.widthValid && dialog.heightValid);
    }
}
