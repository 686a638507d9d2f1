/*
 * Adds a roller texture bitmap and a paint loading, starting at 50, to the inherited width and
 * opacity.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import android.graphics.Bitmap;

/**
 * Paint roller types 621 (plain) to 625: the roller texture and the paint loading.
 */
public class PaintRollerSettingInfo extends ToolSettingInfo {
    private Bitmap texture;
    private int loading = 50;

    public PaintRollerSettingInfo() {
    }

    public PaintRollerSettingInfo(Bitmap texture) {
        this.texture = texture;
    }

    public int getLoading() {
        return loading;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }

    /**
     * The texture is shared by reference, so both objects point at one Bitmap and nothing is
     * duplicated. Width and opacity go through the base setters.
     */
    public void copyFrom(PaintRollerSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        texture = other.texture;
        loading = other.loading;
    }
}
