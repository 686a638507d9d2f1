package com.samsung.android.sdrawing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Greyscale kernel for LayerEffectProcessor. The raw resource names the compiled RenderScript
 * kernel; no RenderScript compiler is to be had, so the rule runs in Java on the pixels of the input
 * allocation: each colour channel becomes the luminance 0.299 r + 0.587 g + 0.114 b. Alpha is kept.
 */
public class GrayEffect {

    public GrayEffect(RenderScript rs, Resources resources, int rawId) {
    }

    /**
     * Reads the pixels of in, applies the rule and writes them to out. Both allocations must have
     * the size of the same ARGB_8888 bitmap.
     */
    public void apply(Allocation in, Allocation out) {
        int w = in.getType().getX(), h = in.getType().getY();
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        in.copyTo(bm);
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        for (int k = 0; k < px.length; k++) {
            int c = px[k];
            int y = (299 * ((c >> 16) & 255) + 587 * ((c >> 8) & 255) + 114 * (c & 255) + 500) / 1000;
            px[k] = (c & 0xFF000000) | y << 16 | y << 8 | y;
        }
        bm.setPixels(px, 0, w, 0, 0, w, h);
        out.copyFrom(bm);
        bm.recycle();
    }
}
