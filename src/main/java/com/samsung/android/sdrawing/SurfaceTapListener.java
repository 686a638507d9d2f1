/*
 * Reacts to touches and taps on the drawing surface. It closes open popups and menus, forwards
 * touches to the tool bar and the tool menu, and refreshes undo and redo availability after
 * certain actions. After any tap it also hides whatever fragment is shown in the placeholder
 * container.
 */
package com.samsung.android.sdrawing;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

class SurfaceTapListener implements SDSurface.SDSurfaceTapListener {
    final SDrawingActivity activity;

    SurfaceTapListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    /**
     * A touch of kind 0 closes open popups and passes the touch to both bars. Undo and redo state
     * is refreshed when action is 1, 3 or 4.
     */
    public boolean onSurfaceTouched(int layer, int action, boolean handled) {
        if (layer == 0) {
            if (this.activity.popupWindow != null) {
                this.activity.popupWindow.dismiss();
            }
            if (this.activity.toolBar != null) {
                this.activity.toolBar.handleSurfaceTouch(action, handled);
            }
            if (this.activity.toolMenu != null) {
                this.activity.toolMenu.handleSurfaceTouch(action, handled);
            }
            this.activity.toolMenu.dismiss();
        }
        if (1 == action || 3 == action || 4 == action) {
            this.activity.updateUndoRedoState();
        }
        return false;
    }

    public boolean onSurfaceTapped(int id) {
        switch (id) {
            // Case 0 has no break, so it falls through into the undo and redo refresh shared with
            // cases 1 and 2.
            case 0:
                this.activity.popupWindow.dismiss();
                this.activity.toolMenu.dismiss();
            case 1:
            case 2:
                this.activity.updateUndoRedoState();
                break;
        }
        // This runs for every tap id, including ids the switch does not list. The placeholder
        // fragment is hidden rather than removed, so it stays attached and keeps its state.
        FragmentManager fragmentManager = this.activity.getFragmentManager();
        Fragment findFragmentById = fragmentManager.findFragmentById(R.id.placeholder);
        if (findFragmentById != null) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.hide(findFragmentById);
            beginTransaction.commit();
        }
        return true;
    }
}
