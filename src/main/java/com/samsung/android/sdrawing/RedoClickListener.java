/*
 * Performs one redo step. It closes the activity's popup and the tool menu, redoes in the local
 * history and in the network manager when one exists, then updates the undo and redo buttons.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
    final SDrawingActivity activity;

    RedoClickListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
        this.activity.toolMenu.dismiss();
        this.activity.historyManager.redo();
        if (this.activity.networkManager != null) {
            this.activity.networkManager.redo();
        }
        // Redo is disabled only when no redo steps remain.
        if (this.activity.historyManager.getRedoAvailability() == 0) {
            this.activity.toolMenu.setRedoEnable(false);
        }
        this.activity.toolMenu.setUndoEnable(true);
    }
}
