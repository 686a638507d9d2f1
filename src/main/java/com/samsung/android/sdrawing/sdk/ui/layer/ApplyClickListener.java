package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Apply button: commits the previewed effect to the current layer (101), or to a new layer on top
 * when "Keep original" is checked (102). The command listener then takes its copy of the layer
 * that is current afterwards, for the next effect.
 */
class ApplyClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    ApplyClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.notifyEffectApplied(effectView.keepOriginalCheckBox.isChecked() ? 102 : 101);
        effectView.resetSelection();
        if (effectView.commandListener != null)
            effectView.commandListener.onEffectLayerChanged(effectView.layerManager.getCurrentLayerId());
        effectView.layerList.refresh();
        effectView.refreshPreview();
    }
}
