package com.samsung.android.sdrawing.sdk.ui.layer;

import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * Tells the command listener the new value of the setting whose slider is given (the slider's tag
 * is its EffectProperty), for the selected effect, and keeps it in the property as the value sent. The listener draws on the layer, invalidates the
 * surface and may show a toast, which all need the UI thread, so a run on another thread hands the
 * call over to the main looper.
 */
class PropertyUpdateTask implements Runnable {
    private final SDLayerEffectView effectView;
    private final SeekBar seekBar;
    private final int progress;

    PropertyUpdateTask(SDLayerEffectView effectView, SeekBar seekBar, int progress) {
        this.effectView = effectView;
        this.seekBar = seekBar;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        EffectProperty property = (EffectProperty) seekBar.getTag();
        property.progress = progress;
        if (effectView.commandListener != null)
            effectView.commandListener.onPropertyChangeListener(effectView.selectedEffect, property.nameResId, progress);
    }
}
