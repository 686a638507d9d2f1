/*
 * Performs one undo step. It closes the activity's popup and the tool menu, undoes in the local
 * history and in the network manager when one exists, then updates the undo and redo buttons.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final SDrawingActivity activity;

    UndoClickListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.popupWindow != null) {
            this.activity.popupWindow.dismiss();
        }
        this.activity.toolMenu.dismiss();
        this.activity.historyManager.undo();
        if (this.activity.networkManager != null) {
            this.activity.networkManager.undo();
        }
        // Undo is disabled only when no undo steps remain, while redo is enabled after every undo.
        if (this.activity.historyManager.getUndoAvailability() == 0) {
            this.activity.toolMenu.setUndoEnable(false);
        }
        this.activity.toolMenu.setRedoEnable(true);
    }
}
