package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for "Layer item clicked"
 *
 */
class LayerItemClickListener implements AdapterView.OnItemClickListener {
    final SDLayerView layerView;

    /**
     * Constructor for {@link LayerItemClickListener}
     *
     * @param layerView Holds the SDLayerView details
     */
    LayerItemClickListener(SDLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int clickedPosition, long id) {
        // The clicked position indexes the layers list directly. The refresh redraws the selection
        // state.
        layerView.layerManager.selectLayer(layerView.layers.get(clickedPosition).getId());
        layerView.adapter.notifyDataSetChanged();
    }
}
