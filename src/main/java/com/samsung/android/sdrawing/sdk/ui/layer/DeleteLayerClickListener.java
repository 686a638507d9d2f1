/*
 * Handles the delete button of the layer panel by removing the manager's current layer from both
 * the layer manager and the view's own list. The view list is changed only after the manager
 * accepts the removal, which keeps the two in step. The registered listener is then told which
 * layer is now current, and the delete button and adapter are refreshed.
 */
package com.samsung.android.sdrawing.sdk.ui.layer;

import android.util.Log;
import android.view.View;

import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

/**
 * Listener for delete layer button
 *
 */
class DeleteLayerClickListener implements View.OnClickListener {
    final SDLayerView layerView;

    /**
     * Constructor of {@link DeleteLayerClickListener}
     *
     * @param layerView Holds the SDLayerView details
     */
    DeleteLayerClickListener(SDLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public void onClick(View view) {
        // The manager's current layer id is mapped to its position in the view list, because the
        // list is indexed by position rather than id.
        int currentLayerId = layerView.layerManager.getCurrentLayerId();
        int removalLayerIndex = 0;
        for (int index = 0; index < layerView.layers.size(); index++) {
            if (layerView.layers.get(index).getId() == currentLayerId) {
                removalLayerIndex = index;
            }
        }
        if (layerView.layerManager.removeLayer(currentLayerId)) {
            layerView.layers.remove(removalLayerIndex);
        } else {
            // the layer manager refused the removal: report error code 130
            Log.e(SDLayerView.TAG, ErrorMessages.getMessage(130));
            ErrorMessages.setLastError(130);
        }
        if (layerView.layerChangeListener != null) {
            // This runs whether or not the removal succeeded, and it reports the id that is
            // current after the attempt.
            layerView.layerChangeListener.onLayerRemove(layerView.layerManager
                    .getCurrentLayerId());
        }

        // The button stays enabled only with two or more layers left, so it cannot remove the only
        // remaining layer.
        if (layerView.layers.size() >= 2) {
            layerView.deleteButton.setEnabled(true);
        } else {
            layerView.deleteButton.setEnabled(false);
        }
        layerView.adapter.notifyDataSetChanged();
    }
}
