package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Greyscale button: previews effect 3 (LayerEffectProcessor's numbering) on the current layer and shows
 * its settings.
 */
class GrayscaleClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    GrayscaleClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.highlightRow(v);
        effectView.applyButton.setEnabled(true);
        if (effectView.commandListener != null)
            effectView.commandListener.onEffectSelected(3);
        effectView.loadEffect(3);
    }
}
