package com.samsung.android.sdrawing.sdk.ui.layer;

import android.view.View;

/**
 * Click on the "Keep original" box. The box toggles itself and ApplyClickListener reads it when
 * apply is pressed (checked: the result goes to a new layer), so nothing else changes here.
 */
class KeepOriginalCheckClickListener implements View.OnClickListener {
    KeepOriginalCheckClickListener(SDLayerEffectView effectView) {
    }

    @Override
    public void onClick(View v) {
    }
}
