package com.samsung.android.penup;

import com.samsung.android.sdrawing.R;

/**
 * String resource ids used by the PEN.UP dialogs, each copied from the R.string field of the same
 * name.
 */
public final class StringResources {
    public static final int post_dialog_main_title = R.string.post_dialog_main_title;
    public static final int post_artwork_edit_title = R.string.post_artwork_edit_title;
    public static final int post_artwork_edit_description = R.string.post_artwork_edit_description;
    public static final int post_artwork_add_tags_in_your_description = R.string.post_artwork_add_tags_in_your_description;
    public static final int post_artwork_wallpaper = R.string.post_artwork_wallpaper;
    public static final int post_artwork_collection_ = R.string.post_artwork_collection_;
    public static final int dialog_cancel = R.string.dialog_cancel;
    public static final int dialog_confirm = R.string.dialog_confirm;
}
