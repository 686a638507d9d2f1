package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Listener for duplicating the layer
 *
 */
class DuplicateLayerClickListener implements View.OnClickListener {
    final LayerOptionsDialog dialog;

    /**
     * Constructor for {@link DuplicateLayerClickListener}
     *
     * @param dialog Holds the LayerOptionsDialog details
     */
    DuplicateLayerClickListener(LayerOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Passes true, where the add button passes false. The delete button is then updated for
        // the new count.
        dialog.layerView.addLayer(true, null);
        if (dialog.layerView.layers.size() >= 2) {
            dialog.layerView.deleteButton.setEnabled(true);
        } else {
            dialog.layerView.deleteButton.setEnabled(false);
        }
        dialog.dismiss();
    }
}
