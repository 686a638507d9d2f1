/*
 * Toggles the post dialog's wallpaper option, whose state lives in wallpaperView's tag as a
 * Boolean. Each click flips the tag, then reads it back to pick the text color and icon. True
 * gives dark text and the default icon; false gives grey text and the off icon.
 */
package com.samsung.android.penup.internal.dialog;

import android.graphics.Color;
import android.view.View;

import com.samsung.android.penup.DrawableResources;

class WallpaperToggleClickListener implements View.OnClickListener
{
    final PostDialog dialog;

    WallpaperToggleClickListener(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        dialog.wallpaperView.setTag(!(Boolean)dialog.wallpaperView.getTag());
        dialog.wallpaperView.setTextColor((Boolean)dialog.wallpaperView.getTag()
                ? Color.parseColor("#6a6a6a") : Color.parseColor("#aaaaaa"));
        int resId = (Boolean)dialog.wallpaperView.getTag()
                ? DrawableResources.btn_post_download_default : DrawableResources.btn_post_download_off;
        dialog.wallpaperView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
