/*
 * Stores the tool's settings in a private BrushSettingInfo that only setToolInfo writes, after a
 * type check, and that getToolInfo reads by copying it into a shared returnedInfo object.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

public class BurnBrushTool implements IDrawingTool {
    private BrushSettingInfo toolSettings;
    private BrushSettingInfo returnedInfo;

    BurnBrushTool() {
        toolSettings = new BrushSettingInfo();
        returnedInfo = new BrushSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // instanceof is false for null as well as for other types, so null input also sets error
        // 125 and throws; the error is recorded first because the throw ends the method.
        if (!(toolSettingInfo instanceof BrushSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'BurnBrushSettingsInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((BrushSettingInfo)toolSettingInfo);
    }
}
