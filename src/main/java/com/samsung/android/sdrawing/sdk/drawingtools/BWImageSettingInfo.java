/*
 * Holds one stamp image's settings on top of the inherited width and opacity: a tip bitmap and
 * three ints. BWImageTool keeps two of these and moves values between them only through copyFrom.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import android.graphics.Bitmap;

/**
 * Black-and-white and texture image types 501 to 540: the stamp bitmap, its angle in degrees, blur and the
 * space between stamps.
 */
public class BWImageSettingInfo extends ToolSettingInfo {
    private Bitmap tip;
    private int angle;
    private int blur;
    private int space;

    public BWImageSettingInfo() {
    }

    public BWImageSettingInfo(Bitmap tip) {
        this.tip = tip;
    }

    public void customToolSettings(int angle, int blur, int space) {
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
     * Copies every setting. Width and opacity go through their setters because those fields are
     * private to ToolSettingInfo. The tip is shared by reference rather than duplicated, so both
     * objects point at the same Bitmap. A null argument throws NullPointerException.
     */
    public void copyFrom(BWImageSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        tip = other.tip;
        angle = other.angle;
        blur = other.blur;
        space = other.space;
    }
}
