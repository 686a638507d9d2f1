package com.samsung.android.penup.internal.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

/**
 * Index 0, "Add Collection", opens the new-collection dialog; any other index becomes the
 * selection to return to when that dialog is canceled.
 */
class CollectionSelectListener implements AdapterView.OnItemSelectedListener
{
    final PostDialog dialog;

    CollectionSelectListener(final PostDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        if (position == 0) {
            // The post dialog stays put under the keyboard of the collection dialog.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            new CollectionDialog(dialog.client, dialog.dialogCallback).show();
        } else {
            dialog.defaultSelection = position;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent)
    {
        // It does nothing.
    }
}
