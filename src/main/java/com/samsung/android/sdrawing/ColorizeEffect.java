package com.samsung.android.sdrawing;

import android.content.res.Resources;
import android.renderscript.RenderScript;

/**
 * Colourize kernel for LayerEffectProcessor. The raw resource names the compiled RenderScript
 * kernel; no RenderScript compiler is to be had, so the rule runs in Java on the pixels of the input
 * allocation: the pixel's luminance (0.299 r + 0.587 g + 0.114 b) tints the colour (red, green,
 * blue, 0-255), and alpha (0-255) is the share of the original colour that stays (0 = fully
 * tinted). The pixel's own alpha is kept.
 */
public class ColorizeEffect extends PixelEffect {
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

    @Override
    void filter(int[] px) {
        for (int k = 0; k < px.length; k++) {
            int c = px[k];
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            int y = (299 * r + 587 * g + 114 * b + 500) / 1000;
            px[k] = (c & 0xFF000000) | mix(y * red / 255, r) << 16 | mix(y * green / 255, g) << 8
                    | mix(y * blue / 255, b);
        }
    }

    private int mix(int tinted, int original) {
        return (tinted * (255 - alpha) + original * alpha + 127) / 255;
    }
}
