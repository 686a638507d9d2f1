/*
 * Handles tool bar events for the drawing activity. Selecting a tool or sub tool creates the tool,
 * loads its saved settings from toolSettingsPrefs, applies them and records the tool as last
 * selected. Tapping the current tool opens or closes a settings popup sized for the screen
 * orientation. Toggling the bar hides the settings view.
 */
package com.samsung.android.sdrawing;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.ui.toolbar.SDToolBar;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

class ToolBarEventListener implements SDToolBar.ToolBarListener
{
    final SDrawingActivity activity;
    /**
     * Button id from the most recent current-tool tap; starts at -1, meaning no tap yet.
     */
    int lastToolId;

    ToolBarEventListener(SDrawingActivity activity)
    {
        this.activity = activity;
        lastToolId = -1;
    }

    @Override
    public boolean onToolBarToggle(boolean toggle)
    {
        // A visible settings view is hidden whatever the toggle value is.
        if (activity.settingsView.getVisibility() == View.VISIBLE) {
            activity.settingsView.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    public boolean onSubToolSelected(int buttonId)
    {
        // The tool is created with defaults first, so getToolInfo has an instance whose class and
        // values seed loadToolSettings; the loaded settings then replace those defaults.
        activity.toolManager.initDefaultTool(buttonId);
        ToolSettingInfo setting = ToolSettingsPrefs.loadToolSettings(activity.toolSettingsPrefs,
                buttonId, activity.toolManager.getToolInfo(buttonId).getClass(), activity.toolManager.getToolInfo(buttonId));
        activity.toolManager.initDefaultToolWithInfo(buttonId, setting);
        ToolSettingsPrefs.saveLastSelectedTool(activity.toolSettingsPrefs,
                buttonId);

        return true;
    }

    @Override
    public boolean onToolDoubleTapped(int buttonId){
        return false;
    }

    @Override
    public boolean onCurrentToolClicked(int buttonId)
    {
        // Tapping the current tool closes the menu, then toggles the popup: an open one is
        // dismissed, otherwise a new one is built.
        activity.toolMenu.dismiss();

        // Each opening builds a new PopupWindow rather than reusing the old one, so the references
        // held by uiFactory and toolMenu are refreshed to match.
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        } else {
            Resources res = activity.getResources();
            int width = 0, height = 0;
            // Portrait uses tools_view_width and tools_max_view_height, any other orientation the
            // _land variants; each cast to an int truncates it to whole pixels.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = (int) res.getDimension(R.dimen.tools_view_width);
                height = (int) res.getDimension(R.dimen.tools_max_view_height);
            } else {
                width = (int) res.getDimension(R.dimen.tools_view_width_land);
                height = (int) res.getDimension(R.dimen.tools_max_view_height_land);
            }

            // The UI factory is pointed at the tapped tool before the popup showing settingsMenu
            // is built and anchored below the current tool button.
            activity.uiFactory.setCurrentTool(buttonId, 0);
            activity.popupWindow = new PopupWindow(activity.settingsMenu, width, height);
            activity.popupWindow.showAsDropDown(activity.toolBar.getCurrentToolButton());
            activity.uiFactory.setPopupWindow(activity.popupWindow);
        }

        // Runs on both paths, so after a dismissal the tool menu still holds the now-closed popup.
        activity.toolMenu.setPopupToolWindow(activity.popupWindow);

        lastToolId = buttonId;
        return false;
    }

    @Override
    public boolean onToolSelected(int buttonId)
    {
        // The sub tool is set before the settings load; the popup closes before the choice is
        // saved. The tool is created and switched to first, so its info can be read.
        activity.toolManager.initDefaultTool(buttonId);
        // The sub tool is found by the type CanvasConstants maps this button id to, then handed to
        // the UI factory.
        activity.uiFactory.setSubTool(activity.settingsView.getSubToolBar().findSubTool(CanvasConstants.getSubToolType(buttonId)));
        ToolSettingInfo setting = ToolSettingsPrefs.loadToolSettings(activity.toolSettingsPrefs,
                buttonId, activity.toolManager.getToolInfo(buttonId).getClass(), activity.toolManager.getToolInfo(buttonId));
        activity.toolManager.initDefaultToolWithInfo(buttonId, setting);
        // Any open settings popup is closed, so selecting a tool always leaves it hidden.
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        ToolSettingsPrefs.saveLastSelectedTool(activity.toolSettingsPrefs, buttonId);
        return false;
    }
}
