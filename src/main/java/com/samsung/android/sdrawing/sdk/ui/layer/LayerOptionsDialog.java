package com.samsung.android.sdrawing.sdk.ui.layer;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;

/**
 * Class which provides UI for layer setting view dialog.
 *
 */
public class LayerOptionsDialog extends DialogFragment {
    final SDLayerView layerView;
    boolean showing = false;

    /**
     * The framework's constructor, which recreates the dialog after a rotation or a restored
     * process. The layer panel it belonged to is gone then, so onCreateView closes it.
     */
    public LayerOptionsDialog() {
        this(null);
    }

    /**
     * Constructor for {@link LayerOptionsDialog}
     *
     * @param layerView Holds the SDLayerView details
     */
    LayerOptionsDialog(SDLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (layerView == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View layerLayoutView = inflater.inflate(
                LayoutResources.layer_options_layout, container);
        LinearLayout mergeLayersView = (LinearLayout) layerLayoutView
                .findViewById(ViewIdResources.merge_view);
        // The excluded layer does not count. For example, a map of 3 with an excluded layer gives
        // 2.
        final int mergeLayerCount = layerView.layerManager.getLayers().size() - (layerView.layerManager.getPreviewLayer() == null ? 0 : 1);
        // Merge is disabled only at exactly one layer. The click listener checks the count again
        // before merging.
        if (mergeLayerCount == 1) {
            mergeLayersView.setEnabled(false);
        } else {
            mergeLayersView.setEnabled(true);
        }
        mergeLayersView.setOnClickListener(new MergeLayersClickListener(this));

        LinearLayout duplicateLayerView = (LinearLayout) layerLayoutView
                .findViewById(ViewIdResources.duplicate_view);
        duplicateLayerView
                .setOnClickListener(new DuplicateLayerClickListener(this));

        // A window feature must be requested before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        return layerLayoutView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the flag so the next options tap can open the dialog again.
        showing = false;
    }
}
