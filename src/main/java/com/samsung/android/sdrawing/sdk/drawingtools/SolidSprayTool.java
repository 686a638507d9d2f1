/*
 * Stores SolidSpraySettingInfo settings: setToolInfo checks the argument's type and copies it into
 * toolSettings, and getToolInfo copies toolSettings into one reused returnedInfo object that every
 * call returns.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

public class SolidSprayTool implements IDrawingTool {
    private SolidSpraySettingInfo toolSettings;
    private SolidSpraySettingInfo returnedInfo;

    SolidSprayTool() {
        toolSettings = new SolidSpraySettingInfo();
        returnedInfo = new SolidSpraySettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // Since returnedInfo is shared across calls, a caller that needs a stable snapshot must
        // copy it before the next getToolInfo call.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // instanceof is false for null, so null input takes this path too; the error code is set
        // before the throw ends the method.
        if (!(toolSettingInfo instanceof SolidSpraySettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'ImageSettingInfo' type or maybe null!", null);
        }
        toolSettings.copyFrom((SolidSpraySettingInfo)toolSettingInfo);
    }
}
