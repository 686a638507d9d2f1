/*
 * Collects dimension resource ids under one class for the SDK code. Each field holds an id into
 * the resource table, not a size, so callers must resolve it through Resources, for example
 * getDimensionPixelSize, which gives the value for the current screen configuration.
 */
package com.samsung.android.sdrawing.sdk;

/**
 * Ids of dimension resources, each copied from the R.dimen field of the same name.
 */
public final class DimenRes {
    /**
     * Each field name must match its R.dimen name exactly, or the assignment does not compile; the
     * fields are kept in alphabetical order.
     */
    public static final int color_circle_box = R.dimen.color_circle_box;
    public static final int color_circle_center = R.dimen.color_circle_center;
    public static final int color_circle_radius = R.dimen.color_circle_radius;
    public static final int diff_from_insertion_bottom = R.dimen.diff_from_insertion_bottom;
    public static final int fingertip_size = R.dimen.fingertip_size;
    public static final int hue_panel_height = R.dimen.hue_panel_height;
    public static final int insertion_okay_btn_radius = R.dimen.insertion_okay_btn_radius;
    public static final int list_layer_height = R.dimen.list_layer_height;
    public static final int list_layer_width = R.dimen.list_layer_width;
    public static final int preview_height = R.dimen.preview_height;
    public static final int preview_width = R.dimen.preview_width;
    public static final int sd_pallete_color_circle_center_x = R.dimen.sd_pallete_color_circle_center_x;
    public static final int sd_pallete_color_circle_center_y = R.dimen.sd_pallete_color_circle_center_y;
    public static final int sd_pallete_color_circle_radius = R.dimen.sd_pallete_color_circle_radius;
    public static final int sd_pallete_inner_gap = R.dimen.sd_pallete_inner_gap;
    public static final int sub_tool_item_size = R.dimen.sub_tool_item_size;
    public static final int tool_item_size = R.dimen.tool_item_size;
}
