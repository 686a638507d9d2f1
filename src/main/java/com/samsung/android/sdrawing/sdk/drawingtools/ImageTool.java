/*
 * Keeps an image tool's current settings. It accepts only ImageSettingInfo and returns a copy
 * through one reused object.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class ImageTool implements IDrawingTool {
    private ImageSettingInfo toolSettings;
    private ImageSettingInfo returnedInfo;

    ImageTool() {
        toolSettings = new ImageSettingInfo();
        returnedInfo = new ImageSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // The copy lives in returnedInfo and is overwritten on each call, so a caller sees no
        // later setToolInfo change unless it calls this again.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // Null and any other subclass both land here: error 125 is recorded, then the exception is
        // thrown.
        if (!(toolSettingInfo instanceof ImageSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'ImageSettingInfo' type or maybe null!", null);
        }
        toolSettings.copyFrom((ImageSettingInfo)toolSettingInfo);
    }
}
