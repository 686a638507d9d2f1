package com.samsung.android.sdrawing.sdk;

/**
 * Ids of layout files to inflate, each copied from the R.layout field of the same name.
 * main_layout and sub_toolbar also exist as view ids in ViewIdResources with different values.
 * Only the constants here belong in an inflater or setContentView.
 */
public final class LayoutResources {
    public static final int circular_slider = R.layout.circular_slider;
    public static final int sdcolor_palette_layout = R.layout.sdcolor_palette_layout;
    public static final int alert_dialog = R.layout.alert_dialog;
    public static final int canvas_list_item = R.layout.canvas_list_item;
    public static final int new_canvas_dialog = R.layout.new_canvas_dialog;
    public static final int edit_bitmap_layout = R.layout.edit_bitmap_layout;
    public static final int insert_main = R.layout.insert_main;
    public static final int layer_main = R.layout.layer_main;
    public static final int layer_options_layout = R.layout.layer_options_layout;
    public static final int layer_list_item = R.layout.layer_list_item;
    public static final int main_layout = R.layout.main_layout;
    public static final int share_dialog = R.layout.share_dialog;
    public static final int contact_list_row = R.layout.contact_list_row;
    public static final int tool_item = R.layout.tool_item;
    public static final int tool_settings = R.layout.tool_settings;
    public static final int tool_item_settings = R.layout.tool_item_settings;
    /**
     * This is a separate name from tool_settings, so the system will not swap it in on rotation.
     * Whatever code inflates the tool settings has to choose between the two itself.
     */
    public static final int tool_settings_land = R.layout.tool_settings_land;
    public static final int toolbar = R.layout.toolbar;
    public static final int tool_preview = R.layout.tool_preview;
    public static final int tool_item_layout = R.layout.tool_item_layout;
    public static final int spinner_unit = R.layout.spinner_unit; 
    public static final int tool_settings_item = R.layout.tool_settings_item;
    public static final int tool_sub_item_seekbar_settings = R.layout.tool_sub_item_seekbar_settings;
    public static final int sub_toolbar = R.layout.sub_toolbar;
    public static final int tool_sub_item_image_tool= R.layout.tool_sub_item_image_tool;
    public static final int symmetry_main = R.layout.symmetry_main;
    public static final int trace_scale_layout = R.layout.trace_scale_layout;
    public static final int internet_drawing_dialog = R.layout.internet_drawing_dialog;
    public static final int internet_drawing_invite_dialog = R.layout.internet_drawing_invite_dialog;
    public static final int trace_dialog_layout = R.layout.trace_dialog_layout;
    public static final int trace_main = R.layout.trace_main;
}
