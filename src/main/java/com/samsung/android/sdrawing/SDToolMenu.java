package com.samsung.android.sdrawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.ui.pallete.SDColorPalette;

/**
 * The strip of menu buttons at the top of the screen. Each button opens the popup menu the
 * activity hands in through the set*Menu calls; ToolMenuClickListener does the opening and
 * closing, and popupWindow holds the popup that is open.
 */
public class SDToolMenu extends LinearLayout implements SDSurface.SelectionAreaUpdateListener {

    /**
     * Callbacks for the selection and trace buttons.
     */
    public interface ToolMenuListener {
        void onSelectionClick();

        boolean onTraceMenuClick(PopupWindow popupWindow);
    }

    final Context context;
    final SDSurface surface;
    PopupWindow popupWindow;
    /**
     * The tool settings popup, or the selection's copy and paste popup, which every tap on a menu
     * button and every touch on the surface closes.
     */
    PopupWindow secondaryPopup;
    final PopupWindow selectionPopup;
    final View copyButton, copyAllButton, pasteButton;
    View selectedMenuView;
    View colorButton, colorPaletteButton, layerButton, traceButton, symmetryButton, insertButton,
            settingsButton, selectionButton, optionButton, networkButton, fileButton;
    private final View undoButton, redoButton, colorPickerButton;
    LinearLayout toolContainer;
    PopupMenuView colorMenuView, layerMenuView, traceMenuView, symmetryMenuView, insertMenuView,
            settingsMenuView, selectionMenuView, optionMenuView, networkMenuView, fileMenuView;
    SDColorPalette colorPalette;
    ToolMenuListener menuListener;
    /** The symmetry button shows the surface's symmetry guides again (onSymmetryMenuClick). */
    final SDToolMenu symmetryController = this;
    int screenHeight, statusBarHeight, menuBarHeight, popupHeight, layerListHeight,
            layerControlsHeight;
    long lastFileClickTime;
    boolean fileDoubleClicked;
    /** The tutorial pages shown on the first tap of the colour, layer and trace buttons. */
    final TutorialPopup tutorial;

    public SDToolMenu(Context context, SDSurface surface) {
        super(context);
        this.context = context;
        this.surface = surface;
        LayoutInflater.from(context).inflate(R.layout.sd_tool_menu, this, true);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        menuBarHeight = (int) context.getResources().getDimension(R.dimen.menu_bar_height);
        layerControlsHeight = (int) context.getResources().getDimension(R.dimen.layer_controls_height);
        toolContainer = (LinearLayout) findViewById(R.id.tool_container);
        OnClickListener listener = new ToolMenuClickListener(this);
        fileButton = button(R.id.menu_file, listener);
        colorButton = button(R.id.menu_color, listener);
        colorPaletteButton = button(R.id.menu_color_palette, listener);
        layerButton = button(R.id.menu_layer, listener);
        traceButton = button(R.id.menu_trace, listener);
        symmetryButton = button(R.id.menu_symmetry, listener);
        insertButton = button(R.id.menu_insert, listener);
        settingsButton = button(R.id.menu_settings, listener);
        selectionButton = button(R.id.menu_selection, listener);
        optionButton = button(R.id.menu_option, listener);
        networkButton = button(R.id.menu_network, listener);
        undoButton = findViewById(R.id.menu_undo);
        redoButton = findViewById(R.id.menu_redo);
        colorPickerButton = findViewById(R.id.menu_color_picker);
        surface.setSelectionAreaUpdateListener(this);
        View selectionEdit = LayoutInflater.from(context).inflate(R.layout.popup_selection_edit_layout, null);
        selectionPopup = new PopupWindow(selectionEdit, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        OnClickListener editListener = new SelectionEditClickListener(this);
        copyButton = selectionEdit.findViewById(ViewIdResources.copy_button);
        copyAllButton = selectionEdit.findViewById(ViewIdResources.copyall_button);
        pasteButton = selectionEdit.findViewById(ViewIdResources.paste_button);
        copyButton.setOnClickListener(editListener);
        copyAllButton.setOnClickListener(editListener);
        pasteButton.setOnClickListener(editListener);
        selectionEdit.findViewById(ViewIdResources.cross_pop).setOnClickListener(editListener);
        tutorial = new TutorialPopup(context);
    }

    private View button(int id, OnClickListener listener) {
        View view = findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Shows the tutorial of the type over the anchor while its key is unset in the default
     * preferences (where the help flag is), and sets the key. 1 is a portrait screen.
     */
    void showTutorialOnce(View anchor, String key, int type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).commit();
            tutorial.showTutorial(anchor, type, context.getResources().getConfiguration().orientation);
        }
    }

    void onSymmetryMenuClick() {
        if (selectedMenuView == symmetryButton) {
            surface.enableSymmetry();
        }
    }

