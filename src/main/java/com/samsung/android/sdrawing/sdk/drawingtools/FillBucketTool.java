/*
 * Keeps a fill bucket's current settings. New values must arrive as FillBucketSettingInfo, and
 * reads return a refreshed copy.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

class FillBucketTool implements IDrawingTool {
    private FillBucketSettingInfo toolSettings;
    private FillBucketSettingInfo returnedInfo;

    FillBucketTool() {
        toolSettings = new FillBucketSettingInfo();
        returnedInfo = new FillBucketSettingInfo();
    }

    @Override
    public ToolSettingInfo getToolInfo() {
        // The returned object is the same instance every time, refreshed here. Holding on to it
        // and changing it does not alter the tool's settings.
        returnedInfo.copyFrom(toolSettings);
        return returnedInfo;
    }

    @Override
    public void setToolInfo(ToolSettingInfo toolSettingInfo) {
        // Any other subclass, or null, records error code 125 and throws before toolSettings is
        // touched, so the old settings stay in place.
        if (!(toolSettingInfo instanceof FillBucketSettingInfo)) {
            ErrorMessages.setLastError(125);
            throw new TypeNotPresentException("'toolSettingInfo' doesn't match " +
                    "with 'FillBucketSettingInfo' type or maybe null!", null);
        }
        toolSettings.copyFrom((FillBucketSettingInfo)toolSettingInfo);
    }
}
