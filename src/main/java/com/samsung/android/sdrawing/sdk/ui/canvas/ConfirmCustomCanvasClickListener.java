/*
 * Saves the custom size from the entry form and returns the dialog to the preset list. It hides
 * the keyboard. When name, width and height are all non-empty, it parses both numbers, appends a
 * CustomCanvasSize to customSizes and calls addCustomSize with the same values. In either case it
 * sets mode 3 and swaps the input layout for the list and bottom buttons.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ConfirmCustomCanvasClickListener implements View.OnClickListener{
    final CanvasSizeDialog canvasDialog;

    ConfirmCustomCanvasClickListener(CanvasSizeDialog dialog) {
        canvasDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.canvasDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.canvasDialog.nameEditText.getWindowToken(), 0);
        String name = this.canvasDialog.nameEditText.getText().toString();
        // An empty field skips the save, but the form still closes below.
        if (!("".equals(name) || "".equals(this.canvasDialog.widthEditText.getText().toString()) || "".equals(this.canvasDialog.heightEditText.getText().toString()))) {
            int width = Integer.parseInt(this.canvasDialog.widthEditText.getText().toString());
            int height = Integer.parseInt(this.canvasDialog.heightEditText.getText().toString());
            this.canvasDialog.customSizes.add(new CustomCanvasSize(this.canvasDialog, name, width, height));
            this.canvasDialog.addCustomSize(name, width, height);
        }
        CanvasSizeDialog.setMode(this.canvasDialog, 3);
        this.canvasDialog.customInputLayout.setVisibility(View.GONE);
        this.canvasDialog.presetListLayout.setVisibility(View.VISIBLE);
        this.canvasDialog.bottomButtons.setVisibility(View.VISIBLE);
    }
}
