package com.samsung.android.sdrawing.sdk.engine.view;

/**
 * Called with true when symmetry is switched fully off.
 */
public interface SDSurface$SymmetryDisableListener {
    public void disableSelectionButton(boolean disable);
}
