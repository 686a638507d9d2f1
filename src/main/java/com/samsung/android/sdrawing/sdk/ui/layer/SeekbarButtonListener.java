package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;
import android.widget.SeekBar;

import com.samsung.android.sdrawing.sdk.R;

/**
 * Plus and minus buttons of a setting row: one step up or down within 0..maxValue, then the value
 * goes to the command listener.
 */
class SeekbarButtonListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;
    private final SeekBar seekBar;
    private final EffectProperty property;

    SeekbarButtonListener(SDLayerEffectView effectView, SeekBar seekBar, EffectProperty property) {
        this.effectView = effectView;
        this.seekBar = seekBar;
        this.property = property;
    }

    @Override
    public void onClick(View v) {
        int step = v.getId() == R.id.plus_size ? 1 : -1;
        seekBar.setProgress(Math.max(0, Math.min(property.maxValue, seekBar.getProgress() + step)));
        effectView.updatePropertyAsync(seekBar, seekBar.getProgress());
    }
}
