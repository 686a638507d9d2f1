/*
 * Toggles selection mode from the tool menu: the activity's flag is flipped and pushed to the
 * drawing surface. The tool popup is then closed if it is showing, whether selection was turned on
 * or off. Trace menu clicks are not handled.
 */
package com.samsung.android.sdrawing;

import android.widget.PopupWindow;

class SelectionMenuListener implements SDToolMenu.ToolMenuListener {
    final SDrawingActivity activity;

    SelectionMenuListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionClick() {
        activity.selectionMode = !activity.selectionMode;
        activity.drawingSurface.setSelectionEnabled(activity.selectionMode);
        if (activity.selectionMode) {
            if (activity.toolMenu != null && activity.toolMenu.isShowing()) {
                activity.toolMenu.dismiss();
            }
            return;
        }
        if (activity.toolMenu != null && activity.toolMenu.isShowing()) {
            activity.toolMenu.dismiss();
        }
    }

    @Override
    public boolean onTraceMenuClick(PopupWindow mPopupWindow) {
        return false;
    }
}
