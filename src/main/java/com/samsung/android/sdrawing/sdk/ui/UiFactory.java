package com.samsung.android.sdrawing.sdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.network.NetworkManager;
import com.samsung.android.sdrawing.sdk.trace.SDTraceManager;
import com.samsung.android.sdrawing.sdk.ui.insert.SDInsertView;
import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerView;
import com.samsung.android.sdrawing.sdk.ui.pallete.SDColorPalette;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSettingsView;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSubToolBar;
import com.samsung.android.sdrawing.sdk.ui.symmetry.SDSymmetryView;
import com.samsung.android.sdrawing.sdk.ui.toolbar.SDToolBar;
import com.samsung.android.sdrawing.sdk.ui.trace.SDTraceView;

/**
 * Builds the SDK views for one surface and keeps the ones that work together: the tool bar with
 * the tool settings, and the colour palette with the surface's colour picker (the palette's
 * eyedropper button turns the picker on and off, and the colour under the picker, or a colour
 * picked from the trace, becomes the palette colour).
 */
public class UiFactory implements View.OnClickListener,
        SDColorPalette.ColorPickerButtonDisableListener,
        SDSurface.ColorPickerPositionUpdateListener, SDTraceManager.OnTraceColorPickListener {

    private final Activity activity;
    private final SDSurface surface;
    private SDToolBar toolBar;
    private SDSettingsView settingsView;
    private SDColorPalette colorPalette;
    /**
     * Whether the surface's colour picker is on, as the surface last reported.
     */
    private boolean colorPickerMode = false;

    public UiFactory(Activity activity, SDSurface surface) {
        this.activity = activity;
        this.surface = surface;
    }

    /**
     * @param collapsible whether the bar has the button that hides and shows its tools
     */
    public SDToolBar createToolBar(boolean collapsible, SDToolBar.ToolBarListener listener) {
        toolBar = new SDToolBar(activity, surface.getToolManager(), collapsible);
        toolBar.setToolBarListener(listener);
        return toolBar;
    }

    /**
     * @param previewEnabled whether the settings show a preview stroke drawn by the surface
     */
    public SDSettingsView createSettingsView(boolean previewEnabled,
            SDSettingsView.SDPropertyChangeListener listener) {
        settingsView = new SDSettingsView(activity, surface, previewEnabled, listener);
        return settingsView;
    }

    public SDLayerView createLayerView(SDLayerView.SDLayerChangeListener listener) {
        SDLayerView layerView = new SDLayerView(activity, surface.getLayerManager());
        layerView.setLayerChngListener(listener);
        return layerView;
    }

    /**
     * The palette reports its colour to the listener at once.
     */
    public SDColorPalette createColorPalette(SDColorPalette.OnPalleteColorChangedListener listener) {
        colorPalette = new SDColorPalette(activity, surface.getToolManager());
        colorPalette.setOnColorChangedListener(listener);
        colorPalette.setColorPickerClickedListener(this);
        colorPalette.setColorPickerButtonDisableListener(this);
        return colorPalette;
    }

    public SDSymmetryView createSymmetryView() {
        return new SDSymmetryView(activity, surface);
    }

    public SDTraceView createTraceView() {
        surface.setOnTraceColorPickListener(this);
        return new SDTraceView(activity, surface);
    }

    public SDInsertView createInsertView() {
        SDInsertView insertView = new SDInsertView(activity);
        insertView.setDrawingSurface(surface);
        return insertView;
    }

    /**
     * Colours picked in the palette are sent to the network peers; null stops that.
     */
    public void setNetworkManager(NetworkManager networkManager) {
        if (colorPalette != null) {
            colorPalette.setNetworkManager(networkManager);
        }
    }

    /**
     * Makes the tool type the tool in use on the tool bar and shows its settings. 0 (nothing
     * saved) and unknown types change nothing.
     */
    public void selectSubTool(int toolType) {
        if (toolBar == null || !SDSubToolBar.isToolType(toolType)) {
            return;
        }
        toolBar.selectSubTool(toolType);
        if (settingsView != null) {
            settingsView.setCurrentTool(toolType, 0);
        }
    }

    /**
     * Shows the settings of the tool type, with the property list scrolled to scrollY.
     */
    public void setCurrentTool(int toolType, int scrollY) {
        settingsView.setCurrentTool(toolType, scrollY);
    }

    /**
     * Shows the settings of a sub tool button of the settings' sub tool bar.
     */
    public void setSubTool(View subTool) {
        settingsView.setSubTool(subTool);
    }

    /**
     * The popup the tool settings are shown in; their close button dismisses it.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        settingsView.setPopupWindow(popupWindow);
    }

    /**
     * Records whether the surface's colour picker is on and shows it on the palette's eyedropper
     * button.
     */
    public void setColorPickerMode(boolean enabled) {
        colorPickerMode = enabled;
        if (colorPalette != null) {
            colorPalette.setColorPickerActive(enabled);
        }
    }

    /**
     * The palette's eyedropper button turns the surface's colour picker on or off.
     */
    @Override
    public void onClick(View v) {
        boolean enable = !colorPickerMode;
        surface.setColorPickerEnabled(enable, enable ? this : null);
        setColorPickerMode(enable);
    }

    /**
     * A colour chosen in the palette ends colour picking on the surface.
     */
    @Override
    public void onColorPickerDisable() {
        if (colorPickerMode) {
            surface.setColorPickerEnabled(false, null);
        }
    }

    /**
     * The colour under the picker's centre becomes the palette colour.
     */
    @Override
    public void onPositionChanged(float x, float y) {
        if (colorPalette != null) {
            colorPalette.setColor(surface.getColorAt((int) x, (int) y));
        }
    }

    /**
     * A colour picked from the trace becomes the palette colour, as the eyedropper's does.
     */
    @Override
    public void onTraceColorPickListen(int color) {
        if (colorPalette != null) {
            colorPalette.setColor(color);
        }
    }
}
