package com.samsung.android.sdrawing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The chooser's OK button: returns the directory shown as the result, under the same "path" extra
 * the chooser is started with.
 */
class OkClickListener implements View.OnClickListener {
    final DirectoryChooserActivity activity;

    OkClickListener(DirectoryChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        result.putExtra("path", activity.path);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
