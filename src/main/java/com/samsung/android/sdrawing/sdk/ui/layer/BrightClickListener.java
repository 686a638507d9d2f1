package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Bright button: previews effect 4 (LayerEffectProcessor's numbering) on the current layer and shows
 * its settings.
 */
class BrightClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    BrightClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.highlightRow(v);
        effectView.applyButton.setEnabled(true);
        if (effectView.commandListener != null)
            effectView.commandListener.onEffectSelected(4);
        effectView.loadEffect(4);
    }
}
