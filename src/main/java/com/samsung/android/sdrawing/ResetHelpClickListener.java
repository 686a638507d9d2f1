package com.samsung.android.sdrawing;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The settings screen's reset-help text: clears the help-completed flag at once, so the help pages
 * show again at the next start of SDrawingActivity, and marks help to be shown in the saved
 * settings.
 */
class ResetHelpClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ResetHelpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.remove(ToolSettingsPrefs.basicHelpKey);
        edit.commit();
        activity.showHelp = true;
    }
}
