package com.samsung.android.sdrawing.sdk;

/**
 * Ids of colour resources, each copied from the R.color field of the same name.
 */
public final class ColorResources {
    public static final int default_app_color = R.color.default_app_color;
    public static final int selected_layer_color = R.color.selected_layer_color;
}
