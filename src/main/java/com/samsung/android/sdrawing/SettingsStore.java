/*
 * Static helpers over the app's default SharedPreferences. getPreferences returns the store, and
 * each is...Enabled reader returns one key's boolean, falling back to false when the key was never
 * written. saveSettings writes every key at once. Readers here cover four of the six keys;
 * show_rulers and show_help are only written.
 */
package com.samsung.android.sdrawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The values of the settings screen, kept in the default SharedPreferences (the store that also
 * holds ToolSettingsPrefs' help-completed flag). Every value is false until saved.
 */
public class SettingsStore {

    /**
     * These strings are the keys in the preferences file; renaming one orphans the value saved
     * under the old key, so its reader falls back to false.
     */
    static final String PIN_BOTTOM_KEY = "pin_bottom";
    static final String CANVAS_ROTATION_KEY = "canvas_rotation";
    static final String SHOW_RULERS_KEY = "show_rulers";
    static final String SHOW_GRID_KEY = "show_grid";
    static final String FLOATING_TOOL_PALETTE_KEY = "floating_tool_palette";
    static final String SHOW_HELP_KEY = "show_help";

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isPinBottomEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(PIN_BOTTOM_KEY, false);
    }

    public static boolean isCanvasRotationEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(CANVAS_ROTATION_KEY, false);
    }

    public static boolean isShowGridEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(SHOW_GRID_KEY, false);
    }

    public static boolean isFloatingToolPaletteEnabled(SharedPreferences prefs) {
        return prefs.getBoolean(FLOATING_TOOL_PALETTE_KEY, false);
    }

    /**
     * Writes all six values in one commit.
     */
    public static boolean saveSettings(SharedPreferences prefs, boolean pinBottom, boolean canvasRotation,
            boolean showRulers, boolean showGrid, boolean floatingToolPalette, boolean showHelp) {
        // All six puts share one editor, so none of them is stored until the commit below.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(PIN_BOTTOM_KEY, pinBottom);
        edit.putBoolean(CANVAS_ROTATION_KEY, canvasRotation);
        edit.putBoolean(SHOW_RULERS_KEY, showRulers);
        edit.putBoolean(SHOW_GRID_KEY, showGrid);
        edit.putBoolean(FLOATING_TOOL_PALETTE_KEY, floatingToolPalette);
        edit.putBoolean(SHOW_HELP_KEY, showHelp);
        // commit writes synchronously on the calling thread and returns false if the write to disk
        // failed.
        return edit.commit();
    }
}
