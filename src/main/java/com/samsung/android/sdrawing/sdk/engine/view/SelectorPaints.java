package com.samsung.android.sdrawing.sdk.engine.view;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The paints of SDSelector, by index: 0 the selected bitmap, 1 the frame and the rotate handle's
 * line, 2 the rotate handle's fill, 3 the angle label's box, 4 the angle label's text, 5 the resize
 * handles' fill, 6 the outline of the handles.
 */
class SelectorPaints {
    private static final int FRAME_COLOR = 0xFF2E8BE6;

    private final Paint[] paints = new Paint[7];

    SelectorPaints() {
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paints[0].setFilterBitmap(true);
        paints[1].setStyle(Paint.Style.STROKE);
        paints[1].setColor(FRAME_COLOR);
        paints[2].setColor(Color.WHITE);
        paints[3].setColor(0xA0000000);
        paints[4].setColor(Color.WHITE);
        paints[4].setTextAlign(Paint.Align.CENTER);
        paints[4].setTextSize(SDSelector.rotateTextSize);
        paints[5].setColor(Color.WHITE);
        paints[6].setStyle(Paint.Style.STROKE);
        paints[6].setColor(FRAME_COLOR);
    }

    Paint getPaint(int index) {
        return paints[index];
    }

    /**
     * Alpha of the bitmap paint.
     */
    int getAlpha() {
        return paints[0].getAlpha();
    }

    void setAlpha(int alpha) {
        paints[0].setAlpha(alpha);
    }

    /**
     * Stroke width of the frame and the handle outlines.
     */
    void setStrokeWidth(int width) {
        paints[1].setStrokeWidth(width);
        paints[6].setStrokeWidth(width);
    }

    /**
     * Keeps the angle label's text at its screen size when the canvas is zoomed.
     */
    void setZoom(float zoom) {
        paints[4].setTextSize(SDSelector.rotateTextSize / zoom);
    }
}
