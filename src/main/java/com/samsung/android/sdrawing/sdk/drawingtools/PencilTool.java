/*
 * Keeps a PencilSettingInfo as the tool's settings; setToolInfo accepts only that type and copies
 * it in, and getToolInfo copies the stored values into a second instance that it returns.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class PencilTool implements IDrawingTool {
    private PencilSettingInfo toolSettings;
    private PencilSettingInfo returnedInfo;

    PencilTool() {
        toolSettings = new PencilSettingInfo();
        returnedInfo = new PencilSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // returnedInfo is created once in the constructor and refilled here, so every caller holds
        // the same object.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // Null input fails this check as well, so error 125 is set and the exception thrown.
        if (!(toolSettingInfo instanceof PencilSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'PencilSettingInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((PencilSettingInfo)toolSettingInfo);
    }
}
