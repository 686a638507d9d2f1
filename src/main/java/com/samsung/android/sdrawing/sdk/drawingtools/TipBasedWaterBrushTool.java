/*
 * Keeps a BrushSettingInfo as the tool's settings: setToolInfo accepts any BrushSettingInfo,
 * including subclasses, and copies it in, while getToolInfo copies the stored values into one
 * reused returnedInfo object.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class TipBasedWaterBrushTool implements IDrawingTool {
    private BrushSettingInfo toolSettings;
    private BrushSettingInfo returnedInfo;

    TipBasedWaterBrushTool() {
        toolSettings = new BrushSettingInfo();
        returnedInfo = new BrushSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // Every call returns the same returnedInfo, refilled from toolSettings, so earlier
        // references see the newest values.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // instanceof rejects null as well, so null input sets error 125 before the exception
        // leaves the method.
        if (!(toolSettingInfo instanceof BrushSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'TipBasedWaterBrushSettingsInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((BrushSettingInfo)toolSettingInfo);
    }
}
