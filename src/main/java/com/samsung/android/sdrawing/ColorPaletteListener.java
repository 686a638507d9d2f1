/*
 * Passes each color the palette reports straight to the activity's tool menu through setColor, and
 * returns false from every change callback.
 */
package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.ui.pallete.SDColorPalette;

class ColorPaletteListener implements SDColorPalette.OnPalleteColorChangedListener {
    final SDrawingActivity activity;

    ColorPaletteListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onColorChanged(int colorResult) {
        activity.toolMenu.setColor(colorResult);
        return false;
    }
}
