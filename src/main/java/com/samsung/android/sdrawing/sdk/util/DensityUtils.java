package com.samsung.android.sdrawing.sdk.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the screen density.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounded to whole pixels: 5dp at density 1.5 gives 8.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
