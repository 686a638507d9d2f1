package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * When a press on a plus or minus button ends and the slider holds a value that was not sent yet
 * (a long press stepped it), sends that value. A short press is left to SeekbarButtonListener,
 * which runs after this.
 */
class SeekbarTouchListener implements View.OnTouchListener {
    private final SDLayerEffectView effectView;
    private final EffectProperty property;
    private final SeekBar seekBar;

    SeekbarTouchListener(SDLayerEffectView effectView, EffectProperty property, SeekBar seekBar) {
        this.effectView = effectView;
        this.property = property;
        this.seekBar = seekBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && seekBar.getProgress() != property.progress) {
            effectView.updatePropertyAsync(seekBar, seekBar.getProgress());
        }
        return false;
    }
}
