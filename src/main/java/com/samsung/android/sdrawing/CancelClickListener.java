/*
 * Handles the dialog's negative button in two roles. While the overwrite prompt is shown, it
 * restores the name-entry form for the dialog's saveMode and clears both overwrite flags.
 * Otherwise it closes the dialog, first ending a network session in modes 5 to 7 or handing
 * presetName on in mode 15. It works directly on SaveFileDialogFragment's package-private views
 * and flags, which SaveClickListener sets when it raises the prompt.
 */
package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

class CancelClickListener implements View.OnClickListener {
    final SaveFileDialogFragment dialog;

    CancelClickListener(SaveFileDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // SaveClickListener sets overwriteConfirmed on its first press for an existing file, so
        // here the button reads No and takes the user back to edit the name instead of closing.
        if (dialog.overwriteConfirmed == true) {
            dialog.overwriteConfirmed = false;
            // Each branch rebuilds the texts that onCreateView and the prompt changed: export
            // restores the path line, mode 15 its question, and other modes hide the line.
            if (dialog.saveMode == 1) {
                dialog.titleText.setText(dialog.getResources().getText(R.string.export_as));
                dialog.fileNameField.setVisibility(View.VISIBLE);
                dialog.overwriteText.setText(String.format(dialog.getString(R.string.path), CanvasConstants.SAVE_DIRECTORY));
                dialog.saveButton.setText(dialog.getResources().getText(R.string.export));
                dialog.cancelButton.setText(dialog.getResources().getText(R.string.cancel));
            } else if (dialog.saveMode == 15) {
                dialog.titleText.setText(dialog.getResources().getText(R.string.save_as));
                dialog.fileNameField.setVisibility(View.VISIBLE);
                dialog.overwriteText.setText("Save Previous Drawing?");
                dialog.saveButton.setText(dialog.getResources().getText(R.string.save));
                dialog.cancelButton.setText(dialog.getResources().getText(R.string.dont_save));
            } else {
                dialog.titleText.setText(dialog.getResources().getText(R.string.save_as));
                dialog.fileNameField.setVisibility(View.VISIBLE);
                dialog.overwriteText.setVisibility(View.GONE);
                dialog.saveButton.setText(dialog.getResources().getText(R.string.save));
                dialog.cancelButton.setText(dialog.getResources().getText(R.string.cancel));
            }
            // With both flags cleared, the next save press checks for an existing file again
            // rather than overwriting it.
            dialog.awaitingOverwrite = false;
        } else {
            // In modes 5, 6 and 7, cancelling ends the network session and stops network drawing
            // on the surface, which leaves no manager, before dismissing.
            if (dialog.saveMode == 5 || dialog.saveMode == 6 || dialog.saveMode == 7) {
                if (dialog.activity.networkManager != null) {
                    dialog.activity.networkManager.disconnect();
                    dialog.activity.uiFactory.setNetworkManager(null);
                    dialog.activity.networkManager = dialog.activity.drawingSurface.stopNetworkManager();
                    dialog.activity.optionalMenu.setNetworkDrawingVisibility(View.VISIBLE, View.GONE);
                    dialog.activity.toolMenu.setLocalMenuEnabled(true);
                }
                dialog.dismiss();

            } else if (dialog.saveMode == 15) {
                // In mode 15 this button reads Don't save, so presetName goes to
                // SDrawingActivity.callOpenFile without any SaveTask being started.
                SDrawingActivity.callOpenFile(dialog.activity, dialog.presetName);
                dialog.dismiss();

            } else {
                dialog.dismiss();
            }

        }
    }
}
