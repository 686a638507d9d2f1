package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Blur button: previews effect 6 (LayerEffectProcessor's numbering) on the current layer and shows
 * its settings.
 */
class BlurClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    BlurClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.highlightRow(v);
        effectView.applyButton.setEnabled(true);
        if (effectView.commandListener != null)
            effectView.commandListener.onEffectSelected(6);
        effectView.loadEffect(6);
    }
}
