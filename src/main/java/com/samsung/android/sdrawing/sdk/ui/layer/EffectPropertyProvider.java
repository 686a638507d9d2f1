package com.samsung.android.sdrawing.sdk.ui.layer;

import com.samsung.android.sdrawing.sdk.R;

/**
 * The settings of each effect (ids 1-6 as LayerEffectProcessor numbers them), with the processor's
 * starting values. The objects are kept, so a slider shows the last value when its effect is
 * chosen again.
 */
public class EffectPropertyProvider {
    private static final EffectProperty[] SEPIA = {
            new EffectProperty(R.string.effect_settings_depth, 255, 45),
            new EffectProperty(R.string.effect_settings_intensity, 255, 20) };
    private static final EffectProperty[] BRIGHTNESS = {
            new EffectProperty(R.string.effect_settings_brightness, 255, 150) };
    private static final EffectProperty[] COLORIZE = {
            new EffectProperty(R.string.effect_settings_r, 255, 150),
            new EffectProperty(R.string.effect_settings_g, 255, 150),
            new EffectProperty(R.string.effect_settings_b, 255, 150) };
    private static final EffectProperty[] BLUR = {
            new EffectProperty(R.string.effect_settings_radius, 25, 7) };

    /**
     * Returns the settings of the effect, or null for negative (2), greyscale (3) and unknown ids.
     */
    public static EffectProperty[] getProperties(int effect) {
        switch (effect) {
        case 1:
            return SEPIA;
        case 4:
            return BRIGHTNESS;
        case 5:
            return COLORIZE;
        case 6:
            return BLUR;
        default:
            return null;
        }
    }
}
