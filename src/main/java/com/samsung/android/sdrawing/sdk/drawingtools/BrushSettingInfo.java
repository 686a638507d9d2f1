/*
 * Adds an array of tip bitmaps and a paint loading, which starts at 50, to the inherited width and
 * opacity.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import android.graphics.Bitmap;

/**
 * Brush types 101 to 110: tip bitmaps (none for 107) and the paint loading.
 */
public class BrushSettingInfo extends ToolSettingInfo {
    private Bitmap[] tips;
    private int loading = 50;

    public BrushSettingInfo() {
    }

    public BrushSettingInfo(Bitmap[] tips) {
        this.tips = tips;
    }

    public int getLoading() {
        return loading;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }

    /**
     * The tips array is assigned, not cloned, so both objects see any later change to its
     * elements.
     */
    public void copyFrom(BrushSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        tips = other.tips;
        loading = other.loading;
    }
}
