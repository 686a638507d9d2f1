package com.samsung.android.sdrawing.sdk.ui.layer;

import android.app.Activity;
import android.view.View;

/**
 * Listener for "Layer option clicked" which used
 * to show dialog for duplicate and  merge layers option.
 *
 */
class LayerOptionsClickListener implements View.OnClickListener {
    final SDLayerView layerView;

    /**
     * Constructor of {@link LayerOptionsClickListener}
     *
     * @param layerView Holds the SDLayerView details
     */
    LayerOptionsClickListener(SDLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before show, so repeated taps open one dialog. It has to be cleared when
        // the dialog goes away. The context must be an Activity, otherwise the cast fails.
        if (!layerView.optionsDialog.showing) {
            layerView.optionsDialog.showing = true;
            layerView.optionsDialog.show(((Activity) layerView.context)
                    .getFragmentManager(), "show_layer_option");
        }
    }
}
