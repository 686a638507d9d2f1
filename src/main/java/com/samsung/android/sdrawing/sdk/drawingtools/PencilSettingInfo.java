/*
 * Adds a lead bitmap and three ints (hardness, noise and tilt, all starting at 0) to the inherited
 * width and opacity.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import android.graphics.Bitmap;

/**
 * Pencil types 201 to 220: the lead bitmap, hardness, noise and tilt.
 */
public class PencilSettingInfo extends ToolSettingInfo {
    private Bitmap tip;
    /**
     * hardness has a setter but no getter here. copyFrom still carries it over.
     */
    private int hardness;
    private int noise;
    private int tilt;

    public PencilSettingInfo() {
    }

    public PencilSettingInfo(Bitmap tip) {
        this.tip = tip;
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    public int getNoise() {
        return noise;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public int getTilt() {
        return tilt;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public void copyFrom(PencilSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        // The lead bitmap is shared by reference, not duplicated.
        tip = other.tip;
        hardness = other.hardness;
        noise = other.noise;
        tilt = other.tilt;
    }
}
