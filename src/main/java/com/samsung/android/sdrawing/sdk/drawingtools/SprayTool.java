/*
 * Holds a SpraySettingInfo as the tool's settings; setToolInfo type-checks and copies input into
 * toolSettings, and getToolInfo copies toolSettings into one reused returnedInfo and returns it.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class SprayTool implements IDrawingTool {
    private SpraySettingInfo toolSettings;
    private SpraySettingInfo returnedInfo;

    SprayTool() {
        toolSettings = new SpraySettingInfo();
        returnedInfo = new SpraySettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // Each call overwrites and returns the same returnedInfo instance.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // A null argument also fails instanceof, so it sets error 125 and throws like any other
        // mismatched type.
        if (!(toolSettingInfo instanceof SpraySettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'SpraySettingInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((SpraySettingInfo)toolSettingInfo);
    }
}
