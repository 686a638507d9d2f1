package com.samsung.android.sdrawing;

import android.view.View;

import java.io.File;

/**
 * The chooser's back icon: goes up one directory, but never above the storage root, where the icon
 * turns grey.
 */
class DirectoryBackClickListener implements View.OnClickListener {
    final DirectoryChooserActivity activity;

    DirectoryBackClickListener(DirectoryChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String parent = new File(activity.path).getParent();
        if (activity.path.equals(activity.storageRoot) || parent == null) {
            return;
        }
        activity.changeDirectory(parent);
        if (activity.path.equals(activity.storageRoot)) {
            activity.backButton.setImageResource(R.drawable.directory_back_icon_disabled);
        }
    }
}
