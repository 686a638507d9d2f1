/*
 * Opens the custom-size entry form in the canvas size dialog, prefilled with the first unused
 * "Custom-N" name, a width of 256 and the dialog's maximum size as height. It hides the list
 * title, the bottom buttons and the clicked view, and shows the input layout. It then focuses the
 * name field and asks the input method to show the keyboard for it.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddCustomCanvasClickListener implements View.OnClickListener{
    final CanvasSizeDialog canvasDialog;

    AddCustomCanvasClickListener(CanvasSizeDialog dialog) {
        canvasDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Each match bumps the counter and restarts the whole scan. For example, with "Custom-1"
        // and "Custom-2" present, names 1 and 2 each hit, so "Custom-3" is the first name that
        // passes.
        int counter = 1;
        this.canvasDialog.listTitle.setVisibility(View.GONE);
        // Find the first "Custom-N" name not used by an existing custom size
        while (true) {
            String name = "Custom-" + counter;
            boolean exists = false;
            for (int i = 0; i < this.canvasDialog.customSizes.size(); i++) {
                if (((CustomCanvasSize) this.canvasDialog.customSizes.get(i)).name.equals(name)) {
                    exists = true;
                    counter++;
                    break;
                }
            }
            if (!exists) {
                this.canvasDialog.nameEditText.setText(name);
                this.canvasDialog.nameEditText.setSelectAllOnFocus(true);
                this.canvasDialog.widthEditText.setText("256");
                // Puts the cursor after the prefilled digits so that typing appends to them.
                this.canvasDialog.widthEditText.setSelection(this.canvasDialog.widthEditText.getText().length());
                this.canvasDialog.heightEditText.setText(this.canvasDialog.getMaxSize() + "");
                this.canvasDialog.heightEditText.setSelection(this.canvasDialog.heightEditText.getText().length());
                this.canvasDialog.bottomButtons.setVisibility(View.GONE);
                this.canvasDialog.customInputLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                this.canvasDialog.nameEditText.requestFocus();
                ((InputMethodManager) this.canvasDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.canvasDialog.nameEditText, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }
}
