package com.samsung.android.sdrawing;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the directory names of DirectoryChooserActivity, one per row, in the row layout's text
 * view.
 */
class DirectoryAdapter extends ArrayAdapter<String> {
    final DirectoryChooserActivity activity;

    DirectoryAdapter(Context context, DirectoryChooserActivity activity, int resource, int textViewResourceId,
            List<String> items) {
        super(context, resource, textViewResourceId, items);
        this.activity = activity;
    }
}
