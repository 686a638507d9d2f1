package com.samsung.android.sdrawing;

import android.app.Activity;
import android.view.View;

/**
 * The chooser's cancel button: closes it with no directory chosen.
 */
class DirectoryCancelClickListener implements View.OnClickListener {
    final DirectoryChooserActivity activity;

    DirectoryCancelClickListener(DirectoryChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
