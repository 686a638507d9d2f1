/*
 * Adds only an array of blade bitmaps to the inherited width and opacity. copyFrom shares that
 * array by reference rather than copying its elements.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import android.graphics.Bitmap;

/**
 * Palette knife type 641: the blade bitmaps.
 */
public class PaletteKnifeSettingInfo extends ToolSettingInfo {
    private Bitmap[] tips;

    public PaletteKnifeSettingInfo() {
    }

    public PaletteKnifeSettingInfo(Bitmap[] tips) {
        this.tips = tips;
    }

    public void copyFrom(PaletteKnifeSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        tips = other.tips;
    }
}
