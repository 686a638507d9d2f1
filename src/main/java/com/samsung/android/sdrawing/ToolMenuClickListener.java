/*
 * Handles clicks for the tool menu's buttons, each of which opens or closes its own popup. Every
 * click first closes the secondary popup and any showing main popup, then matches the clicked view
 * against the menu's button fields. selectedMenuView records which button's popup is open, so a
 * second click on the same button closes it and clears the selection. Popup sizes and anchor
 * offsets come from dimension resources, and some branches also notify menuListener or the
 * symmetry controller or show a one-time tutorial. The file button instead tells single taps from
 * double taps using a timestamp and a delayed MenuToggleHandler message.
 */
package com.samsung.android.sdrawing;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerView;

/**
 * Holds only the menu. All the state it reads and changes (popupWindow, selectedMenuView,
 * popupHeight, lastFileClickTime, fileDoubleClicked) lives on SDToolMenu and is shared with
 * MenuToggleHandler.
 */
class ToolMenuClickListener implements View.OnClickListener {
    final SDToolMenu toolMenu;

    ToolMenuClickListener(SDToolMenu toolMenu) {
        this.toolMenu = toolMenu;
    }

    public void onClick(View view) {
        int dimension;
        // Both popups are closed before any branch runs, so opening a new menu never stacks on top
        // of the previous one.
        if (this.toolMenu.secondaryPopup != null) {
            this.toolMenu.secondaryPopup.dismiss();
        }
        if (this.toolMenu.popupWindow != null && this.toolMenu.popupWindow.isShowing()) {
            this.toolMenu.popupWindow.dismiss();
        }
        // The color button and the palette button share one popup. Whichever of the two was
        // clicked, colorPaletteButton is what gets recorded as the selected view.
        if (view == this.toolMenu.colorButton || view == this.toolMenu.colorPaletteButton) {
            if (this.toolMenu.selectedMenuView != this.toolMenu.colorPaletteButton) {
                // The popup is anchored to whichever of the two buttons was clicked, so the
                // palette opens under that button.
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.colorMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.color_menu_width), (int) this.toolMenu.context.getResources().getDimension(R.dimen.color_menu_height));
                this.toolMenu.popupWindow.showAsDropDown(view, (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_color_palette_menu_arrow_left_offset), (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
                this.toolMenu.colorPalette.updateRecentColor();
                this.toolMenu.showTutorialOnce(view, ToolSettingsPrefs.colorPaletteFirstClickedKey, TutorialPopup.PALETTE_TYPE);
            } else {
                // The popup was already dismissed above. Clearing the reference makes later checks
                // and dismiss callers see no popup.
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            // Every branch uses the same toggle: the button becomes selected when it was not, and
            // the selection is cleared to null when it was.
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView == this.toolMenu.colorPaletteButton ? null : this.toolMenu.colorPaletteButton;
        } else if (view == this.toolMenu.layerButton) {
            if (this.toolMenu.selectedMenuView != view) {
                this.toolMenu.updateLayerView();
                dimension = (int) this.toolMenu.context.getResources().getDimension(R.dimen.layer_list_top_view_height);
                int dimension2 = (int) this.toolMenu.context.getResources().getDimension(R.dimen.layer_layout_height);
                // The layer list is the second child of the view_from_code container. It is
                // resized so that it fits inside the popup.
                SDLayerView sDLayerView = (SDLayerView) ((LinearLayout) this.toolMenu.layerMenuView.findViewById(R.id.view_from_code)).getChildAt(1);
                // The space below the menu is the screen height minus the status bar and menu bar
                // heights. If that space is smaller than the preferred layout height, the popup
                // height becomes the space minus the top view height; otherwise it is the
                // preferred height. Either way the list gets the popup height minus the layer
                // controls and the top view. Example: screen 1280, bars 50+100, layout 1200, top
                // view 80: 1130 < 1200, so the popup is 1050, and with controls of 200 the list is
                // 770.
                if (this.toolMenu.screenHeight - (this.toolMenu.statusBarHeight + this.toolMenu.menuBarHeight) < dimension2) {
                    this.toolMenu.popupHeight = (this.toolMenu.screenHeight - (this.toolMenu.statusBarHeight + this.toolMenu.menuBarHeight)) - dimension;
                    this.toolMenu.layerListHeight = (this.toolMenu.popupHeight - this.toolMenu.layerControlsHeight) - dimension;
                    sDLayerView.setHeight(this.toolMenu.layerListHeight);
                } else {
                    this.toolMenu.popupHeight = dimension2;
                    this.toolMenu.layerListHeight = (this.toolMenu.popupHeight - this.toolMenu.layerControlsHeight) - dimension;
                    sDLayerView.setHeight(this.toolMenu.layerListHeight);
                }
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.layerMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.layer_layout_width), this.toolMenu.popupHeight);
                this.toolMenu.popupWindow.showAsDropDown(view, 0, (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
                this.toolMenu.showTutorialOnce(view, ToolSettingsPrefs.layerFirstClickedKey, TutorialPopup.LAYER_TYPE);
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.layerButton ? this.toolMenu.layerButton : null;
        } else if (view == this.toolMenu.traceButton) {
            if (this.toolMenu.selectedMenuView != view) {
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.traceMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.trace_layout_width), (int) this.toolMenu.context.getResources().getDimension(R.dimen.trace_layout_height));
                // An x offset of minus the popup width plus a resource value puts the popup's
                // right edge that many pixels right of the tool container's left edge. getWidth
                // already returns the width because the constructor set it.
                this.toolMenu.popupWindow.showAsDropDown(this.toolMenu.toolContainer, (-this.toolMenu.popupWindow.getWidth()) + ((int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_trace_left_offset_from_anchor)), (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
                this.toolMenu.showTutorialOnce(view, ToolSettingsPrefs.traceFirstClickedKey, TutorialPopup.TRACE_TYPE);
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            // menuListener is told about every trace click. It receives the new popup, or null
            // when the click closed it.
            this.toolMenu.menuListener.onTraceMenuClick(this.toolMenu.popupWindow);
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.traceButton ? this.toolMenu.traceButton : null;
        } else if (view == this.toolMenu.symmetryButton) {
            if (this.toolMenu.selectedMenuView != view) {
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.symmetryMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.symmetry_layout_width), (int) this.toolMenu.context.getResources().getDimension(R.dimen.symmetry_layout_height));
                this.toolMenu.popupWindow.showAsDropDown(this.toolMenu.toolContainer, (-this.toolMenu.popupWindow.getWidth()) + ((int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_right_offset)), (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.symmetryButton ? this.toolMenu.symmetryButton : null;
            // The symmetry controller is notified after the selection is updated, on both opening
            // and closing clicks.
            this.toolMenu.symmetryController.onSymmetryMenuClick();
        } else if (view == this.toolMenu.insertButton) {
            if (this.toolMenu.selectedMenuView != view) {
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.insertMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.insert_layout_width), (int) this.toolMenu.context.getResources().getDimension(R.dimen.insert_layout_height));
                // Uses the tool container as anchor and reuses the trace left-offset resource.
                this.toolMenu.popupWindow.showAsDropDown(this.toolMenu.toolContainer, (-this.toolMenu.popupWindow.getWidth()) + ((int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_trace_left_offset_from_anchor)), (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.insertButton ? this.toolMenu.insertButton : null;
        } else if (view == this.toolMenu.settingsButton) {
            if (this.toolMenu.selectedMenuView != view) {
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.settingsMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.settings_menu_width), (int) this.toolMenu.context.getResources().getDimension(R.dimen.settings_menu_height));
                // Anchored to the button itself with the right-offset resource, so the popup ends
                // near the button's left edge, as in the option and network branches.
                this.toolMenu.popupWindow.showAsDropDown(view, (-this.toolMenu.popupWindow.getWidth()) + ((int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_right_offset)), (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.settingsButton ? this.toolMenu.settingsButton : null;
        } else if (view == this.toolMenu.selectionButton) {
            if (this.toolMenu.selectedMenuView != view) {
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.selectionMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.selection_menu_width), (int) this.toolMenu.context.getResources().getDimension(R.dimen.selection_menu_height));
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            // menuListener is notified on both opening and closing clicks.
            this.toolMenu.menuListener.onSelectionClick();
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.selectionButton ? this.toolMenu.selectionButton : null;
        } else if (view == this.toolMenu.optionButton) {
            if (this.toolMenu.selectedMenuView != view) {
                dimension = (int) this.toolMenu.context.getResources().getDimension(R.dimen.option_menu_height);
                // popupHeight, read on the next line, is the height actually used, so
                // updatePopupHeight must run before the popup is built.
                this.toolMenu.updatePopupHeight(dimension, this.toolMenu.optionMenuView);
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.optionMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.option_menu_width), this.toolMenu.popupHeight);
                this.toolMenu.popupWindow.showAsDropDown(view, (-this.toolMenu.popupWindow.getWidth()) + ((int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_right_offset)), (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.optionButton ? this.toolMenu.optionButton : null;
        } else if (view == this.toolMenu.networkButton) {
            if (this.toolMenu.selectedMenuView != view) {
                this.toolMenu.popupWindow = new PopupWindow(this.toolMenu.networkMenuView, (int) this.toolMenu.context.getResources().getDimension(R.dimen.network_menu_width), (int) this.toolMenu.context.getResources().getDimension(R.dimen.network_menu_height));
                this.toolMenu.popupWindow.showAsDropDown(view, (-this.toolMenu.popupWindow.getWidth()) + ((int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_right_offset)), (int) this.toolMenu.context.getResources().getDimension(R.dimen.popup_menu_arrow_top_offset));
            } else {
                if (this.toolMenu.popupWindow != null) {
                    this.toolMenu.popupWindow.dismiss();
                }
                this.toolMenu.popupWindow = null;
            }
            this.toolMenu.selectedMenuView = this.toolMenu.selectedMenuView != this.toolMenu.networkButton ? this.toolMenu.networkButton : null;
        } else if (view == this.toolMenu.fileButton) {
            // Tap timing uses wall-clock time, and lastFileClickTime is updated on every file tap.
            // As a result, three quick taps give two double-tap toggles, leaving the bar as it
            // was.
            long currentTimeMillis = System.currentTimeMillis();
            // SDMenuLayout is looked up on the tool menu itself; it is the bar that a double tap
            // shows or hides.
            LinearLayout linearLayout = (LinearLayout) this.toolMenu.findViewById(R.id.SDMenuLayout);
            TextView textView = (TextView) this.toolMenu.fileMenuView.findViewById(R.id.hide_or_show_menu_bar_txt);
            // A second tap within 250 ms toggles the menu bar; a single tap opens the file menu after the delay
            if (currentTimeMillis - this.toolMenu.lastFileClickTime <= 250) {
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                }
                // A double tap clears the selection and sets fileDoubleClicked. That makes the
                // pending message from the first tap do nothing except clear the flag.
                this.toolMenu.selectedMenuView = null;
                this.toolMenu.fileDoubleClicked = true;
            } else {
                this.toolMenu.fileDoubleClicked = false;
                // A new Handler is created per tap and bound to the calling thread's looper; the
                // tapped view travels in message.obj as the popup anchor. Example: with taps at 0
                // and 180 ms, the second is within 250 ms, so the message due at 250 ms finds
                // fileDoubleClicked set.
                Handler handler = new MenuToggleHandler(this, linearLayout, textView);
                Message message = new Message();
                message.obj = view;
                handler.sendMessageDelayed(message, 250);
            }
            this.toolMenu.lastFileClickTime = currentTimeMillis;
        } else {
            // Any other view only clears the selection; the popups were already dismissed at the
            // top.
            this.toolMenu.selectedMenuView = null;
        }
    }
}
