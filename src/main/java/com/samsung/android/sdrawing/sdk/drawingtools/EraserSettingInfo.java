package com.samsung.android.sdrawing.sdk.drawingtools;

/**
 * Eraser types 251 (hard) and 252 (soft): the soft flag and the edge blur.
 */
public class EraserSettingInfo extends ToolSettingInfo {
    private boolean soft;
    private int blur;

    public void setSoft(boolean soft) {
        this.soft = soft;
    }

    public int getBlur() {
        return blur;
    }

    public void setBlur(int blur) {
        this.blur = blur;
    }

    public void copyFrom(EraserSettingInfo other) {
        setWidth(other.getWidth());
        setOpacity(other.getOpacity());
        soft = other.soft;
        blur = other.blur;
    }
}
