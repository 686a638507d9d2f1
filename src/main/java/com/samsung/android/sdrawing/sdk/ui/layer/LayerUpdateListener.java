package com.samsung.android.sdrawing.sdk.ui.layer;

import com.samsung.android.sdrawing.sdk.layer.SDLayerManager.SDLayerUpdateListener;

/**
 * Listener for layer updation.
 *
 */
class LayerUpdateListener implements SDLayerUpdateListener {
    final SDLayerView layerView;

    /**
     * Constructor {@link LayerUpdateListener}
     *
     * @param layerView Holds the SDLayerView detail
     */
    LayerUpdateListener(SDLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public boolean onAllLayerRemoval() {
        // Rebuilds the list once every layer has been removed.
        layerView.refreshLayers();
        return false;
    }

    @Override
    public boolean onLayerCleared(int i) {
        return false;
    }

    @Override
    public boolean onLayerCreation(int i) {
        // Unlike the click listeners, which require two layers, a single list entry enables
        // deletion here.
        if (layerView.layers.size() > 0) {
            layerView.deleteButton.setEnabled(true);
        } else {
            layerView.deleteButton.setEnabled(false);
        }
        return false;
    }

    @Override
    public boolean onLayerLocked(int i, boolean b) {
        return false;
    }

    @Override
    public boolean onLayerMerged() {
        // Merging and removal both re-enable the add button.
        layerView.addButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onLayerOrderChanged(int i, int i1, int i2) {
        return false;
    }

    @Override
    public boolean onLayerRemoval(int i) {
        layerView.addButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onLayerSelection(int i) {
        return false;
    }

    @Override
    public boolean onLayerVisibilityChanged(int i, boolean b) {
        return false;
    }
}
