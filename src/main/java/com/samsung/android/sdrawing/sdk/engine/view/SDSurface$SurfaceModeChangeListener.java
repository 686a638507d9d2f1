package com.samsung.android.sdrawing.sdk.engine.view;

/**
 * Reports when selection, insertion or colour picker mode is toggled.
 */
public interface SDSurface$SurfaceModeChangeListener {
    void onSelectionEnabled(boolean enabled);
    void onInsertionEnabled(boolean enabled);
    void onColorPickerEnabled(boolean enabled);
}
