/*
 * Receives layer manager events for the layer panel and keeps its add and delete buttons in step
 * with them. Only the all-removed, creation, merge and removal events change anything in the view;
 * the rest do nothing. Every callback returns false.
 */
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
        // Rebuilds the panel's layer list once the manager reports that every layer is gone.
        layerView.refreshLayers();
        return false;
    }

    @Override
    public boolean onLayerCleared(int layerID) {
        return false;
    }

    @Override
    public boolean onLayerCreation(int layerID) {
        // Enables delete whenever the view's list holds at least one entry at the moment the
        // manager reports a new layer.
        if (layerView.layers.size() > 0) {
            layerView.deleteButton.setEnabled(true);
        } else {
            layerView.deleteButton.setEnabled(false);
        }
        return false;
    }

    @Override
    public boolean onLayerLocked(int layerID, boolean locked) {
        return false;
    }

    @Override
    public boolean onLayerMerged() {
        // A merge leaves fewer layers, so adding becomes possible again.
        layerView.addButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onLayerOrderChanged(int layerID, int originalIndex, int newIndex) {
        return false;
    }

    @Override
    public boolean onLayerRemoval(int layerID) {
        // As with a merge, a removal frees room, so the add button is enabled again.
        layerView.addButton.setEnabled(true);
        return false;
    }

    @Override
    public boolean onLayerSelection(int layerID) {
        return false;
    }

    @Override
    public boolean onLayerVisibilityChanged(int layerID, boolean visibility) {
        return false;
    }
}
