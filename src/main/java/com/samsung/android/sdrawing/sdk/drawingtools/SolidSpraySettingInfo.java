/*
 * Holds a solid spray's settings on top of the inherited width and opacity: a texture bitmap plus
 * angle, blur and space ints.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import android.graphics.Bitmap;

/**
 * Solid spray types 611 to 613: the texture bitmap, its angle in degrees, blur and the space
 * between dabs.
 */
public class SolidSpraySettingInfo extends ToolSettingInfo {
    private Bitmap tip;
    private int angle;
    private int blur;
    private int space;

    public SolidSpraySettingInfo() {
    }

    public SolidSpraySettingInfo(Bitmap tip) {
        this.tip = tip;
    }

    /**
     * Unlike customToolSettings in the stamp-image settings, this one also sets the width. Opacity
     * and the tip bitmap are left as they were.
     */
    public void customToolSettings(int width, int angle, int blur, int space) {
        setWidth(width);
        this.angle = angle;
        this.blur = blur;
        this.space = space;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getBlur() {
        return blur;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * Copies all six settings, the base values through setters. The bitmap is shared by reference.
     */
    public void copyFrom(SolidSpraySettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        tip = other.tip;
        angle = other.angle;
        blur = other.blur;
        space = other.space;
    }
}
