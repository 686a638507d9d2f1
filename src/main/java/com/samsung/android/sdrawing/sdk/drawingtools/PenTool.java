/*
 * Holds a PenSettingInfo as the pen's settings: setToolInfo type-checks and copies input into
 * toolSettings, and getToolInfo copies toolSettings into a reused returnedInfo and returns it.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class PenTool implements IDrawingTool {
    private PenSettingInfo toolSettings;
    private PenSettingInfo returnedInfo;

    PenTool() {
        toolSettings = new PenSettingInfo();
        returnedInfo = new PenSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // The same returnedInfo object comes back from every call and is overwritten each time.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // instanceof is false for null, so a null argument sets error 125 and throws like a wrong
        // type.
        if (!(toolSettingInfo instanceof PenSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'PenSettingsInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((PenSettingInfo)toolSettingInfo);
    }
}
