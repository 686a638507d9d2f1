/*
 * Closes the custom-size dialog for its cancel button, hiding the soft keyboard tied to the name
 * field's window before the dialog goes away.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The custom-size dialog's other button (cancel): closes it without adding a size.
 */
class CanvasButtonClickListener implements View.OnClickListener {
    /**
     * The open dialog whose context, name field and dismiss this listener uses; it is set once at
     * construction.
     */
    final CanvasCustomSizeDialog dialog;

    CanvasButtonClickListener(CanvasCustomSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(dialog.nameEdit.getWindowToken(), 0);
        dialog.dismiss();
    }
}
