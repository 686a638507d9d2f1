package com.samsung.android.sdrawing.sdk.ui.settings;

import android.view.View;

/**
 * The close button of the tool settings dismisses the popup they are shown in.
 */
class CloseClickListener implements View.OnClickListener {
    final SDSettingsView settingsView;

    CloseClickListener(SDSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onClick(View v) {
        settingsView.closePopup();
    }
}
