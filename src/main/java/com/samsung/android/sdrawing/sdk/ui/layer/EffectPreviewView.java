package com.samsung.android.sdrawing.sdk.ui.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a picture of the current layer in the effect panel, scaled to fit.
 */
public class EffectPreviewView extends ImageView {

    public EffectPreviewView(Context context, Bitmap bitmap) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
    }
}
