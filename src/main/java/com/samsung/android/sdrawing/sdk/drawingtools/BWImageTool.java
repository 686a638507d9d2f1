/*
 * Keeps a black-and-white image tool's current settings, takes new ones only as
 * BWImageSettingInfo, and hands out a copy of them.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class BWImageTool implements IDrawingTool {
    private BWImageSettingInfo toolSettings;
    private BWImageSettingInfo returnedInfo;

    BWImageTool() {
        toolSettings = new BWImageSettingInfo();
        returnedInfo = new BWImageSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // The same returnedInfo object is refilled and returned on every call. Edits to it never
        // reach toolSettings, and the next call overwrites them.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // A null argument also fails instanceof, so it ends here too, with error code 125 recorded
        // before the throw.
        if (!(toolSettingInfo instanceof BWImageSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'BWImageSettingInfo' type or maybe null!", null);
        }
        toolSettings.copyFrom((BWImageSettingInfo)toolSettingInfo);
    }
}
