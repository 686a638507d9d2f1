/*
 * Closes the custom-size form without saving. It hides the keyboard using the name field's window
 * token, sets the dialog mode to 3 through CanvasSizeDialog.setMode, and shows the preset list and
 * bottom buttons again in place of the input layout.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelCustomCanvasClickListener implements View.OnClickListener{
    final CanvasSizeDialog canvasDialog;

    CancelCustomCanvasClickListener(CanvasSizeDialog dialog) {
        canvasDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.canvasDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.canvasDialog.nameEditText.getWindowToken(), 0);
        CanvasSizeDialog.setMode(this.canvasDialog, 3);
        this.canvasDialog.customInputLayout.setVisibility(View.GONE);
        this.canvasDialog.presetListLayout.setVisibility(View.VISIBLE);
        this.canvasDialog.bottomButtons.setVisibility(View.VISIBLE);
    }
}
