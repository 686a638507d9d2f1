/*
 * Menu item handler that closes the tool menu first and then asks the activity to open its
 * gallery.
 */
package com.samsung.android.sdrawing;

import android.view.View;

class GalleryOpenClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    GalleryOpenClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        activity.openGallery();
    }
}
