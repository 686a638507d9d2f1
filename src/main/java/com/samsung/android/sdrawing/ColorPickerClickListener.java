package com.samsung.android.sdrawing;

import android.view.View;

class ColorPickerClickListener implements View.OnClickListener {
    final SDrawingActivity activity;

    ColorPickerClickListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    /**
     * Turns on the surface's colour picker, which hands the colour under it to the palette
     * (UiFactory); the tapped view is not used.
     */
    public void onClick(View view) {
        this.activity.drawingSurface.setColorPickerEnabled(true, this.activity.uiFactory);
    }
}
