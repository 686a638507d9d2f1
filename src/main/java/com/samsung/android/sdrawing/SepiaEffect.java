package com.samsung.android.sdrawing;

import android.content.res.Resources;
import android.renderscript.RenderScript;

/**
 * Sepia kernel for LayerEffectProcessor. The raw resource names the compiled RenderScript kernel;
 * no RenderScript compiler is to be had, so the rule runs in Java on the pixels of the input
 * allocation: grey = (r+g+b)/3, red = grey + 2*depth, green = grey + depth, blue = grey - intensity
 * (all 0.0-1.0, clamped). Alpha is kept.
 */
public class SepiaEffect extends PixelEffect {
    private float depth;
    private float intensity;

    public SepiaEffect(RenderScript rs, Resources resources, int rawId) {
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    void filter(int[] px) {
        int d = Math.round(depth * 255), i = Math.round(intensity * 255);
        for (int k = 0; k < px.length; k++) {
            int c = px[k];
            int grey = (((c >> 16) & 255) + ((c >> 8) & 255) + (c & 255)) / 3;
            px[k] = (c & 0xFF000000) | clamp(grey + 2 * d) << 16 | clamp(grey + d) << 8 | clamp(grey - i);
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
