/*
 * Checks the file name after every edit and gates the dialog's save button. A name of 128 or more
 * characters, or one that callIsValidFileName rejects, shows a toast, gets the error border and
 * disables saving. Any other name restores the normal border and re-enables the button.
 */
package com.samsung.android.sdrawing;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;

class FileNameTextWatcher implements TextWatcher {
    final SaveFileDialogFragment dialog;

    FileNameTextWatcher(SaveFileDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (dialog.fileNameField.getText().length() >= 128 || !SDrawingActivity.callIsValidFileName(dialog.activity, dialog.fileNameField.getText())) {
            // The length check is tested first, so a 130-character name shows the limit toast even
            // if it is also invalid; only shorter rejected names show the activity's prepared
            // toast.
            if (dialog.fileNameField.getText().length() >= 128) {
                SDMediaUtils.showToast(dialog.activity.context, "File name max limit 128.", Toast.LENGTH_SHORT);
            } else {
                dialog.activity.toast.show();
            }
            dialog.fileNameField.setBackground(dialog.getResources().getDrawable(R.drawable.dialog_bordered_text_error));
            dialog.saveButton.setEnabled(false);
        }else
        {
            dialog.saveButton.setEnabled(true);
            dialog.fileNameField.setBackground(dialog.getResources().getDrawable(R.drawable.dialog_bordered_text));
        }
    }
}
