package com.samsung.android.sdrawing;

import android.content.Intent;
import android.view.View;

/**
 * The optional menu's insert entry: like the trace and symmetry entries it leaves only its button
 * in the tool container and opens that button's popup, then asks for a picture, which comes back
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
        SDToolMenu toolMenu = activity.toolMenu;
        for (int i = 0; i < toolMenu.toolContainer.getChildCount(); i++) {
            toolMenu.toolContainer.getChildAt(i).setVisibility(View.GONE);
        }
        toolMenu.setSubMenuVisible(true);
        toolMenu.insertButton.setVisibility(View.VISIBLE);
        toolMenu.dismiss();
        toolMenu.insertButton.callOnClick();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, activity.requestImport);
    }
}
