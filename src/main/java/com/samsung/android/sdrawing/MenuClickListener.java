package com.samsung.android.sdrawing;

import android.view.View;

/**
 * The chooser's menu icon: jumps back to the storage root.
 */
class MenuClickListener implements View.OnClickListener {
    final DirectoryChooserActivity activity;

    MenuClickListener(DirectoryChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeDirectory(activity.storageRoot);
        activity.backButton.setImageResource(R.drawable.directory_back_icon_disabled);
    }
}
