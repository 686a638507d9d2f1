/*
 * When the history manager reports a reset, both the undo and the redo controls of the activity's
 * tool menu are disabled.
 */
package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.history.SDHistoryManager;

class HistoryResetListener implements SDHistoryManager.HistoryManagerListener {
    final SDrawingActivity activity;

    HistoryResetListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    public void onResetHistory() {
        this.activity.toolMenu.setUndoEnable(false);
        this.activity.toolMenu.setRedoEnable(false);
    }
}
