/*
 * Keeps one BrushSettingInfo as this tool's settings: setToolInfo checks the input's type and
 * copies it into toolSettings, and getToolInfo copies toolSettings into a second, reused instance
 * and returns that.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class BristleBrushTool implements IDrawingTool {
    private BrushSettingInfo toolSettings;
    private BrushSettingInfo returnedInfo;

    BristleBrushTool() {
        toolSettings = new BrushSettingInfo();
        returnedInfo = new BrushSettingInfo();

    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // Every call returns the same returnedInfo object, so a reference a caller keeps is
        // refilled by the next call.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        if (!(toolSettingInfo instanceof BrushSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match with " +
                    "'BristleBrushSettingsInfo' type or maybe null!", null);
        }
        toolSettings.copyFrom((BrushSettingInfo)toolSettingInfo);
    }
}
