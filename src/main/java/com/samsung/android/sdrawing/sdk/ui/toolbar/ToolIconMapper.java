package com.samsung.android.sdrawing.sdk.ui.toolbar;

import com.samsung.android.sdrawing.sdk.ui.settings.SDSubToolBar;

/**
 * The icon of a tool type, as the sub tool bar shows it.
 */
public final class ToolIconMapper {

    private ToolIconMapper() {
    }

    /**
     * The drawable id of the tool type's icon, or 0 for a type ToolManager cannot create.
     */
    public static int getIconResId(int toolType) {
        for (int[] subTool : SDSubToolBar.SUB_TOOLS) {
            if (subTool[0] == toolType) {
                return subTool[1];
            }
        }
        return 0;
    }
}
