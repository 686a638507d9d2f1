package com.samsung.android.sdrawing.sdk;

/**
 * Ids of array resources, each copied from the R.array field of the same name.
 */
public final class ArrayResources {
    public static final int color_palette_defaults = R.array.color_palette_defaults;
}
