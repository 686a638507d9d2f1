/*
 * Adds a paint loading, starting at 50, and a noise starting at 0 to the inherited width and
 * opacity.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

/**
 * Spray type 601: paint loading and noise.
 */
public class SpraySettingInfo extends ToolSettingInfo {
    private int loading = 50;
    private int noise;

    public int getLoading() {
        return loading;
    }

    public void setLoading(int loading) {
        this.loading = loading;
    }

    public int getNoise() {
        return noise;
    }

    public void setNoise(int noise) {
        this.noise = noise;
    }

    /**
     * Copies all four values. With no bitmap here, the two objects share nothing afterwards.
     */
    public void copyFrom(SpraySettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        loading = other.loading;
        noise = other.noise;
    }
}
