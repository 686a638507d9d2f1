package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Colourize button: previews effect 5 (LayerEffectProcessor's numbering) on the current layer and shows
 * its settings.
 */
class ColorizeClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    ColorizeClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.highlightRow(v);
        effectView.applyButton.setEnabled(true);
        if (effectView.commandListener != null)
            effectView.commandListener.onEffectSelected(5);
        effectView.loadEffect(5);
    }
}
