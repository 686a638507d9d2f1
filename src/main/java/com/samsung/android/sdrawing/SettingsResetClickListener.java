package com.samsung.android.sdrawing;

import android.view.View;

/**
 * The settings screen's reset text: turns every switch and the rulers value back to the stored
 * default (off). Like any change on this screen it is saved at back press.
 */
class SettingsResetClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsResetClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pinBottomSwitch.setChecked(false);
        activity.canvasRotationSwitch.setChecked(false);
        activity.showGridSwitch.setChecked(false);
        activity.floatingToolpaletteSwitch.setChecked(false);
        activity.showRulers = false;
    }
}
