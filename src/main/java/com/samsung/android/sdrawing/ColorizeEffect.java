package com.samsung.android.sdrawing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Colourize kernel for LayerEffectProcessor. The raw resource names the compiled RenderScript
 * kernel; no RenderScript compiler is to be had, so the rule runs in Java on the pixels of the input
 * allocation: the pixel's luminance (0.299 r + 0.587 g + 0.114 b) tints the colour (red, green,
 * blue, 0-255), and alpha (0-255) is the share of the original colour that stays (0 = fully
 * tinted). The pixel's own alpha is kept.
 */
public class ColorizeEffect {
    private int alpha;
    private int red;
    private int green;
    private int blue;

    public ColorizeEffect(RenderScript rs, Resources resources, int rawId) {
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setBlue(int blue) {
        this.blue = blue;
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
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            int y = (299 * r + 587 * g + 114 * b + 500) / 1000;
            px[k] = (c & 0xFF000000) | mix(y * red / 255, r) << 16 | mix(y * green / 255, g) << 8
                    | mix(y * blue / 255, b);
        }
        bm.setPixels(px, 0, w, 0, 0, w, h);
        out.copyFrom(bm);
        bm.recycle();
    }

    private int mix(int tinted, int original) {
        return (tinted * (255 - alpha) + original * alpha + 127) / 255;
    }
}
