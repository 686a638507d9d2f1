package com.samsung.android.sdrawing.sdk.drawingtools;

/**
 * The Java side of one tool: it keeps the tool's settings.
 */
interface IDrawingTool {
    ToolSettingInfo getToolInfo();

    void setToolInfo(ToolSettingInfo toolSettingInfo);
}
