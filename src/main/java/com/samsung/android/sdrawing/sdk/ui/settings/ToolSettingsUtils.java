package com.samsung.android.sdrawing.sdk.ui.settings;

import java.util.Arrays;

/**
 * Which properties ("Size", "Opacity", ...) a tool type takes, as the tool settings list them.
 */
public final class ToolSettingsUtils {

    private ToolSettingsUtils() {
    }

    public static boolean isPropertySupported(int toolType, String property) {
        return Arrays.asList(SDSettingsView.getProperties(toolType)).contains(property);
    }
}
