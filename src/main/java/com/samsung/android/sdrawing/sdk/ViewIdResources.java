/*
 * Re-exports view ids, each copied from the matching R.id constant, so views in the package's
 * inflated layouts can be found through this class with findViewById.
 */
package com.samsung.android.sdrawing.sdk;

public final class ViewIdResources {
    /**
     * findViewById searches only the view it is called on and that view's descendants, and returns
     * null when nothing matches. Each id must therefore be looked up on a view inflated from a
     * layout that declares it.
     */
    public static final int clear_image = R.id.clear_image;
    public static final int cross_pop = R.id.cross_pop;
    public static final int copyall_button = R.id.copyall_button;
    public static final int copy_button = R.id.copy_button;
    public static final int paste_button = R.id.paste_button;
    public static final int recent_color = R.id.recent_color;
    public static final int selected_color = R.id.selected_color;
    public static final int ColorPaletteMainLayout = R.id.ColorPaletteMainLayout;
    public static final int close_tools_window = R.id.close_tools_window;
    public static final int color_shades = R.id.color_shades;
    public static final int color_layout = R.id.color_layout;
    public static final int color_picker_view = R.id.color_picker_view;
    public static final int color_picker = R.id.color_picker;
    public static final int pick_color_picker = R.id.pick_color_picker;
    public static final int Trace_imported_imageview = R.id.Trace_imported_imageview;
    public static final int trace_visibility_btn = R.id.trace_visibility_btn;
    public static final int trace_list = R.id.trace_list;
    public static final int fit_fill = R.id.fit_fill;
    public static final int fit_inside = R.id.fit_inside;
    /**
     * An id alone does nothing; behaviour comes from what is attached, for example a click
     * listener, to the view it finds.
     */
    public static final int add_new_canvas = R.id.add_new_canvas;
    public static final int canvas_list = R.id.canvas_list;
    public static final int custom_form = R.id.custom_form;
    public static final int canvas_width = R.id.canvas_width;
    public static final int canvas_height = R.id.canvas_height;
    public static final int canvas_canvas_btn = R.id.canvas_canvas_btn;
    public static final int set_canvas_btn = R.id.set_canvas_btn;
    /**
     * An id name used in more than one layout maps to a single R.id value. The same constant can
     * then find views in several inflated trees, and the parent view searched decides which one is
     * returned.
     */
    public static final int layer_visibility_btn = R.id.layer_visibility_btn;
    public static final int layer_lock_btn = R.id.layer_lock_btn;
    public static final int layer_clear_btn = R.id.layer_clear_btn;
    public static final int bitmap_container = R.id.bitmap_container;
    public static final int layer_preview = R.id.layer_preview;
    public static final int menulayer = R.id.menulayer;
    public static final int layer_delete_btn = R.id.layer_delete_btn;
    public static final int layer_add_btn = R.id.layer_add_btn;
    public static final int layer_list = R.id.layer_list;
    public static final int merge_view = R.id.merge_view;
    public static final int duplicate_view = R.id.duplicate_view;
    /**
     * Because findViewById is generic, the caller's declared type decides the cast. Assigning a
     * view of a different class throws ClassCastException.
     */
    public static final int tool_name = R.id.tool_name;
    public static final int preview = R.id.preview;
    public static final int tool_settings_property_scrl = R.id.tool_settings_property_scrl;
    public static final int tool_settings_property_container = R.id.tool_settings_property_container;
    public static final int sub_toolbar_container = R.id.sub_toolbar_container;
    public static final int tool_bar_toggle = R.id.tool_bar_toggle;
    public static final int tool_scrollView = R.id.tool_scrollView;
    public static final int tool_items_container = R.id.tool_items_container;
    public static final int canvas_size = R.id.canvas_size;
    public static final int canvas_name = R.id.canvas_name;
    public static final int plus_size = R.id.plus_size;
    public static final int minus_size = R.id.minus_size;
    public static final int tool_property_name = R.id.tool_property_name;
    public static final int tool_property_value = R.id.tool_property_value;
    /**
     * property_seekbar and seekbar_tool_property are distinct ids, and each finds only a view
     * whose layout sets that exact id.
     */
    public static final int property_seekbar = R.id.property_seekbar;
    public static final int insert_imported_imageview = R.id.insert_imported_imageview;
    public static final int seekbar_tool_property = R.id.seekbar_tool_property;
    public static final int spinner_text = R.id.spinner_text;
    public static final int stretch_fit = R.id.stretch_fit;
    public static final int sub_tools_container = R.id.sub_tools_container;
    public static final int symmetry_concentric_btn = R.id.symmetry_concentric_btn;
    public static final int symmetry_horizontal_btn = R.id.symmetry_horizontal_btn;
    /**
     * R.id values are generated by the resource build and may differ between builds, so persisted
     * data should store neither these numbers nor values derived from them.
     */
    public static final int symmetry_vertical_btn = R.id.symmetry_vertical_btn;
}
