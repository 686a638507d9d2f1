/*
 * Holds PaintRollerSettingInfo settings for a tool: setToolInfo accepts only that type and copies
 * it into toolSettings, while getToolInfo refreshes a separate returnedInfo from toolSettings and
 * returns it.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class PaintRollerSettingsTool implements IDrawingTool {
    private PaintRollerSettingInfo toolSettings;
    private PaintRollerSettingInfo returnedInfo;

    public PaintRollerSettingsTool() {
        toolSettings = new PaintRollerSettingInfo();
        returnedInfo = new PaintRollerSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // returnedInfo is the only object ever returned, so callers share it and each call
        // overwrites its contents with the current toolSettings.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // A null argument fails this check too, so it reaches the error path.
        if (!(toolSettingInfo instanceof PaintRollerSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'RollerSettingInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((PaintRollerSettingInfo)toolSettingInfo);
    }
}
