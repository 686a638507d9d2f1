package com.samsung.android.penup;

import com.samsung.android.sdrawing.R;

/**
 * Drawable resource ids used by the PEN.UP post dialog, each copied from the R.drawable field of
 * the same name.
 */
public final class DrawableResources {
    public static final int btn_tag_normal = R.drawable.btn_tag_normal;
    public static final int btn_post_download_default = R.drawable.btn_post_download_default;
    public static final int btn_post_download_off = R.drawable.btn_post_download_off;
}
