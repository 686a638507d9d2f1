package com.samsung.android.sdrawing.sdk.ui.layer;

/**
 * One setting of an effect: its name (a string resource, also the key the command listener
 * receives), the slider maximum and the value last sent to the command listener.
 */
public class EffectProperty {
    final int nameResId;
    final int maxValue;
    int progress;

    EffectProperty(int nameResId, int maxValue, int progress) {
        this.nameResId = nameResId;
        this.maxValue = maxValue;
        this.progress = progress;
    }
}
