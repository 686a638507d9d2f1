package com.samsung.android.sdrawing;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

class SurfaceTapListener implements SDSurface.SDSurfaceTapListener {
    final SDrawingActivity activity;

    SurfaceTapListener(SDrawingActivity sDrawingActivity) {
        this.activity = sDrawingActivity;
    }

    /**
     * A touch of kind 0 closes open popups and passes the touch to both bars. Undo and redo state
     * is refreshed when i2 is 1, 3 or 4.
     */
    public boolean onSurfaceTouched(int i, int i2, boolean z) {
        if (i == 0) {
            if (this.activity.popupWindow != null) {
                this.activity.popupWindow.dismiss();
            }
            if (this.activity.toolBar != null) {
                this.activity.toolBar.handleSurfaceTouch(i2, z);
            }
            if (this.activity.toolMenu != null) {
                this.activity.toolMenu.handleSurfaceTouch(i2, z);
            }
            this.activity.toolMenu.dismiss();
        }
        if (1 == i2 || 3 == i2 || 4 == i2) {
            this.activity.updateUndoRedoState();
        }
        return false;
    }

    public boolean onSurfaceTapped(int i) {
        switch (i) {
            // Case 0 has no break, so it falls through and also refreshes undo and redo state like
            // cases 1 and 2.
            case 0:
                this.activity.popupWindow.dismiss();
                this.activity.toolMenu.dismiss();
            case 1:
            case 2:
                this.activity.updateUndoRedoState();
                break;
        }
        // For every tap kind, any fragment in the placeholder is hidden; the method always returns
        // true.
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
