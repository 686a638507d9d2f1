package com.samsung.android.sdrawing;

import android.os.Message;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;

/**
 * Rebuilds the drawing, reapplies the stored settings of the current tool, reloads the document
 * and then signals loadingDismissHandler.
 */
class ToolRefreshRunnable implements Runnable {
    final SDrawingActivity activity;

    ToolRefreshRunnable(SDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sdDrawing.reset();
        activity.sdDrawing.initialize();
        // The current tool id is read after reinitializing, and its stored settings are applied
        // only after it is reselected.
        int toolId = activity.toolManager.getCurrentToolType();
        // Switch to tool 107 and back to the current tool before reloading its settings.
        activity.toolManager.initDefaultTool(107);
        activity.toolManager.initDefaultTool(toolId);
        ToolSettingInfo setting = ToolSettingsPrefs.loadToolSettings(activity.toolSettingsPrefs,
                toolId, activity.toolManager.getToolInfo(toolId).getClass(), activity.toolManager.getToolInfo(toolId));
        activity.toolManager.initDefaultToolWithInfo(toolId, setting);
        activity.runOnUiThread(new NoOpRunnable(this));

        // A failed load triggers a temp-file auto-save; loadingDismissHandler gets a message either
        // way.
        if (!activity.drawingSurface.loadCanvas(activity.sdDrawing.getDocument(), 0)) {
            activity.autoSaveTempFile();
        }
        activity.loadingDismissHandler.sendMessage(new Message());
    }
}
