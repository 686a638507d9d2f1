package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The custom-size dialog's set button: while name, width and height are all valid it hands them
 * to the listener as a new canvas category, has the listener rebuild its custom list and closes.
 * Otherwise the dialog stays open with the bad fields marked.
 */
class SetCanvasClickListener implements View.OnClickListener {
    final CanvasCustomSizeDialog dialog;

    SetCanvasClickListener(CanvasCustomSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!(dialog.nameValid && dialog.widthValid && dialog.heightValid)) {
            return;
        }
        ((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.nameEdit.getWindowToken(), 0);
        String name = dialog.nameEdit.getText().toString().trim();
        int width = Integer.parseInt(dialog.widthEdit.getText().toString().trim());
        int height = Integer.parseInt(dialog.heightEdit.getText().toString().trim());
        dialog.listener.addCategory(name, width, height);
        dialog.listener.generateCustomList();
        dialog.dismiss();
    }
}
