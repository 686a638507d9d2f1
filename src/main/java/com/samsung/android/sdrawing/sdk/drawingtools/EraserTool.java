/*
 * Keeps an eraser's current settings, takes new ones only as EraserSettingInfo, and returns a copy
 * of them through a single reused object.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class EraserTool implements IDrawingTool {
    private EraserSettingInfo toolSettings;
    private EraserSettingInfo returnedInfo;

    EraserTool() {
        toolSettings = new EraserSettingInfo();
        returnedInfo = new EraserSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // returnedInfo is refilled from toolSettings on each call, so changes a caller makes to
        // the returned object are lost on the next call unless passed to setToolInfo.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // null fails this test as well, so it gets error code 125 and the exception.
        if (!(toolSettingInfo instanceof EraserSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'EraserSettingInfo' type or maybe null!", null);
        }
        toolSettings.copyFrom((EraserSettingInfo)toolSettingInfo);
    }
}
