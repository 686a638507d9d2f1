/*
 * Builds the sub tool row for one tool category from the static SUB_TOOLS table, which pairs each
 * tool type with its icon. showTool rebuilds the buttons only when the category changes, tags each
 * button with its Integer tool type, and then marks the button for the given type as selected. A
 * tap first asks the registered SDToolBar to select the type, then has the owning SDSettingsView
 * show its settings. isToolType checks membership in the table, and findSubTool searches the
 * buttons currently listed.
 */
package com.samsung.android.sdrawing.sdk.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.ui.toolbar.SDToolBar;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

/**
 * The row of sub tools of one tool category, shown at the top of the tool settings. Each button's
 * tag is its tool type. A tap selects the tool on the tool bar and shows its settings.
 */
public class SDSubToolBar extends LinearLayout implements View.OnClickListener {

    /**
     * Every tool type ToolManager can create, with its icon, in category order.
     */
    public static final int[][] SUB_TOOLS = {
            { 101, DrawableIds.brush_sub_1_selector }, { 102, DrawableIds.brush_sub_2_selector },
            { 103, DrawableIds.brush_sub_3_selector }, { 104, DrawableIds.brush_sub_4_selector },
            { 105, DrawableIds.brush_sub_5_selector }, { 106, DrawableIds.brush_sub_6_selector },
            { 107, DrawableIds.brush_sub_7_selector }, { 108, DrawableIds.brush_sub_8_selector },
            { 109, DrawableIds.brush_sub_tip_based_water_selector },
            { 110, DrawableIds.brush_sub_water_selector },
            { 151, DrawableIds.pen_sub_1_selector },
            // Pencils from hardest (201) to softest (220).
            { 201, DrawableIds.pencil_9h_selector }, { 202, DrawableIds.pencil_8h_selector },
            { 203, DrawableIds.pencil_7h_selector }, { 204, DrawableIds.pencil_6h_selector },
            { 205, DrawableIds.pencil_5h_selector }, { 206, DrawableIds.pencil_4h_selector },
            { 207, DrawableIds.pencil_3h_selector }, { 208, DrawableIds.pencil_2h_selector },
            { 209, DrawableIds.pencil_h_selector }, { 210, DrawableIds.pencil_f_selector },
            { 211, DrawableIds.pencil_hb_selector }, { 212, DrawableIds.pencil_b_selector },
            { 213, DrawableIds.pencil_2b_selector }, { 214, DrawableIds.pencil_3b_selector },
            { 215, DrawableIds.pencil_4b_selector }, { 216, DrawableIds.pencil_5b_selector },
            { 217, DrawableIds.pencil_6b_selector }, { 218, DrawableIds.pencil_7b_selector },
            { 219, DrawableIds.pencil_8b_selector }, { 220, DrawableIds.pencil_9b_selector },
            { 251, DrawableIds.eraser_sub_1_selector }, { 252, DrawableIds.eraser_sub_2_selector },
            { 401, DrawableIds.color_image_tip1_selector }, { 402, DrawableIds.color_image_tip2_selector },
            { 403, DrawableIds.color_image_tip3_selector }, { 404, DrawableIds.color_image_tip4_selector },
            { 406, DrawableIds.color_image_tip6_selector }, { 407, DrawableIds.color_image_tip7_selector },
            { 408, DrawableIds.color_image_tip8_selector }, { 409, DrawableIds.color_image_tip9_selector },
            { 410, DrawableIds.color_image_tip10_selector }, { 411, DrawableIds.color_image_tip11_selector },
            { 412, DrawableIds.color_image_tip12_selector }, { 413, DrawableIds.color_image_tip13_selector },
            { 414, DrawableIds.color_image_tip14_selector }, { 415, DrawableIds.color_image_tip15_selector },
            { 451, DrawableIds.object_image_tip1_selector }, { 452, DrawableIds.object_image_tip2_selector },
            { 453, DrawableIds.object_image_tip3_selector },
            { 501, DrawableIds.bw_image_tip1_selector }, { 502, DrawableIds.bw_image_tip2_selector },
            { 503, DrawableIds.bw_image_tip3_selector }, { 504, DrawableIds.bw_image_tip4_selector },
            { 505, DrawableIds.bw_image_tip5_selector }, { 506, DrawableIds.bw_image_tip6_selector },
            { 507, DrawableIds.bw_image_tip7_selector }, { 508, DrawableIds.bw_image_tip8_selector },
            { 509, DrawableIds.bw_image_tip9_selector }, { 510, DrawableIds.bw_image_tip10_selector },
            { 512, DrawableIds.bw_image_tip12_selector }, { 513, DrawableIds.bw_image_tip13_selector },
            { 514, DrawableIds.bw_image_tip14_selector }, { 515, DrawableIds.bw_image_tip15_selector },
            { 516, DrawableIds.bw_image_tip16_selector }, { 517, DrawableIds.bw_image_tip17_selector },
            { 518, DrawableIds.bw_image_tip18_selector },
            { 519, DrawableIds.texture_image_tip1_selector }, { 520, DrawableIds.texture_image_tip2_selector },
            { 521, DrawableIds.texture_image_tip3_selector }, { 522, DrawableIds.texture_image_tip4_selector },
            { 523, DrawableIds.texture_image_tip5_selector }, { 524, DrawableIds.texture_image_tip6_selector },
            { 527, DrawableIds.texture_image_tip9_selector }, { 528, DrawableIds.texture_image_tip10_selector },
            { 529, DrawableIds.texture_image_tip11_selector }, { 530, DrawableIds.texture_image_tip12_selector },
            { 531, DrawableIds.texture_image_tip13_selector }, { 532, DrawableIds.texture_image_tip14_selector },
            { 533, DrawableIds.texture_image_tip15_selector }, { 534, DrawableIds.texture_image_tip16_selector },
            { 535, DrawableIds.texture_image_tip17_selector }, { 536, DrawableIds.texture_image_tip18_selector },
            { 538, DrawableIds.texture_image_tip20_selector }, { 539, DrawableIds.texture_image_tip21_selector },
            { 540, DrawableIds.texture_image_tip22_selector },
            { 601, DrawableIds.spray_sub_1_selector },
            { 611, DrawableIds.texture_image_tip19_selector }, { 612, DrawableIds.texture_image_tip8_selector },
            { 613, DrawableIds.texture_image_tip7_selector },
            { 621, DrawableIds.roller_sub_1_selector }, { 622, DrawableIds.roller_sub_2_selector },
            { 623, DrawableIds.roller_sub_3_selector }, { 624, DrawableIds.roller_sub_4_selector },
            { 625, DrawableIds.roller_sub_5_selector },
            { 631, DrawableIds.fillbucket_sub1_selector },
            { 641, DrawableIds.paletteknife_sub_1_selector },
    };

