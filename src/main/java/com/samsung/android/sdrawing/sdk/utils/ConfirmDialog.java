/*
 * Wraps AlertDialog.Builder so a confirmation can be set up in one chained expression: each setter
 * passes its argument to the builder and returns this, and nothing appears until show builds and
 * displays the dialog.
 */
package com.samsung.android.sdrawing.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A chained AlertDialog builder for confirmation questions with up to three buttons.
 */
public class ConfirmDialog {
    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public ConfirmDialog setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    /**
     * Lets the caller see key presses, such as back, while the dialog is open.
     */
    public ConfirmDialog setKeyListener(DialogInterface.OnKeyListener listener) {
        builder.setOnKeyListener(listener);
        return this;
    }

    /**
     * Builder.show creates and shows a new dialog on each call; the returned dialog is what a
     * caller keeps to dismiss it later.
     */
    public AlertDialog show() {
        return builder.show();
    }
}
