/*
 * Reacts to layer events from the layer view on behalf of the drawing activity. Clearing or
 * removing a layer re-reads the history manager and sets the tool menu's undo and redo buttons
 * from it. Merging disables both buttons, selection is only logged, and the other events do
 * nothing. Each callback returns false.
 */
package com.samsung.android.sdrawing;

import android.util.Log;

import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerView;

class LayerChangeListener implements SDLayerView.SDLayerChangeListener {
    final SDrawingActivity activity;

    LayerChangeListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLayerCreate() {
        return false;
    }

    @Override
    public boolean onLayerSelected(int index) {
        Log.i("SDrawingApp", "onLayerSelected handled in App...: " + index);
        return false;
    }

    @Override
    public boolean onLayerLongPress() {
        return false;
    }

    @Override
    public boolean onLayerClear(int index) {
        // Starts true and is cleared only when the history manager reports no redo steps, so a
        // redo availability of 2 enables redo and 0 disables it.
        boolean redoEnabled = true;
        activity.toolMenu.setUndoEnable(activity.historyManager.getUndoAvailability() > 0);
        SDToolMenu menu = activity.toolMenu;
        if (activity.historyManager.getRedoAvailability() <= 0) {
            redoEnabled = false;
        }
        menu.setRedoEnable(redoEnabled);
        return false;
    }

    @Override
    public boolean onLayerRemove(int index) {
        boolean redoEnabled = true;
        activity.toolMenu.setUndoEnable(activity.historyManager.getUndoAvailability() > 0);
        SDToolMenu menu = activity.toolMenu;
        if (activity.historyManager.getRedoAvailability() <= 0) {
            redoEnabled = false;
        }
        menu.setRedoEnable(redoEnabled);
        return false;
    }

    @Override
    public boolean onLayerLock(int index) {
        return false;
    }

    @Override
    public boolean onLayerVisibilityChange(int index) {
        return false;
    }

    @Override
    public boolean onLayerMerged() {
        // Both buttons are turned off without consulting the history manager.
        activity.toolMenu.setUndoEnable(false);
        activity.toolMenu.setRedoEnable(false);
        return false;
    }
}
