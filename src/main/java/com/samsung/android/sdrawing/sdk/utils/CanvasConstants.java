package com.samsung.android.sdrawing.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

/**
 * Shared constants, folders and flags of the app and the engine, the tool category map and the
 * colour conversions of the palette's picker panel.
 */
public class CanvasConstants {

    /**
     * Session key of the local canvas. The tool managers are filled and read under these names,
     * so all of them hold the same value.
     */
    public static final String DEFAULT_SESSION = "local";
    public static final String DEFAULT_SESSION_ID = DEFAULT_SESSION;
    public static final String LOCAL_NODE_ID = DEFAULT_SESSION;
    public static final String CANVAS_INDEX = DEFAULT_SESSION;

    /**
     * The app folder on external storage; temp and share files live below it.
     */
    public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "SDrawing";
    public static final String SAVE_DIRECTORY = rootPath + File.separator + "Saved";
    /**
     * Folder the save tasks write drawings and exports to; the same one the overwrite check reads.
     */
    public static String savePath = SAVE_DIRECTORY;

    public static boolean dirty = false;
    public static boolean isActive = true;
    public static boolean mediaPickFlag = false;
    public static boolean tempSaveEnabled = true;

    /** Grey at the top of the picker panel, 0x7F per channel. */
    private static final float PANEL_GREY = 127f / 255f;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        return metrics;
    }

    /**
     * The category of a tool type is the first type of its group: brushes 101, pen 151, pencils
     * 201, erasers 251, colour images 401, object images 451, BW and texture images 501, and in
     * the 600s groups of ten (spray 601, solid spray 611, roller 621, fill 631, palette knife 641).
     */
    public static int getToolCategory(int toolType) {
        if (toolType <= 0) {
            return toolType;
        }
        if (toolType >= 600) {
            return (toolType - 1) / 10 * 10 + 1;
        }
        return (toolType - 1) / 50 * 50 + 1;
    }

    /**
     * Position of a tool type inside its category, 0 for the category's first type.
     */
    public static int getSubToolType(int toolType) {
        return toolType - getToolCategory(toolType);
    }

    /**
     * Android HSV to the picker panel's hue, saturation and value. The panel runs from grey at the
     * top (saturation 0) to the pure hue at the bottom (1); from the left edge (value 1) a white
     * fade covers the left half and a black fade the right half (value 0 at the right edge).
     */
    public static float[] toPickerHsv(float[] hsv) {
        float max = hsv[2];
        float min = hsv[2] * (1 - hsv[1]);
        float g = PANEL_GREY;
        float saturation;
        float value;
        // Darker than the panel colour of its row: the black half.
        float s = g * hsv[1] / (g + (1 - hsv[1]) * (1 - g));
        float rowMax = g + (1 - g) * s;
        if (max <= rowMax) {
            saturation = s;
            value = rowMax > 0 ? max / rowMax / 2 : 0;
        } else if (min >= 1) {
            saturation = 0;
            value = 1;
        } else {
            // Lighter: the white half.
            float r = (1 - max) / (1 - min);
            saturation = (1 - g) * (1 - r) / ((1 - g) + r * g);
            float rowMin = g * (1 - saturation);
            float white = 1 - (1 - min) / (1 - rowMin);
            value = 0.5f + white / 2;
        }
        return new float[] { hsv[0], clamp(saturation), clamp(value) };
    }

    /**
     * The picker panel's hue, saturation and value (hue -1 is grey) to Android HSV.
     */
    public static float[] toColorHsv(float[] pickerHsv) {
        float g = PANEL_GREY;
        float saturation = pickerHsv[0] == -1 ? 0 : clamp(pickerHsv[1]);
        float value = clamp(pickerHsv[2]);
        float max = g + (1 - g) * saturation;
        float min = g * (1 - saturation);
        if (value >= 0.5f) {
            float white = value * 2 - 1;
            max = max * (1 - white) + white;
            min = min * (1 - white) + white;
        } else {
            max = max * value * 2;
            min = min * value * 2;
        }
        float hue = pickerHsv[0] == -1 ? 0 : pickerHsv[0];
        return new float[] { hue, max > 0 ? (max - min) / max : 0, max };
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
