package com.samsung.android.sdrawing.sdk.ui.pallete;

/**
 * Keys of UpdateArgs values sent with colour updates.
 */
public final class ColorKeys {
    /** The colour (Integer); the same key as ColorFloatingView.colorKey. */
    public static final int COLOR = 30;

    private ColorKeys() {
    }
}
