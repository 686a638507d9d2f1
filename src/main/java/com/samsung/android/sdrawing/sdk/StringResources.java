package com.samsung.android.sdrawing.sdk;

/**
 * Class used to store all string resources
 *
 */
public final class StringResources {
    
    /**
     * Every field is a string resource id copied from R.string. Resolve it with Context.getString,
     * or pass it to a method that takes a string resource id, such as setText or Toast.makeText.
     * Using the int as text, for example in string concatenation, gives the number rather than the
     * string.
     */
    public static final int app_name = R.string.app_name;
    public static final int action_settings = R.string.action_settings;
    public static final int action_redo = R.string.action_redo;
    public static final int action_undo = R.string.action_undo;
    public static final int action_back = R.string.action_back;
    public static final int action_delete = R.string.action_delete;
    public static final int action_cancel = R.string.action_cancel;
    public static final int action_exit = R.string.action_exit;
    public static final int action_menu = R.string.action_menu;
    public static final int action_open = R.string.action_open;
    public static final int action_new = R.string.action_new;
    public static final int pen_tool = R.string.pen_tool;
    public static final int eraser_tool = R.string.eraser_tool;
    public static final int brush_tool = R.string.brush_tool;
    public static final int pencil_tool = R.string.pencil_tool;
    public static final int move_tool = R.string.move_tool;
    public static final int fill_tool = R.string.fill_tool;
    public static final int text_tool = R.string.text_tool;
    public static final int play_tool = R.string.play_tool;
    /**
     * clear_image, capture_image and import_image also name views in ViewIdResources. These three
     * are the string ids.
     */
    public static final int clear_image = R.string.clear_image;
    public static final int capture_image = R.string.capture_image;
    public static final int pick_color = R.string.pick_color;
    public static final int import_image = R.string.import_image;
    public static final int trace_option = R.string.trace_option;
    public static final int fill_pattern = R.string.fill_pattern;
    public static final int brush_pattern = R.string.brush_pattern;
    public static final int image_scale = R.string.image_scale;
    public static final int medium = R.string.medium;
    public static final int large = R.string.large;
    public static final int small = R.string.small;
    public static final int clearall = R.string.clearall;
    public static final int select = R.string.select;
    public static final int copy_all = R.string.copy_all;
    public static final int copy = R.string.copy;
    public static final int paste = R.string.paste;
    public static final int merge = R.string.merge;
    public static final int duplicate = R.string.duplicate;
    public static final int symmetry = R.string.symmetry;
    public static final int vertical = R.string.vertical;
    public static final int horizontal = R.string.horizontal;
    public static final int concentric = R.string.concentric;
    public static final int overwrite_file = R.string.overwrite_file;
    public static final int overwrite_text = R.string.overwrite_text;
    public static final int stretch_fit = R.string.stretch_fit;
    public static final int fit_inside = R.string.fit_inside;
    public static final int fit_fill = R.string.fit_fill;
    public static final int opacity = R.string.opacity;
    public static final int ok = R.string.ok;
    public static final int cancel = R.string.cancel;
    public static final int create = R.string.create;
    public static final int join = R.string.join;
    public static final int samsung_account = R.string.samsung_account;
    public static final int password = R.string.password;
    public static final int group_key = R.string.group_key;
    public static final int internet_drawing = R.string.internet_drawing;
    public static final int sms = R.string.sms;
    public static final int email = R.string.email;
    public static final int invite_people = R.string.invite_people;
    /**
     * send, portrait and landscape also exist as view ids. This class holds only the string ids.
     */
    public static final int send = R.string.send;
    public static final int portrait = R.string.portrait;
    public static final int landscape = R.string.landscape;
    public static final int width = R.string.width;
    public static final int height = R.string.height;
    public static final int name = R.string.name;
    public static final int add_new_canvas_size = R.string.add_new_canvas_size;
    public static final int set = R.string.set;
    public static final int new_canvas = R.string.new_canvas;
    public static final int layer_option = R.string.layer_option; 
    /**
     * The name bluetooath must match the key in the strings file exactly. Renaming it here alone
     * breaks compilation.
     */
    public static final int bluetooath = R.string.bluetooath;
    public static final int wifi = R.string.wifi;
    public static final int share = R.string.share;
    public static final int file_not_in_device_memory_toast = R.string.file_not_in_device_memory_toast;
    
}
