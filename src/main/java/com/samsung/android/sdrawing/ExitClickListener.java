package com.samsung.android.sdrawing;

import android.view.View;

/**
 * The settings screen's exit icon: leaves the way the back key does, so the switches are saved.
 */
class ExitClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ExitClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
