package com.samsung.android.sdrawing.sdk.ui.drawStyle;

/**
 * Listener for events from the drawing style interface.
 */
public interface SDDrawStyleListener {

    /**
     * Called when a geometric shape is touched.
     *
     * @param ellipse first shape state flag
     * @param clockwiseRotation second shape state flag
     * @param counterclockwiseRotation third shape state flag
     * @param photo fourth shape state flag
     */
    void onGeometricShapeTouched(boolean ellipse, boolean clockwiseRotation, boolean counterclockwiseRotation, boolean photo);
}