    public void setFileMenu(PopupMenuView menu) {
        fileMenuView = menu;
    }

    public void setColorMenu(PopupMenuView menu) {
        colorMenuView = menu;
    }

    public void setColorPalette(SDColorPalette palette) {
        colorPalette = palette;
    }

    public void setLayerMenu(PopupMenuView menu) {
        layerMenuView = menu;
    }

    public void setTraceMenu(PopupMenuView menu) {
        traceMenuView = menu;
    }

    public void setSymmetryMenu(PopupMenuView menu) {
        symmetryMenuView = menu;
    }

    public void setInsertMenu(PopupMenuView menu) {
        insertMenuView = menu;
    }

    public void setSettingsMenu(PopupMenuView menu) {
        settingsMenuView = menu;
    }

    public void setSelectionMenu(PopupMenuView menu) {
        selectionMenuView = menu;
    }

    public void setNetworkMenu(PopupMenuView menu) {
        networkMenuView = menu;
    }

    /**
     * The optional menu's trace and symmetry entries bring their buttons into the strip, and its
     * template entry adds a picture as a new layer.
     */
    public void setOptionalMenu(PopupMenuView menu) {
        optionMenuView = menu;
        menu.setTraceListener(new TraceClickListener(this));
        menu.setSymmetryListener(new SymmetryClickListener(this));
        menu.setTemplateListener(new OpenMediaClickListener(this));
    }

    public void setToolMenuListener(ToolMenuListener listener) {
        menuListener = listener;
    }

    public void setPopupToolWindow(PopupWindow window) {
        secondaryPopup = window;
    }

    public void setColorPickerClickListener(OnClickListener listener) {
        colorPickerButton.setOnClickListener(listener);
    }

    public void setUndoOnClickListener(OnClickListener listener) {
        undoButton.setOnClickListener(listener);
    }

    public void setRedoOnClickListener(OnClickListener listener) {
        redoButton.setOnClickListener(listener);
    }

    public void setUndoEnable(boolean enable) {
        undoButton.setEnabled(enable);
    }

    public void setRedoEnable(boolean enable) {
        redoButton.setEnabled(enable);
    }

    /** Shows the chosen colour on the colour button. */
    public void setColor(int color) {
        colorButton.setBackgroundColor(color);
    }

    /**
     * The network button shows only in network drawing. The other menus stay: the option menu holds
     * the stop entry, and File > New and insert also work in a network session.
     */
    public void setLocalMenuEnabled(boolean enable) {
        networkButton.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    public void setSubMenuVisible(boolean visible) {
        toolContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelectedSelection(boolean selected) {
        selectionButton.setSelected(selected);
    }

    public void setColorPickerSelected(boolean selected) {
        colorPickerButton.setSelected(selected);
    }

    /** A finished or cancelled insert leaves the insert button unselected. */
    public void setInsertCanceled(boolean canceled) {
        insertButton.setSelected(!canceled);
    }

    /** After a file is opened the file button no longer owns a popup. */
    public void setFileLoaded(boolean loaded) {
        if (loaded && selectedMenuView == fileButton) {
            selectedMenuView = null;
        }
    }

    /** Insertion has ended (restore): the insert button is no longer selected. */
    public void restoreToolSelection(boolean restore) {
        insertButton.setSelected(!restore && insertButton.isSelected());
    }

    public void clearToolSelection() {
        selectionButton.setSelected(false);
        insertButton.setSelected(false);
    }

    /** A touch on the surface closes the tool settings popup. */
    public void handleSurfaceTouch(int action, boolean handled) {
        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            secondaryPopup.dismiss();
        }
    }

    /**
     * A box on the surface shows the copy and paste popup below the menu. Without a box, Copy and
     * Copy all are disabled and only Paste and close work.
     */
    @Override
    public void selectionAreaCreated(boolean created) {
        copyButton.setEnabled(created);
        copyAllButton.setEnabled(created);
        copyAllButton.setBackgroundResource(created ? DrawableIds.copyall_active : DrawableIds.copyall_inactive);
        if (created && !selectionPopup.isShowing()) {
            secondaryPopup = selectionPopup;
            selectionPopup.showAsDropDown(this);
        }
    }

    /** The insert button stays selected while a picture is placed on the surface for pasting. */
    @Override
    public void pasteAreaCreated(boolean created) {
        insertButton.setSelected(created);
    }

    public void updateLayerView() {
        layerMenuView.requestLayout();
    }

    /**
     * The popup takes the given height, or the space below the status and menu bars when that is
     * smaller.
     */
    void updatePopupHeight(int height, View menuView) {
        menuView.setVisibility(View.VISIBLE);
        popupHeight = Math.min(height, screenHeight - (statusBarHeight + menuBarHeight));
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** Closes the open popup, so the next tap on any button opens its own. */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        selectedMenuView = null;
    }
}
