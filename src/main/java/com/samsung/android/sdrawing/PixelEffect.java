package com.samsung.android.sdrawing;

import android.graphics.Bitmap;
import android.renderscript.Allocation;

/**
 * The part the allocation kernels share: the pixels of the input allocation go through the
 * effect's rule in Java and are written to the output allocation.
 */
abstract class PixelEffect {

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
        filter(px);
        bm.setPixels(px, 0, w, 0, 0, w, h);
        out.copyFrom(bm);
        bm.recycle();
    }

    /** Applies the effect's rule to the ARGB pixels in place. */
    abstract void filter(int[] px);
}
