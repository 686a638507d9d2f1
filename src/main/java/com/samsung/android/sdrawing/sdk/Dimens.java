/*
 * Holds only resource ids for the selection frame; the pixel sizes behind them live in the dimens
 * resources and are resolved at run time through Resources.
 */
package com.samsung.android.sdrawing.sdk;

/**
 * Ids of the selection frame's dimension resources, each copied from the R.dimen field of the
 * same name.
 */
public final class Dimens {
    /**
     * A renamed or deleted dimen resource breaks the build at these assignments rather than
     * failing at run time.
     */
    public static final int selection_resize_point = R.dimen.selection_resize_point;
    public static final int selection_rotate_point_radius = R.dimen.selection_rotate_point_radius;
    public static final int selection_rotate_text_x = R.dimen.selection_rotate_text_x;
    public static final int selection_rotate_text_y1 = R.dimen.selection_rotate_text_y1;
    public static final int selection_rotate_text_y2 = R.dimen.selection_rotate_text_y2;
    public static final int selection_rotate_text_size = R.dimen.selection_rotate_text_size;
    public static final int selection_rotate_round_rect = R.dimen.selection_rotate_round_rect;
    public static final int selection_button_gap = R.dimen.selection_button_gap;
    public static final int selection_button_width = R.dimen.selection_button_width;
    public static final int selection_button_height = R.dimen.selection_button_height;
    public static final int selection_point_radius = R.dimen.selection_point_radius;
    public static final int selection_button_size = R.dimen.selection_button_size;
}
