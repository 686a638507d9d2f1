package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.graphics.Color;
import android.graphics.PointF;

/**
 * HSV parts of colours and circle geometry. Angles are Canvas degrees: 0 to the right of the
 * centre, growing clockwise on screen (y points down), as drawArc takes them.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static float getHue(int color) {
        return toHsv(color)[0];
    }

    public static float getSaturation(int color) {
        return toHsv(color)[1];
    }

    public static float getBrightness(int color) {
        return toHsv(color)[2];
    }

    private static float[] toHsv(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    /**
     * Angle of (x, y) seen from (cx, cy), in [0, 360): a point straight below gives 90.
     */
    public static float angleBetween(float cx, float cy, float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        return angle < 0 ? angle + 360.0f : angle;
    }

    public static PointF pointOnCircle(float angle, float radius, float cx, float cy) {
        double rad = Math.toRadians(angle);
        return new PointF((float) (cx + radius * Math.cos(rad)), (float) (cy + radius * Math.sin(rad)));
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Scales the colour's alpha by factor: opaque with 0.7 gives alpha 179.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
