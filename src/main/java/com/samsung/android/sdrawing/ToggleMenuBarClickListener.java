/*
 * Menu item handler that closes the tool menu and toggles SDMenuLayout between visible and gone,
 * updating the clicked item's label to offer the opposite action.
 */
package com.samsung.android.sdrawing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ToggleMenuBarClickListener implements View.OnClickListener
{
    final SDrawingActivity activity;

    ToggleMenuBarClickListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.toolMenu.dismiss();
        LinearLayout mSDMenuLayout = (LinearLayout) activity.findViewById(R.id.SDMenuLayout);
        // The label is looked up inside the clicked view, so this listener must be attached to a
        // view that contains hide_or_show_menu_bar_txt.
        TextView hideShowMenuItemView = (TextView) v.findViewById(R.id.hide_or_show_menu_bar_txt);

        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and makes the bar
        // visible.
        if (mSDMenuLayout.getVisibility() == View.VISIBLE) {
            hideShowMenuItemView.setText(activity.getString(R.string.show_bar));
            mSDMenuLayout.setVisibility(View.GONE);
        } else {
            hideShowMenuItemView.setText(activity.getString(R.string.hide_bar));
            mSDMenuLayout.setVisibility(View.VISIBLE);
        }
    }
}
