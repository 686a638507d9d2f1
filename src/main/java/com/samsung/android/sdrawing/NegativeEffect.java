package com.samsung.android.sdrawing;

import android.content.res.Resources;
import android.renderscript.RenderScript;

/**
 * Negative kernel for LayerEffectProcessor. The raw resource names the compiled RenderScript
 * kernel; no RenderScript compiler is to be had, so the rule runs in Java on the pixels of the input
 * allocation: each colour channel becomes 255 minus itself. Alpha is kept.
 */
public class NegativeEffect extends PixelEffect {

    public NegativeEffect(RenderScript rs, Resources resources, int rawId) {
    }

    @Override
    void filter(int[] px) {
        for (int k = 0; k < px.length; k++) {
            px[k] ^= 0x00FFFFFF;
        }
    }
}
