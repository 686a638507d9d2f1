package com.samsung.android.sdrawing.sdk.engine.view;

/**
 * Receives the colour picker target's centre in canvas coordinates.
 */
public interface SDSurface$ColorPickerPositionUpdateListener {
    public void onPositionChanged(float x, float y);
}
