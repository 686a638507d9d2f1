/*
 * Applies a canvas size chosen in the size dialog to an SDSurface. It stores the size, refits the
 * view and reapplies the translation for the current display rotation. It then resizes the drawing
 * canvas, rebuilds the layers, turns off the editing modes, and last passes the surface and canvas
 * sizes to the storage manager.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.content.Context;
import android.view.WindowManager;

import com.samsung.android.sdrawing.sdk.ui.canvas.CanvasSizeDialog;

class SurfaceSizeClickListener implements CanvasSizeDialog.ItemClickListener {

    final SDSurface surface;

    SurfaceSizeClickListener(SDSurface p_surface) {
        super();
        surface = p_surface;
    }

    @Override
    public void onItemClick(int width, int height) {
        surface.canvasWidth = width;
        surface.canvasHeight = height;
        // Runs only after both new dimensions are stored on the surface.
        surface.fitToViewport();
        WindowManager wm = (WindowManager) surface.context
                .getSystemService(Context.WINDOW_SERVICE);
        // Reads the rotation again instead of reusing the cached one, so the translation matches
        // the display as it is now.
        surface.displayRotation = wm.getDefaultDisplay().getRotation();
        surface.setTranslation(surface.displayRotation);
        surface.sdCanvas.setCanvasSize(surface.canvasWidth, surface.canvasHeight);
        surface.sdCanvas.changeCanvasSize(surface.canvasWidth, surface.canvasHeight);
        // All layers are reported as removed; a preview layer is made again only when preview is
        // on.
        surface.sdCanvas.getLayerManager().notifyAllLayerRemoval();
        if (surface.previewEnabled) {
            surface.sdCanvas.getLayerManager().createPreviewLayer();
        }
        // Turns off color picking, selection, insertion and symmetry (passing 1) so that none of
        // them carries over to the new size.
        surface.setColorPickerEnabled(false, null);
        surface.setSelectionEnabled(false);
        surface.toggleInsertion(false);
        surface.setSymmetryMode(false, 1);
        surface.invalidate();
        surface.sdCanvas.getStorageManager().updateSizes(
                surface.surfaceWidth,
                surface.surfaceHeight,
                surface.canvasWidth, surface.canvasHeight);
    }
}
