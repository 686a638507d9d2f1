package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Negative button: previews effect 2 (LayerEffectProcessor's numbering) on the current layer and shows
 * its settings.
 */
class NegativeClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    NegativeClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.highlightRow(v);
        effectView.applyButton.setEnabled(true);
        if (effectView.commandListener != null)
            effectView.commandListener.onEffectSelected(2);
        effectView.loadEffect(2);
    }
}
