package com.samsung.android.sdrawing;

import android.graphics.Bitmap;
import android.renderscript.RenderScript;

/**
 * Gaussian blur for LayerEffectProcessor, computed in Java on the bitmap's pixels (the RenderScript
 * context is not needed). As with RenderScript's blur, the radius (1-25) sets sigma to
 * 0.4 * radius + 0.6 and the kernel reaches radius pixels each way. Colours are blurred
 * premultiplied by alpha, so transparent pixels do not darken the edges.
 */
public class BlurEffect {

    /**
     * Returns a new bitmap of the size of bm holding bm blurred by radius. A radius below 1 gives a
     * copy.
     */
    public static Bitmap blur(RenderScript rs, Bitmap bm, int radius) {
        int w = bm.getWidth(), h = bm.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        if (radius >= 1) {
            radius = Math.min(radius, 25);
            float sigma = 0.4f * radius + 0.6f;
            float[] kernel = new float[2 * radius + 1];
            float sum = 0;
            for (int i = -radius; i <= radius; i++) {
                kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
                sum += kernel[i + radius];
            }
            for (int i = 0; i < kernel.length; i++) {
                kernel[i] /= sum;
            }
            // Four premultiplied channels per pixel: a, r*a, g*a, b*a.
            float[] src = new float[w * h * 4];
            for (int k = 0; k < px.length; k++) {
                int c = px[k];
                float a = (c >>> 24) / 255f;
                src[4 * k] = a;
                src[4 * k + 1] = ((c >> 16) & 255) * a;
                src[4 * k + 2] = ((c >> 8) & 255) * a;
                src[4 * k + 3] = (c & 255) * a;
            }
            float[] tmp = new float[src.length];
            pass(src, tmp, w, h, kernel, radius, true);
            pass(tmp, src, w, h, kernel, radius, false);
            for (int k = 0; k < px.length; k++) {
                float a = src[4 * k];
                if (a <= 0.5f / 255) {
                    px[k] = 0;
                    continue;
                }
                px[k] = channel(a * 255) << 24 | channel(src[4 * k + 1] / a) << 16
                        | channel(src[4 * k + 2] / a) << 8 | channel(src[4 * k + 3] / a);
            }
        }
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }

    /** One direction of the separable kernel; pixels beyond the edge repeat the edge pixel. */
    private static void pass(float[] in, float[] out, int w, int h, float[] kernel, int radius,
            boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int sx = horizontal ? Math.min(w - 1, Math.max(0, x + i)) : x;
                    int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + i));
                    int s = 4 * (sy * w + sx);
                    float kv = kernel[i + radius];
                    a += in[s] * kv;
                    r += in[s + 1] * kv;
                    g += in[s + 2] * kv;
                    b += in[s + 3] * kv;
                }
                int d = 4 * (y * w + x);
                out[d] = a;
                out[d + 1] = r;
                out[d + 2] = g;
                out[d + 3] = b;
            }
        }
    }

    private static int channel(float v) {
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
