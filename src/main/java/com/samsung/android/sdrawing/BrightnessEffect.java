package com.samsung.android.sdrawing;

import android.content.res.Resources;
import android.renderscript.RenderScript;

/**
 * Brightness kernel for LayerEffectProcessor. The raw resource names the compiled RenderScript
 * kernel; no RenderScript compiler is to be had, so the rule runs in Java on the pixels of the input
 * allocation: each colour channel is multiplied by 1 + brightness (0.0-1.0) and clamped, so 0 leaves
 * the layer as it is and 1 doubles it. Alpha is kept.
 */
public class BrightnessEffect extends PixelEffect {
    private float brightness;

    public BrightnessEffect(RenderScript rs, Resources resources, int rawId) {
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    void filter(int[] px) {
        float f = 1 + brightness;
        for (int k = 0; k < px.length; k++) {
            int c = px[k];
            px[k] = (c & 0xFF000000) | scale((c >> 16) & 255, f) << 16 | scale((c >> 8) & 255, f) << 8
                    | scale(c & 255, f);
        }
    }

    private static int scale(int v, float f) {
        return Math.min(255, Math.max(0, Math.round(v * f)));
    }
}
