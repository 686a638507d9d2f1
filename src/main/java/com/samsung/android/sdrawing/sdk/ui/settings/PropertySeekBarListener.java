package com.samsung.android.sdrawing.sdk.ui.settings;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slider of one property row: reports each move as a passing value and the release as the final
 * one. The value is the progress plus the property's minimum.
 */
class PropertySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SDSettingsView settingsView;
    private final String property;
    private final int min;
    private final TextView valueText;

    PropertySeekBarListener(SDSettingsView settingsView, String property, int min,
            TextView valueText) {
        this.settingsView = settingsView;
        this.property = property;
        this.min = min;
        this.valueText = valueText;
    }

    /**
     * Reports the bar's value; the plus and minus buttons use it with isFinal true.
     */
    final void report(SeekBar seekBar, boolean isFinal) {
        int value = seekBar.getProgress() + min;
        valueText.setText(String.valueOf(value));
        settingsView.changeProperty(property, value, isFinal);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            report(seekBar, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        report(seekBar, true);
    }
}
