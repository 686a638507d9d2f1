package com.samsung.android.sdrawing;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * A tapped directory row opens that directory; there is now a level to go back to.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final DirectoryChooserActivity activity;

    ItemClickListener(DirectoryChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list holds bare names, so the name is joined to the current path.
        String name = (String) parent.getItemAtPosition(position);
        activity.changeDirectory(activity.path + File.separator + name);
        activity.backButton.setImageResource(R.drawable.directory_back_icon);
    }
}
