package com.samsung.android.sdrawing.sdk;

/**
 * Holds a public copy of every view id the SDK looks up. Each field takes the value of the R.id
 * field with the same name. Because each field reads straight from R, removing or renaming an id
 * in a layout file breaks compilation here rather than at run time. findViewById still returns
 * null when the view was inflated from a layout that lacks the id, so being listed here does not
 * mean the view is on screen. Names such as brush_patter_radio, peson_address and
 * sDrawing_too_menu_extend must match the XML ids exactly. Correcting the spelling in this file
 * alone would not compile.
 */
public final class ViewIdResources {
    public static final int tool_sub_item_scroll_view = R.id.tool_sub_item_scroll_view;
    public static final int brush_patter_radio = R.id.brush_patter_radio;
    public static final int full_patter_radio = R.id.full_patter_radio;
    public static final int padding_pattern = R.id.padding_pattern;
    public static final int pattern_radio_group = R.id.pattern_radio_group;
    /**
     * Same name as StringResources.capture_image, but this one is a view id and that one is a
     * string id. The two numbers differ and must not be swapped. The same holds for import_image
     * and clear_image below.
     */
    public static final int capture_image = R.id.capture_image;
    public static final int import_image = R.id.import_image;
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
    public static final int color_picker_holder = R.id.color_picker_holder;
    public static final int color_picker = R.id.color_picker;
    public static final int pick_color_picker = R.id.pick_color_picker;
    public static final int details_block = R.id.details_block;
    public static final int primary_block = R.id.primary_block;
    public static final int selected_tool = R.id.selected_tool;
    public static final int selected_tool_img = R.id.selected_tool_img;
    public static final int Trace_imported_imageview = R.id.Trace_imported_imageview;
    public static final int Trace_option_imageview = R.id.Trace_option_imageview;
    public static final int trace_visibility_btn = R.id.trace_visibility_btn;
    public static final int fit_fill = R.id.fit_fill;
    public static final int fit_inside = R.id.fit_inside;
    public static final int scale_block = R.id.scale_block;
    public static final int inside_block = R.id.inside_block;
    public static final int fill_block = R.id.fill_block;
    public static final int cancelbutton = R.id.cancelbutton;
    public static final int okbutton = R.id.okbutton;
    public static final int editText = R.id.editText;
    public static final int add_new_canvas = R.id.add_new_canvas;
    public static final int canvas_list = R.id.canvas_list;
    public static final int custom_form = R.id.custom_form;
    public static final int canvas_width = R.id.canvas_width;
    public static final int canvas_height = R.id.canvas_height;
    public static final int canvas_canvas_btn = R.id.canvas_canvas_btn;
    public static final int set_canvas_btn = R.id.set_canvas_btn;
    public static final int orientation_grp = R.id.orientation_grp;
    public static final int layer_category = R.id.layer_category;
    /**
     * portrait and landscape also name strings in StringResources. These two are the view ids.
     */
    public static final int portrait = R.id.portrait;
    public static final int landscape = R.id.landscape;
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
     * Shares its name with LayoutResources.main_layout. This value finds a view inside an inflated
     * hierarchy, while that one names the layout file to inflate. Passing this to an inflater, or
     * the layout value to findViewById, fails.
     */
    public static final int main_layout = R.id.main_layout;
    public static final int collaborativeRadioGroup = R.id.collaborativeRadioGroup;
    public static final int createRadioButton = R.id.createRadioButton;
    public static final int joinRadioButton = R.id.joinRadioButton;
    public static final int collaborativeOptionLayout = R.id.collaborativeOptionLayout;
    public static final int fragment_create_layout = R.id.fragment_create_layout;
    public static final int txt_account = R.id.txt_account;
    public static final int etxt_account = R.id.etxt_account;
    public static final int txt_pws = R.id.txt_pws;
    public static final int etxt_pwd = R.id.etxt_pwd;
    public static final int fragment_join_layout = R.id.fragment_join_layout;
    public static final int groupKey = R.id.groupKey;
    public static final int etxt_grouptxt = R.id.etxt_grouptxt;
    public static final int negative_button = R.id.negative_button;
    public static final int positive_button = R.id.positive_button;
    public static final int negative_button_right_margin = R.id.negative_button_right_margin;
    public static final int neutral_button = R.id.neutral_button;
    public static final int neutral_button_right_margin = R.id.neutral_button_right_margin;
    public static final int title = R.id.title;
    public static final int message = R.id.message;
    public static final int addBtn = R.id.addBtn;
    public static final int removeBtn = R.id.removeBtn;
    public static final int wifiDirect = R.id.wifiDirect;
    public static final int contactListLayout = R.id.contactListLayout;
    public static final int inviteRadioGroup = R.id.inviteRadioGroup;
    public static final int emailRadioButton = R.id.emailRadioButton;
    public static final int contactList = R.id.contactList;
    public static final int peson_address = R.id.peson_address;
    /**
     * send also names a string in StringResources. This is the view id.
     */
    public static final int send = R.id.send;
    public static final int bluetooth = R.id.bluetooth;
    public static final int wifi_direct = R.id.wifi_direct;
    public static final int tool_name = R.id.tool_name;
    public static final int preview_layout = R.id.preview_layout;
    public static final int preview = R.id.preview;
    public static final int radio_group = R.id.radio_group;
    public static final int settings_container = R.id.settings_container;
    public static final int tool_settings_property_scrl = R.id.tool_settings_property_scrl;
    public static final int tool_settings_property_container = R.id.tool_settings_property_container;
    public static final int sub_toolbar_container = R.id.sub_toolbar_container;
    /**
     * sub_toolbar is also a layout in LayoutResources. Use this constant only to look up a view in
     * a tree that is already inflated.
     */
    public static final int sub_toolbar = R.id.sub_toolbar;
    public static final int tool_sub_item_seekbar_name = R.id.tool_sub_item_seekbar_name;
    public static final int tool_sub_item_image_view = R.id.tool_sub_item_image_view;
    public static final int tool_bar_toggle = R.id.tool_bar_toggle;
    public static final int toolbar_background = R.id.toolbar_background;
    public static final int tool_scrollView = R.id.tool_scrollView;
    public static final int tool_items_container = R.id.tool_items_container;
    public static final int arrow_left = R.id.arrow_left;
    public static final int arrow_right = R.id.arrow_right;
    public static final int seekArc = R.id.seekArc;
    public static final int circular_slider_container = R.id.circular_slider_container;
    public static final int seekArcProgress = R.id.seekArcProgress;
    public static final int canvas_size = R.id.canvas_size;
    public static final int canvas_name = R.id.canvas_name;
    public static final int plus_size = R.id.plus_size;
    public static final int minus_size = R.id.minus_size;
    public static final int tool_property_name = R.id.tool_property_name;
    public static final int tool_property_value = R.id.tool_property_value;
    public static final int property_seekbar = R.id.property_seekbar;
    public static final int insert_option_imageview = R.id.insert_option_imageview;
    public static final int insert_imported_imageview = R.id.insert_imported_imageview;
    public static final int color_choice_layout = R.id.color_choice_layout;
    public static final int fit_fill_lay = R.id.fit_fill_lay;
    public static final int fit_inside_lay = R.id.fit_inside_lay;
    public static final int myselector = R.id.myselector;
    public static final int prop_name = R.id.prop_name;
    public static final int sDrawing_too_menu_extend = R.id.sDrawing_too_menu_extend;
    public static final int sDrawing_tool_menu3 = R.id.sDrawing_tool_menu3;
    public static final int seekbar_tool_property = R.id.seekbar_tool_property;
    public static final int smsRadioButton = R.id.smsRadioButton;
    public static final int spinner_text = R.id.spinner_text;
    public static final int stretch_block = R.id.stretch_block;
    public static final int stretch_fit = R.id.stretch_fit;
    public static final int stretch_fit_lay = R.id.stretch_fit_lay;
    public static final int sub_tools_container = R.id.sub_tools_container;
    public static final int symmetry_concentric_btn = R.id.symmetry_concentric_btn;
    public static final int symmetry_horizontal_btn = R.id.symmetry_horizontal_btn;
    public static final int symmetry_vertical_btn = R.id.symmetry_vertical_btn;
    public static final int tool_item_setting_seekbar_holder = R.id.tool_item_setting_seekbar_holder;
    public static final int tool_scrollView_arrow_padding_left = R.id.tool_scrollView_arrow_padding_left;
    public static final int tool_scrollView_arrow_padding_right = R.id.tool_scrollView_arrow_padding_right;
    public static final int tool_sub_item_image_holder = R.id.tool_sub_item_image_holder;
    public static final int top = R.id.top;
}
