/*
 * Carries out the delayed single-tap action for the tool menu's file button. ToolMenuClickListener
 * posts a message holding the tapped view 250 ms after a tap. If a second tap has set
 * fileDoubleClicked in the meantime, the message only clears that flag. Otherwise it toggles the
 * file menu popup: it either opens the popup under the tapped view, with a label matching the menu
 * bar's visibility, or closes it when the file menu is already the selected menu.
 */
package com.samsung.android.sdrawing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

class MenuToggleHandler extends Handler {
    final ToolMenuClickListener outer;
    private final LinearLayout linearLayout;
    private final TextView textView;

    MenuToggleHandler(final ToolMenuClickListener toolMenuClickListener,
            final LinearLayout linearLayout, final TextView textView) {
        this.outer = toolMenuClickListener;
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

    public void handleMessage(Message message) {
        View view;
        int dimension;
        // When the flag is set, a double tap has already toggled the bar, so the pending
        // single-tap work is dropped and the flag is reset at the end.
        if (!this.outer.toolMenu.fileDoubleClicked) {
            view = (View) message.obj;
            if (this.outer.toolMenu.selectedMenuView != view) {
                dimension = (int) this.outer.toolMenu.context.getResources().getDimension(R.dimen.file_menu_height);
                // The label follows the bar's visibility at the moment the message runs, not at
                // the moment of the tap.
                if (this.linearLayout.getVisibility() == View.VISIBLE) {
                    this.textView.setText(this.outer.toolMenu.context.getString(R.string.hide_bar));
                } else {
                    this.textView.setText(this.outer.toolMenu.context.getString(R.string.show_bar));
                }
                // popupHeight is read by the PopupWindow constructor below, so updatePopupHeight
                // must run first.
                this.outer.toolMenu.updatePopupHeight(dimension, this.outer.toolMenu.fileMenuView);
                if (this.outer.toolMenu.popupWindow != null) {
                    this.outer.toolMenu.popupWindow.dismiss();
                }
                this.outer.toolMenu.popupWindow = new PopupWindow(this.outer.toolMenu.fileMenuView, (int) this.outer.toolMenu.context.getResources().getDimension(R.dimen.file_menu_width), this.outer.toolMenu.popupHeight);
                this.outer.toolMenu.popupWindow.showAsDropDown(view, 0, (int) this.outer.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
            } else {
                if (this.outer.toolMenu.popupWindow != null) {
                    this.outer.toolMenu.popupWindow.dismiss();
                }
                this.outer.toolMenu.popupWindow = null;
                this.outer.toolMenu.fileDoubleClicked = false;
            }
            // Flips selectedMenuView between fileButton and null, so the next delayed single tap
            // takes the other branch.
            this.outer.toolMenu.selectedMenuView = this.outer.toolMenu.selectedMenuView == this.outer.toolMenu.fileButton ? null : this.outer.toolMenu.fileButton;
            return;
        }
        this.outer.toolMenu.fileDoubleClicked = false;
    }
}
