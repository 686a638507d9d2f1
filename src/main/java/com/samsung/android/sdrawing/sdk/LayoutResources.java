/*
 * Re-exports the package's layout resource ids as public static final int fields. Each field is
 * copied from the matching R.layout constant when the class initializes, so other code can name
 * layouts through this class.
 */
package com.samsung.android.sdrawing.sdk;

public final class LayoutResources {
    /**
     * Each value is a layout id, not a view. Pass it to LayoutInflater.inflate or setContentView
     * to build the view tree it describes.
     */
    public static final int sdcolor_palette_layout = R.layout.sdcolor_palette_layout;
    public static final int canvas_list_item = R.layout.canvas_list_item;
    public static final int new_canvas_dialog = R.layout.new_canvas_dialog;
    public static final int insert_main = R.layout.insert_main;
    public static final int layer_main = R.layout.layer_main;
    public static final int layer_options_layout = R.layout.layer_options_layout;
    public static final int layer_list_item = R.layout.layer_list_item;
    public static final int tool_settings = R.layout.tool_settings;
    public static final int toolbar = R.layout.toolbar;
    public static final int spinner_unit = R.layout.spinner_unit; 
    public static final int tool_settings_item = R.layout.tool_settings_item;
    public static final int sub_toolbar = R.layout.sub_toolbar;
    public static final int symmetry_main = R.layout.symmetry_main;
    public static final int trace_main = R.layout.trace_main;
}
