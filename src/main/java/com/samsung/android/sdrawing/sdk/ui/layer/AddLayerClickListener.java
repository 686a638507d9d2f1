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
        // A layer is added only when a listener is registered and its onLayerCreate returns false.
        // With no listener the button does nothing.
        if (layerView.layerChangeListener != null) {
            if (!layerView.layerChangeListener.onLayerCreate()) {
                layerView.addLayer(false, null);
            }
        }
    }
}
