/*
 * Keeps a PaintRollerSettingInfo as the tool's settings; setToolInfo type-checks and copies input
 * into it, and getToolInfo copies it out into one reused returnedInfo object.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class PaintRollerTool implements IDrawingTool {
    private PaintRollerSettingInfo toolSettings;
    private PaintRollerSettingInfo returnedInfo;

    public PaintRollerTool() {
        toolSettings = new PaintRollerSettingInfo();
        returnedInfo = new PaintRollerSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // Callers get toolSettings' values through returnedInfo rather than toolSettings itself,
        // and the same returnedInfo is refilled on each call.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // Null and any other ToolSettingInfo subtype both fail instanceof, so either sets error
        // 125 before the exception is thrown.
        if (!(toolSettingInfo instanceof PaintRollerSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'RollerSettingInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((PaintRollerSettingInfo)toolSettingInfo);
    }
}
