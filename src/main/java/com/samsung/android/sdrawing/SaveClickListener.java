/*
 * Handles the dialog's positive button, which either raises an overwrite prompt or starts a
 * SaveTask and closes the dialog. It copies the typed name into activity.fileName and builds the
 * target path in CanvasConstants.SAVE_DIRECTORY. When that file already exists, saving takes two
 * presses: the first turns the dialog into a yes/no prompt and keeps it open, and the second, with
 * awaitingOverwrite set, runs the mode's overwrite task code. New files take the second set of
 * codes.
 */
package com.samsung.android.sdrawing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;

import java.io.File;

class SaveClickListener implements View.OnClickListener {
    final SaveFileDialogFragment dialog;

    SaveClickListener(SaveFileDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * Turns the dialog into a yes/no question: the name field hides, the buttons read Yes and No,
     * and awaitingOverwrite marks that the next save press confirms overwriting.
     */
    private void showOverwritePrompt(int saveMode) {
        if (saveMode == 1) {
            dialog.titleText.setText(dialog.getResources().getText(R.string.export));
            dialog.overwriteText.setVisibility(View.VISIBLE);
            dialog.overwriteText.setText(dialog.getString(R.string.overwrite_text));
        } else if (saveMode == 15) {
            dialog.titleText.setText(dialog.getResources().getText(R.string.save));
            dialog.overwriteText.setVisibility(View.VISIBLE);
            dialog.overwriteText.setText(dialog.getString(R.string.overwrite_text));

        } else {
            // Modes other than 1 and 15 keep whatever text overwriteText already holds and only
            // make it visible.
            dialog.titleText.setText(dialog.getResources().getText(R.string.save));
            dialog.overwriteText.setVisibility(View.VISIBLE);
        }
        dialog.fileNameField.setVisibility(View.GONE);
        dialog.saveButton.setText(dialog.getResources().getText(R.string.yes));
        dialog.awaitingOverwrite = true;
        dialog.cancelButton.setText(dialog.getResources().getText(R.string.no));

    }

    public void onClick(View v) {
        dialog.activity.fileName = dialog.fileNameField.getText().toString();
        // An empty name gets the failure toast, and the dialog still closes because the code after
        // the else runs for it too.
        if (dialog.activity.fileName.length() <= 0) {
            SDMediaUtils.showToast(dialog.activity.context, dialog.activity.context.getResources().getString(R.string.save_failed_message), Toast.LENGTH_SHORT);
        } else {
            // Only these modes save; any other saveMode goes straight to hiding the keyboard and
            // dismissing, with no task.
            if (dialog.saveMode == 0 || dialog.saveMode == 2 || dialog.saveMode == 3
                    || dialog.saveMode == 5
                    || dialog.saveMode == 7
                    || dialog.saveMode == 6
                    || dialog.saveMode == 15
                    || dialog.saveMode == 1) {
                String fileName;
                if (dialog.saveMode == 1) {
                    // Export checks for the name with the extension of the chosen exportFileType.
                    fileName = CanvasConstants.SAVE_DIRECTORY + File.separator + dialog.activity.fileName + (dialog.activity.exportFileType == 2 ? ".png" : dialog.activity.exportFileType == 3 ? dialog.getResources().getText(R.string.file_extension_export_bmp) : ".jpg");
                } else {
                    // All non-export modes look for the name plus the drawing file extension taken
                    // from resources.
                    fileName = CanvasConstants.SAVE_DIRECTORY + File.separator + dialog.activity.fileName + dialog.getResources().getText(R.string.file_extension);
                }
                boolean exists = new File(fileName).exists();
                // On the first press for an existing name both flags are false, so the prompt is
                // shown and the early return keeps the dialog open for the answer.
                if (exists && dialog.overwriteConfirmed == false && dialog.awaitingOverwrite == false) {
                    //Show overwrite prompt
                    dialog.overwriteConfirmed = true;
                    showOverwritePrompt(dialog.saveMode);
                    return;
                } else if (exists && dialog.awaitingOverwrite == true) {
                    //Save data calling async task with overwrite mode
                    if (dialog.saveMode == 2) {
                        // Overwrite codes pair with the new-file codes below: mode 2 uses 12 here
                        // and 11 for a new file, modes 3, 5 and 7 use 14 and 13, and mode 15 uses
                        // 17 and 16.
                        new SaveTask(dialog.activity, 1).execute(12);
                    } else if (dialog.saveMode == 3
                            || dialog.saveMode == 7
                            || dialog.saveMode == 5) {
                        new SaveTask(dialog.activity, 1).execute(14);
                    } else if (dialog.saveMode == 15) {
                        new SaveTask(dialog.activity, dialog.presetName, 1).execute(17);

                    } else if (dialog.saveMode == 1 && dialog.activity.exportFileType == 1) {
                        // Export uses the same codes whether or not it overwrites, so for formats
                        // 1 to 3 the yes/no answer only decides whether the task runs.
                        new SaveTask(dialog.activity, 1).execute(18);
                    } else if (dialog.saveMode == 1 && dialog.activity.exportFileType == 2) {
                        new SaveTask(dialog.activity, 1).execute(19);
                    } else if (dialog.saveMode == 1 && dialog.activity.exportFileType == 3) {
                        new SaveTask(dialog.activity, 1).execute(10);
                    } else {
                        // Mode 6 and any export with an unexpected exportFileType reach this
                        // branch: 9 overwrites here, and 8 saves new below.
                        new SaveTask(dialog.activity, 1).execute(9);
                    }
                } else {    //File does not exist or save as a new file option
                    if (dialog.saveMode == 2) {
                        new SaveTask(dialog.activity, 1).execute(11);
                    } else if (dialog.saveMode == 3
                            || dialog.saveMode == 7
                            || dialog.saveMode == 5) {
                        new SaveTask(dialog.activity, 1).execute(13);
                    } else if (dialog.saveMode == 15) {
                        new SaveTask(dialog.activity, dialog.presetName, 1).execute(16);
                    } else if (dialog.saveMode == 1 && dialog.activity.exportFileType == 1) {
                        new SaveTask(dialog.activity, 1).execute(18);
                    } else if (dialog.saveMode == 1 && dialog.activity.exportFileType == 2) {
                        new SaveTask(dialog.activity, 1).execute(19);
                    } else if (dialog.saveMode == 1 && dialog.activity.exportFileType == 3) {
                        new SaveTask(dialog.activity, 1).execute(10);
                    } else {
                        new SaveTask(dialog.activity, 1).execute(8);
                    }
                }
            }
        }
        ((InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(dialog.fileNameField.getWindowToken(), 0);
        // Dismissal follows every path except the early return for the prompt. The keyboard is
        // hidden first, using the name field's window token.
        dialog.dismiss();
    }
}
