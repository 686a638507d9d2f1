package com.samsung.android.sdrawing;

import android.content.Intent;
import android.view.View;

/**
 * The optional menu's insert entry: closes the tool menu and asks for a picture, which comes back
 * to onActivityResult under requestImport.
 */
class InsertClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    InsertClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, activity.requestImport);
    }
}
