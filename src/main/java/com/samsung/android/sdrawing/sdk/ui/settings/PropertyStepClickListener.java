package com.samsung.android.sdrawing.sdk.ui.settings;

import android.view.View;
import android.widget.SeekBar;

/**
 * The plus and minus buttons of a property row move its slider one step and report the value.
 */
class PropertyStepClickListener implements View.OnClickListener {
    private final SeekBar seekBar;
    private final PropertySeekBarListener seekBarListener;
    private final int step;

    PropertyStepClickListener(SeekBar seekBar, PropertySeekBarListener seekBarListener, int step) {
        this.seekBar = seekBar;
        this.seekBarListener = seekBarListener;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        // setProgress clamps to 0..max, so a step past either end reports the end value again.
        seekBar.setProgress(seekBar.getProgress() + step);
        seekBarListener.report(seekBar, true);
    }
}
