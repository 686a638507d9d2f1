package com.samsung.android.sdrawing.sdk.ui.toolbar;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSubToolBar;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The bottom tool bar: one button per tool category. Each category remembers its current sub tool
 * (a ToolManager tool type). A tap on another category makes its sub tool the current tool; a tap
 * on the current category reports onCurrentToolClicked, which opens the tool settings.
 */
public class SDToolBar extends LinearLayout implements View.OnClickListener {

    /**
     * Callbacks of the tool bar; every id passed is a tool type.
     */
    public interface ToolBarListener {
        boolean onToolBarToggle(boolean toggle);

        boolean onSubToolSelected(int buttonId);

        /**
         * Returning false lets the second tap act as a normal tap.
         */
        boolean onToolDoubleTapped(int buttonId);

        boolean onCurrentToolClicked(int buttonId);

        boolean onToolSelected(int buttonId);
    }

    /**
     * Tool categories (see CanvasConstants.getToolCategory) in bar order, with their icons.
     */
    private static final int[][] CATEGORIES = {
            { 101, DrawableIds.tool_brush }, { 151, DrawableIds.tool_pen },
            { 201, DrawableIds.tool_pencil }, { 251, DrawableIds.tool_eraser },
            { 401, DrawableIds.image_tool_selector }, { 451, DrawableIds.image_tool_selector },
            { 501, DrawableIds.image_tool_selector }, { 601, DrawableIds.tool_spray },
            { 611, DrawableIds.tool_spray }, { 621, DrawableIds.tool_roller },
            { 631, DrawableIds.tool_fillbucket }, { 641, DrawableIds.tool_paletteknife },
    };

    private final ToolManager toolManager;
    private final LinearLayout itemsContainer;
    private final View itemsScrollView;
    private final Map<Integer, ImageButton> categoryButtons = new HashMap<Integer, ImageButton>();
    /**
     * Current sub tool of each category; a category missing here uses its first tool type.
     */
    private final Map<Integer, Integer> subTools = new HashMap<Integer, Integer>();
    private ToolBarListener listener;
    private SDSubToolBar subToolBar;
    private int currentCategory;
    private long lastTapTime;

    /**
     * @param collapsible whether the toggle button that hides and shows the tool buttons is shown
     */
    public SDToolBar(Context context, ToolManager toolManager, boolean collapsible) {
        super(context);
        this.toolManager = toolManager;
        LayoutInflater.from(context).inflate(LayoutResources.toolbar, this, true);
        itemsContainer = (LinearLayout) findViewById(ViewIdResources.tool_items_container);
        itemsScrollView = findViewById(ViewIdResources.tool_scrollView);
        View toggle = findViewById(ViewIdResources.tool_bar_toggle);
        toggle.setVisibility(collapsible ? View.VISIBLE : View.GONE);
        toggle.setOnClickListener(this);

        int size = (int) getResources().getDimension(DimenRes.tool_item_size);
        for (int[] category : CATEGORIES) {
            ImageButton button = new ImageButton(context);
            button.setImageResource(category[1]);
            button.setScaleType(ImageButton.ScaleType.FIT_CENTER);
            button.setTag(category[0]);
            button.setOnClickListener(this);
            itemsContainer.addView(button, new LinearLayout.LayoutParams(size, size));
            categoryButtons.put(category[0], button);
        }
        // The bar starts on the tool the tool manager has now, without telling the listener.
        int toolType = toolManager.getCurrentToolType();
        currentCategory = CanvasConstants.getToolCategory(toolType);
        subTools.put(currentCategory, toolType);
        updateButtons();
    }

    public void setToolBarListener(ToolBarListener listener) {
        this.listener = listener;
    }

    public int[] getAllToolCategories() {
        int[] categories = new int[CATEGORIES.length];
        for (int i = 0; i < CATEGORIES.length; i++) {
            categories[i] = CATEGORIES[i][0];
        }
        return categories;
    }

    /**
     * Sets the remembered sub tool (tool type) of each category in the map.
     */
    public void setSubTools(Map<Integer, Integer> subToolIdMap) {
        for (Map.Entry<Integer, Integer> entry : subToolIdMap.entrySet()) {
            if (categoryButtons.containsKey(entry.getKey())
                    && SDSubToolBar.isToolType(entry.getValue())
                    && CanvasConstants.getToolCategory(entry.getValue()) == entry.getKey()) {
                subTools.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The sub tool bar whose picks are selected here. It lists the current category.
     */
    public void setSubToolBar(SDSubToolBar subToolBar) {
        this.subToolBar = subToolBar;
        subToolBar.setToolBar(this);
    }

    public View getCurrentToolButton() {
        return categoryButtons.get(currentCategory);
    }

    /**
     * Makes the category's current sub tool the tool in use and reports onToolSelected. Unknown
     * categories are ignored.
     */
    public void selectTool(int category) {
        if (!categoryButtons.containsKey(category)) {
            return;
        }
        int toolType = getSubTool(category);
        useTool(toolType);
        if (listener != null) {
            listener.onToolSelected(toolType);
        }
    }

    /**
     * Makes the tool type the current sub tool of its category and the tool in use, and reports
     * onSubToolSelected. Types ToolManager cannot create are ignored.
     */
    public void selectSubTool(int toolType) {
        if (!SDSubToolBar.isToolType(toolType)) {
            return;
        }
        subTools.put(CanvasConstants.getToolCategory(toolType), toolType);
        useTool(toolType);
        if (listener != null) {
            listener.onSubToolSelected(toolType);
        }
    }

    /**
     * While a finger is drawing on the surface the bar turns see-through, so it hides less of the
     * drawing.
     */
    public void handleSurfaceTouch(int action, boolean handled) {
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setAlpha(0.3f);
        } else {
            setAlpha(1f);
        }
    }

    private int getSubTool(int category) {
        Integer toolType = subTools.get(category);
        return toolType != null ? toolType : category;
    }

    private void useTool(int toolType) {
        // The tool is created (or switched to) first, so the listener can read its settings.
        toolManager.initDefaultTool(toolType);
        currentCategory = CanvasConstants.getToolCategory(toolType);
        updateButtons();
        if (subToolBar != null) {
            subToolBar.showTool(toolType);
        }
    }

    private void updateButtons() {
        for (Map.Entry<Integer, ImageButton> entry : categoryButtons.entrySet()) {
            entry.getValue().setSelected(entry.getKey() == currentCategory);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources.tool_bar_toggle) {
            boolean show = itemsScrollView.getVisibility() != View.VISIBLE;
            itemsScrollView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (listener != null) {
                listener.onToolBarToggle(show);
            }
            return;
        }
        int category = (Integer) v.getTag();
        if (category != currentCategory) {
            lastTapTime = 0;
            selectTool(category);
            return;
        }
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = now - lastTapTime < ViewConfiguration.getDoubleTapTimeout();
        // A third tap starts a new pair.
        lastTapTime = doubleTap ? 0 : now;
        if (listener == null) {
            return;
        }
        if (doubleTap && listener.onToolDoubleTapped(getSubTool(category))) {
            return;
        }
        listener.onCurrentToolClicked(getSubTool(category));
    }
}
