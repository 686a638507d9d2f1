package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Sepia button: previews effect 1 (LayerEffectProcessor's numbering) on the current layer and shows
 * its settings.
 */
class SepiaClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    SepiaClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.highlightRow(v);
        effectView.applyButton.setEnabled(true);
        if (effectView.commandListener != null)
            effectView.commandListener.onEffectSelected(1);
        effectView.loadEffect(1);
    }
}
