/*
 * Turns a click on a color circle into a picker color change that notifies listeners, reading the
 * color from the circle's tag.
 */
package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.view.View;

class ColorClickListener implements View.OnClickListener {

    final SDColorPalette palette;

    ColorClickListener(SDColorPalette palette) {
        this.palette = palette;
    }

    public void onClick(View v) {
        palette.colorPickerView.setColorInternal(
                Integer.parseInt(v.getTag().toString()), true);
    }
}
