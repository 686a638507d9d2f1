/*
 * Stores PaletteKnifeSettingInfo settings: setToolInfo rejects other types and copies accepted
 * input into toolSettings, and getToolInfo copies toolSettings into one returnedInfo instance that
 * it returns on every call.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class PaletteKnifeTool implements IDrawingTool {
    private PaletteKnifeSettingInfo toolSettings;
    private PaletteKnifeSettingInfo returnedInfo;

    public PaletteKnifeTool() {
        toolSettings = new PaletteKnifeSettingInfo();
        returnedInfo = new PaletteKnifeSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // Because returnedInfo is reused, a value read from an earlier result can change after a
        // later getToolInfo call.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // Null fails instanceof too; setLastError runs before the throw so the error code is
        // recorded even though the method exits.
        if (!(toolSettingInfo instanceof PaletteKnifeSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'PaletteKnifeSettingInfo' type or maybe null!", null);
        }

        toolSettings.copyFrom((PaletteKnifeSettingInfo)toolSettingInfo);
    }
}
