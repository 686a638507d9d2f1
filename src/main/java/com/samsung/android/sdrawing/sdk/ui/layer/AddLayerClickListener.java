package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Listener for add layer button
 *
 */
class AddLayerClickListener implements View.OnClickListener {
    final SDLayerView layerView;

    /**
     * Constructor for {@link AddLayerClickListener}
     *
     * @param layerView Holds the SDLayerView details
     */
    AddLayerClickListener(SDLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public void onClick(View view) {
        // A layer is added unless a registered listener's onLayerCreate returns true, which means
        // it handled the add itself.
        if (layerView.layerChangeListener == null || !layerView.layerChangeListener.onLayerCreate()) {
            layerView.addLayer(false, null);
        }
    }
}
