/*
 * Holds one row of the preset list: a name, a width and a height, plus the owning dialog.
 */
package com.samsung.android.sdrawing.sdk.ui.canvas;

class CanvasPreset {
    String name;
    final CanvasSizeDialog dialog;
    int width;
    int height;

    public CanvasPreset(CanvasSizeDialog dialog, String name, int width, int height) {
        this.dialog = dialog;
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
