/*
 * Adds noise and space ints, both starting at 0, to the inherited width and opacity.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

/**
 * Pen type 151: noise and the space between dabs.
 */
public class PenSettingInfo extends ToolSettingInfo {
    private int noise;
    private int space;

    public int getNoise() {
        return noise;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * Width and opacity are copied through setters because the base fields are private, then the
     * two ints directly.
     */
    public void copyFrom(PenSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        noise = other.noise;
        space = other.space;
    }
}
