/*
 * Records one user-defined canvas size: its name, width and height, plus the owning dialog. The
 * existing names are scanned when picking an unused default name.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

class CustomCanvasSize {
    String name;
    final CanvasSizeDialog dialog;
    int width;
    int height;

    public CustomCanvasSize(CanvasSizeDialog dialog, String name, int width, int height) {
        this.dialog = dialog;
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
