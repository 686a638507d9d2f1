/*
 * Receives the surface's mode changes and keeps selection, insertion and colour picking exclusive.
 * Enabling one switches the other two off on the surface and in uiFactory, and the activity's
 * flags and menus are then updated to match.
 */
package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

class SurfaceModeListener implements SDSurface.SurfaceModeChangeListener
{
    final SDrawingActivity activity;

    SurfaceModeListener(SDrawingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSelectionEnabled(boolean flag)
    {
        if(flag)
        {
            // Inside this branch flag is true, so !flag passes false and each call turns another
            // mode off.
            activity.drawingSurface.setColorPickerEnabled(!flag, null);
            activity.uiFactory.setColorPickerMode(!flag);
            activity.drawingSurface.toggleInsertion(!flag);
        }
        // These three run for both enabling and disabling, so the selection view and tool menu
        // follow the surface either way.
        activity.selectionMode = flag;
        activity.selectionView.setSelected(flag);
        activity.toolMenu.setSelectedSelection(flag);
    }

    @Override
    public void onInsertionEnabled(boolean flag)
    {
        if(flag)
        {
            activity.drawingSurface.setSelectionEnabled(!flag);
            // Insertion clears selectionMode directly instead of waiting for onSelectionEnabled.
            activity.selectionMode = !flag;
            activity.drawingSurface.setColorPickerEnabled(!flag, null);
            activity.uiFactory.setColorPickerMode(!flag);
        }
        else
        {
            // Only turning insertion off touches the tool menu, through
            // restoreToolSelection(true).
            activity.toolMenu.restoreToolSelection(true);
        }
    }

    @Override
    public void onColorPickerEnabled(boolean flag)
    {
        activity.toolMenu.setColorPickerSelected(flag);
        if(flag)
        {
            activity.drawingSurface.setSelectionEnabled(!flag);
            activity.selectionMode = !flag;
            activity.drawingSurface.toggleInsertion(!flag);
            // Picking a colour also clears the tool selection in the menu, while the palette and
            // uiFactory follow the flag both ways.
            activity.toolMenu.clearToolSelection();
        }
        activity.colorPalette.setColorPickerActive(flag);
        activity.uiFactory.setColorPickerMode(flag);
    }
}
