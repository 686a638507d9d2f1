/*
 * Handles the merge option of the layer options dialog. It counts real layers by leaving out the
 * preview layer and shows a toast when fewer than two remain. Otherwise, unless a listener takes
 * over, it merges every layer in the manager and reduces the view list to the single result. Both
 * paths then refresh the delete button and dismiss the dialog.
 */
package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;
import android.widget.Toast;

/**
 * Listener for layer merge
 *
 */
class MergeLayersClickListener implements View.OnClickListener {
    final LayerOptionsDialog dialog;

    /**
     * Constructor for {@link MergeLayersClickListener}
     *
     * @param dialog Holds the LayerOptionsDialog detail
     */
    MergeLayersClickListener(LayerOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // For example, three layers plus a preview give 2, so merging goes ahead; two layers plus
        // a preview give 1, so the toast is shown.
        final int mergeLayerCount = dialog.layerView.layerManager.getLayers().size() - (dialog.layerView.layerManager.getPreviewLayer() == null ? 0 : 1);
        if (mergeLayerCount < 2) {
            Toast.makeText(dialog.layerView.context, "There is only one layer.",
                    Toast.LENGTH_SHORT).show();
        } else {
            // A listener that returns true handles the merge itself; without one the layers are
            // merged here.
            if (dialog.layerView.layerChangeListener == null || !dialog.layerView.layerChangeListener.onLayerMerged()) {
                    dialog.layerView.layerManager.mergeAllLayers();
                    // The view list is replaced by the single layer the manager reports under its
                    // current id after the merge.
                    dialog.layerView.layers.clear();
                    dialog.layerView.layers
                            .add(0, dialog.layerView.layerManager.getLayers()
                                    .get(dialog.layerView.layerManager.getCurrentLayerId()));
                    // Invalidated rather than changed, because the whole set of rows has been
                    // replaced.
                    dialog.layerView.adapter.notifyDataSetInvalidated();
                    dialog.layerView.layerManager
                            .selectLayer(dialog.layerView.layerManager
                                    .getCurrentLayerId());

            }
        }
        // Runs on every path, including after the toast, so the button matches the list as it now
        // stands.
        if (dialog.layerView.layers.size() >= 2) {
            dialog.layerView.deleteButton.setEnabled(true);
        } else {
            dialog.layerView.deleteButton.setEnabled(false);
        }
        // Dismissing on every path makes the dialog's onDismiss clear its showing flag, so the
        // options button can open it again.
        dialog.dismiss();
    }
}
