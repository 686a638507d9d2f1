package com.samsung.android.sdrawing;

import android.view.View;

import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

/**
 * The buttons of the selection's popup. Copy and Copy all copy the box (canvas units) from the
 * current layer or from the clipboard layer, which holds all visible layers. Paste places the copy
 * on the surface as a paste area, which the user moves and pastes with the okay tap onto the
 * current layer. Close clears the box.
 */
class SelectionEditClickListener implements View.OnClickListener {
    final SDToolMenu toolMenu;

    SelectionEditClickListener(SDToolMenu toolMenu) {
        this.toolMenu = toolMenu;
    }

    @Override
    public void onClick(View view) {
        SDSurface surface = toolMenu.surface;
        SDLayerManager layers = surface.getLayerManager();
        if (view.getId() == ViewIdResources.paste_button) {
            surface.setInsertion(true, layers.getCopyBuffer());
        } else if (view.getId() == ViewIdResources.cross_pop) {
            toolMenu.selectionPopup.dismiss();
            // The selection button shows the mode, which stays: only the box is cleared.
            surface.setSelectionEnabled(toolMenu.selectionButton.isSelected());
        } else {
            float[] box = surface.getSelectionArea();
            layers.copyToBuffer(box[0], box[1], box[2], box[3], view.getId() == ViewIdResources.copyall_button);
            toolMenu.pasteButton.setEnabled(layers.getCopyBuffer() != null);
        }
    }
}
