package com.samsung.android.sdrawing.sdk.ui.layer;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slider of one effect setting: shows the value while it moves, and sends it to the command
 * listener when the finger lifts on a new value.
 */
class SeekbarListener implements SeekBar.OnSeekBarChangeListener {
    private final SDLayerEffectView effectView;
    private final EffectProperty property;
    private final TextView counterText;

    SeekbarListener(SDLayerEffectView effectView, EffectProperty property, TextView counterText) {
        this.effectView = effectView;
        this.property = property;
        this.counterText = counterText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        counterText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getProgress() != property.progress)
            effectView.updatePropertyAsync(seekBar, seekBar.getProgress());
    }
}