    /**
     * Owner panel that every tap is forwarded to; it also creates this bar.
     */
    private final SDSettingsView settingsView;
    /**
     * Holds only the buttons of the current category; it is empty until the first showTool call.
     */
    private final LinearLayout container;
    /**
     * Null until SDToolBar.setSubToolBar registers itself; taps then only update the settings
     * panel.
     */
    private SDToolBar toolBar;
    /**
     * Category of the listed buttons; -1 until the first showTool call builds a row.
     */
    private int category = -1;

    SDSubToolBar(Context context, SDSettingsView settingsView) {
        super(context);
        this.settingsView = settingsView;
        LayoutInflater.from(context).inflate(LayoutResources.sub_toolbar, this, true);
        container = (LinearLayout) findViewById(ViewIdResources.sub_tools_container);
    }

    /**
     * True for the tool types listed here, the ones ToolManager can create.
     */
    public static boolean isToolType(int toolType) {
        // A linear scan of the whole table, so any type not listed in it returns false.
        for (int[] subTool : SUB_TOOLS) {
            if (subTool[0] == toolType) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tool bar that a picked sub tool is selected on.
     */
    public void setToolBar(SDToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /**
     * The button of the current category whose position in the category is subToolType (see
     * CanvasConstants.getSubToolType), or null.
     */
    public View findSubTool(int subToolType) {
        // Compares positions within the category, not full tool types, and returns the first
        // match. It returns null when no button matches, including before showTool has run.
        for (int i = 0; i < container.getChildCount(); i++) {
            View button = container.getChildAt(i);
            // The tag is the boxed tool type set in showTool.
            if (CanvasConstants.getSubToolType((Integer) button.getTag()) == subToolType) {
                return button;
            }
        }
        return null;
    }

    /**
     * Lists the sub tools of the tool's category, unless they are listed already, and marks the
     * tool as selected.
     */
    public void showTool(int toolType) {
        int toolCategory = CanvasConstants.getToolCategory(toolType);
        // When the new type shares a category with the listed row, the buttons are kept and only
        // the selection below changes.
        if (toolCategory != category) {
            category = toolCategory;
            // A category with no entries in the table leaves the row empty.
            container.removeAllViews();
            // Edge length of each square button; the cast drops any fraction of a pixel.
            int size = (int) getResources().getDimension(DimenRes.sub_tool_item_size);
            // Buttons follow table order, so each category's row keeps the order its types are
            // listed in.
            for (int[] subTool : SUB_TOOLS) {
                if (CanvasConstants.getToolCategory(subTool[0]) == category) {
                    ImageButton button = new ImageButton(getContext());
                    button.setImageResource(subTool[1]);
                    button.setScaleType(ImageButton.ScaleType.FIT_CENTER);
                    // Boxed tool type, cast back by findSubTool, the selection loop, onClick and
                    // SDSettingsView.setSubTool.
                    button.setTag(subTool[0]);
                    button.setOnClickListener(this);
                    container.addView(button, new LinearLayout.LayoutParams(size, size));
                }
            }
        }
        // Runs on every call, so the mark follows the type even when the row was not rebuilt.
        for (int i = 0; i < container.getChildCount(); i++) {
            View button = container.getChildAt(i);
            // The Integer tag is unboxed, so == compares values; exactly one button is marked when
            // the type is listed, and none otherwise.
            button.setSelected((Integer) button.getTag() == toolType);
        }
    }

    /**
     * Order matters: selectSubTool makes the tool manager create the tool and remember it for its
     * category before the panel reads that tool's settings.
     */
    @Override
    public void onClick(View v) {
        // The tool bar creates the tool first, so its settings can be read.
        if (toolBar != null) {
            // selectSubTool ends in useTool, which calls showTool on its registered sub tool bar
            // again; when that is this bar, the row is kept because the category matches.
            toolBar.selectSubTool((Integer) v.getTag());
        }
        // Rebuilds the settings rows for the tapped type while keeping the list's scroll position.
        settingsView.setSubTool(v);
    }
}
