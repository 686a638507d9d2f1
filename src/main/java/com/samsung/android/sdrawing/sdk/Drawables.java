package com.samsung.android.sdrawing.sdk;

/**
 * Ids of the selection frame's button images, each copied from the R.drawable field of the same
 * name.
 */
public final class Drawables {
    public static final int selection_normal_button = R.drawable.selection_normal_button;
    public static final int selection_ok_selected_button = R.drawable.selection_ok_selected_button;
    public static final int selection_cancel_selected_button = R.drawable.selection_cancel_selected_button;
    public static final int selection_ok_button = R.drawable.selection_ok_button;
    public static final int selection_cancel_button = R.drawable.selection_cancel_button;
}
