/*
 * Re-exports string resource ids, each copied from the matching R.string constant, so callers can
 * reach them without using R.
 */
package com.samsung.android.sdrawing.sdk;

/**
 * Class used to store all string resources
 *
 */
public final class StringResources {
    
    /**
     * The fields hold ids, not text; Context.getString or Resources.getString turns one into the
     * string for the current locale.
     */
    public static final int pen_tool = R.string.pen_tool;
    public static final int eraser_tool = R.string.eraser_tool;
    public static final int brush_tool = R.string.brush_tool;
    public static final int pencil_tool = R.string.pencil_tool;
    public static final int fill_tool = R.string.fill_tool;
    public static final int pick_color = R.string.pick_color;
    public static final int image_tool = R.string.image_tool;
    public static final int spray_tool = R.string.spray_tool;
    public static final int roller_tool = R.string.roller_tool;
    public static final int knife_tool = R.string.knife_tool;
    
}
