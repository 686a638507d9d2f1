/*
 * Adds an int tolerance, starting at 0, to the inherited width and opacity. copyFrom copies all
 * three values.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

/**
 * Fill bucket type 631: the colour tolerance of the fill.
 */
public class FillBucketSettingInfo extends ToolSettingInfo {
    private int tolerance;

    public int getTolerance() {
        return tolerance;
    }

    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }

    public void copyFrom(FillBucketSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        tolerance = other.tolerance;
    }
}
