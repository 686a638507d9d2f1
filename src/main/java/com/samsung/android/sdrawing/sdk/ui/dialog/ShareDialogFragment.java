/*
 * Builds a confirmation dialog whose message lists the last path segment of each set URI, one per
 * line. The positive button sends all of them in one ACTION_SEND_MULTIPLE intent through a
 * chooser, granting read access.
 */
package com.samsung.android.sdrawing.sdk.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdrawing.sdk.R;

import java.util.ArrayList;

/**
 * Asks whether to send the given documents; "share" hands them to the system share sheet with
 * read access. One fragment can be shown again with new URIs.
 */
public class ShareDialogFragment extends DialogFragment {
    /**
     * This must be set with setUris before the dialog is created, because onCreateDialog iterates
     * it and casts each element to Uri.
     */
    private ArrayList uris;

    public void setUris(ArrayList uris) {
        this.uris = uris;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder names = new StringBuilder();
        for (Object uri : uris) {
            // A newline goes before every name but the first: segments "a" and "b" give "a", a
            // break, then "b", with nothing trailing.
            names.append(names.length() > 0 ? "\n" : "").append(((Uri) uri).getLastPathSegment());
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.share_button)
                .setMessage(names)
                .setPositiveButton(R.string.share_button, (dialog, which) -> send())
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
    }

    private void send() {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/bme");
        // The read grant lets the chosen app open the content URIs without holding access of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startActivity(Intent.createChooser(intent, getString(R.string.share_button)));
    }
}
