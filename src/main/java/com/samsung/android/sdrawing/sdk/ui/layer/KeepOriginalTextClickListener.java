package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * The "Keep original" label is part of its check box: a tap on it clicks the box.
 */
class KeepOriginalTextClickListener implements View.OnClickListener {
    private final SDLayerEffectView effectView;

    KeepOriginalTextClickListener(SDLayerEffectView effectView) {
        this.effectView = effectView;
    }

    @Override
    public void onClick(View v) {
        effectView.keepOriginalCheckBox.performClick();
    }
}
