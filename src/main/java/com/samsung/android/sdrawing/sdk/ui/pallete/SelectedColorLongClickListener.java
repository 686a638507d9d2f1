package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A long press on the selected color circle starts dragging a copy of it. ShadeTouchListener
 * follows the finger and drops the color on a favourite shade.
 */
class SelectedColorLongClickListener implements View.OnLongClickListener {

    final SDColorPalette palette;

    SelectedColorLongClickListener(SDColorPalette palette) {
        this.palette = palette;
    }

    @Override
    public boolean onLongClick(View v) {
        // The drag image is a snapshot of the circle as it is drawn now.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
                Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        palette.dragBitmap = bitmap;

        // The drag starts at the circle's centre, in palette coordinates.
        int[] viewOrigin = new int[2];
        int[] paletteOrigin = new int[2];
        v.getLocationOnScreen(viewOrigin);
        palette.getLocationOnScreen(paletteOrigin);
        palette.dragPoint.x = viewOrigin[0] - paletteOrigin[0] + v.getWidth() / 2;
        palette.dragPoint.y = viewOrigin[1] - paletteOrigin[1] + v.getHeight() / 2;

        palette.dragging = true;
        v.setOnTouchListener(new ShadeTouchListener(this));
        palette.invalidate();
        return true;
    }
}
