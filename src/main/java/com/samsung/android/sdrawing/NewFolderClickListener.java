/*
 * A click builds an AlertDialog around a single-line EditText; only the OK callback reads that
 * field, so the name used is whatever it holds when OK is pressed.
 */
package com.samsung.android.sdrawing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.File;

/**
 * The chooser's new-folder icon: asks for a name, then creates that folder in the current
 * directory and opens it (changeDirectory creates a missing directory).
 */
class NewFolderClickListener implements View.OnClickListener {
    final DirectoryChooserActivity activity;

    NewFolderClickListener(DirectoryChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Final so the anonymous OK listener can read it later.
        final EditText nameField = new EditText(activity);
        nameField.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.new_folder)
                .setView(nameField)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spaces at either end are dropped, so an empty or all-space name leaves
                        // the chooser where it is.
                        String name = nameField.getText().toString().trim();
                        if (name.length() > 0) {
                            // The name joins the current path with the platform separator:
                            // "/sdcard/Pictures" and "Art" give "/sdcard/Pictures/Art".
                            activity.changeDirectory(activity.path + File.separator + name);
                            // The chooser is now one level below where it was, so the back icon is
                            // active again.
                            activity.backButton.setImageResource(R.drawable.directory_back_icon);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
