package com.samsung.android.sdrawing.sdk.drawingtools;

/**
 * Settings every tool has: the stroke width in pixels and the opacity in percent. Subclasses add
 * the settings of their tool kind; ToolManager hands them to the native core as they are.
 */
public class ToolSettingInfo {
    private int width = 10;
    private int opacity = 100;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
