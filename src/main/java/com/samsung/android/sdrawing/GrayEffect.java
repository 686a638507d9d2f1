package com.samsung.android.sdrawing;

import android.content.res.Resources;
import android.renderscript.RenderScript;

/**
 * Greyscale kernel for LayerEffectProcessor. The raw resource names the compiled RenderScript
 * kernel; no RenderScript compiler is to be had, so the rule runs in Java on the pixels of the input
 * allocation: each colour channel becomes the luminance 0.299 r + 0.587 g + 0.114 b. Alpha is kept.
 */
public class GrayEffect extends PixelEffect {

    public GrayEffect(RenderScript rs, Resources resources, int rawId) {
    }

    @Override
    void filter(int[] px) {
        for (int k = 0; k < px.length; k++) {
            int c = px[k];
            int y = (299 * ((c >> 16) & 255) + 587 * ((c >> 8) & 255) + 114 * (c & 255) + 500) / 1000;
            px[k] = (c & 0xFF000000) | y << 16 | y << 8 | y;
        }
    }
}
