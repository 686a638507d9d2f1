package com.samsung.android.sdrawing.sdk.ui.layer;

import com.samsung.android.sdrawing.sdk.layer.SDLayer;

/**
 * Listener for order changes of the layer list items
 *
 */
class LayerOrderChangeListener implements LayerListView.OnMoveCompletedListener {
    final SDLayerView layerView;

    /**
     * Constructor of {@link LayerOrderChangeListener}
     *
     * @param layerView Holds the SDLayerView details
     */
    LayerOrderChangeListener(SDLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public void onOrderChanged(int from, int to) {
        // Remove then insert mirrors the drag. For example, [A, B, C] moved from 0 to 2 gives [B,
        // C, A].
        final SDLayer layer = layerView.layers.remove(from);
        layerView.layers.add(to, layer);
        layerView.adapter.notifyDataSetInvalidated();
        // The manager is moved after the list, and then the moved layer becomes the selected one.
        layerView.layerManager.changeLayerOrder(layer.getId(), from, to);
        layerView.layerManager.selectLayer(layer.getId());
    }
}
