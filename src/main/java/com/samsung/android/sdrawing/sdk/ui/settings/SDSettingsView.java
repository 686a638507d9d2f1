/*
 * Builds the tool settings panel and keeps it in step with one current tool type. The constructor
 * inflates the layout, creates the sub tool bar and shows the tool manager's current tool.
 * setCurrentTool rebuilds one row per name from getProperties, filled by getValue and clamped by
 * getRange. Each row's slider and step buttons call changeProperty, which forwards the value under
 * the stored tool type and, for final values, replays a preview stroke on the surface. Taps on the
 * sub tool bar come back through setSubTool, which keeps the scroll position.
 */
package com.samsung.android.sdrawing.sdk.ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.StringResources;
import com.samsung.android.sdrawing.sdk.ValueResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.drawingtools.BWImageSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.BrushSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.EraserSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.FillBucketSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.ImageSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.PaintRollerSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.PenSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.PencilSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.SolidSpraySettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.SpraySettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool settings: the sub tools of the current category, a preview stroke and one slider row
 * per property of the current tool. Slider changes go to the SDPropertyChangeListener, which
 * applies them to the tool.
 */
public class SDSettingsView extends LinearLayout {

    /**
     * Receives a property change of a tool type. property is "Size", "Opacity", "Loading",
     * "Space", "Noise", "Tilt", "Blur", "Angle" or "Tolerance"; isFinalValue is false while a
     * slider is still moving.
     */
    public interface SDPropertyChangeListener {
        void onPropertyChange(int toolMode, String property, int value, boolean isFinalValue);
    }

    private final SDSurface surface;
    private final boolean previewEnabled;
    private final SDPropertyChangeListener listener;
    private final SDSubToolBar subToolBar;
    private final TextView toolName;
    private final ImageView preview;
    private final ScrollView propertyScroll;
    private final LinearLayout propertyContainer;
    /**
     * Null until setPopupWindow is called; closePopup then does nothing.
     */
    private PopupWindow popupWindow;
    /**
     * Tool type whose rows are shown; changeProperty reports every value under it.
     */
    private int toolType;

    /**
     * @param previewEnabled whether the surface draws a preview stroke of the tool here
     */
    public SDSettingsView(Context context, SDSurface surface, boolean previewEnabled,
            SDPropertyChangeListener listener) {
        super(context);
        this.surface = surface;
        this.previewEnabled = previewEnabled;
        this.listener = listener;
        // The surface learns the preview setting before the first updatePreview call below.
        surface.setPreviewEnabled(previewEnabled);
        LayoutInflater.from(context).inflate(LayoutResources.tool_settings, this, true);
        toolName = (TextView) findViewById(ViewIdResources.tool_name);
        preview = (ImageView) findViewById(ViewIdResources.preview);
        preview.setVisibility(previewEnabled ? View.VISIBLE : View.GONE);
        propertyScroll = (ScrollView) findViewById(ViewIdResources.tool_settings_property_scrl);
        propertyContainer = (LinearLayout) findViewById(ViewIdResources.tool_settings_property_container);
        findViewById(ViewIdResources.close_tools_window).setOnClickListener(new CloseClickListener(this));
        // Must be created before setCurrentTool runs, because setCurrentTool calls
        // subToolBar.showTool.
        subToolBar = new SDSubToolBar(context, this);
        ((LinearLayout) findViewById(ViewIdResources.sub_toolbar_container)).addView(subToolBar);
        // The first build starts with the property list scrolled to the top.
        setCurrentTool(surface.getToolManager().getCurrentToolType(), 0);
    }

    public SDSubToolBar getSubToolBar() {
        return subToolBar;
    }

    /**
     * The popup this view is shown in; the close button dismisses it.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    final void closePopup() {
        // Dismisses only a popup that is set and currently showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the settings of a tool type, with the property list scrolled to scrollY.
     */
    public void setCurrentTool(int toolType, int scrollY) {
        // Stored before the rows are built, so any change from the new rows is reported under this
        // type.
        this.toolType = toolType;
        subToolBar.showTool(toolType);
        // For example pencil 211 is "Pencil 11", the eleventh pencil.
        toolName.setText(getResources().getString(getToolNameId(toolType)) + " "
                + (CanvasConstants.getSubToolType(toolType) + 1));
        // Old rows are dropped before new ones are added, so switching tools never stacks rows.
        propertyContainer.removeAllViews();
        // Every row reads its starting value from this one info object.
        ToolSettingInfo info = surface.getToolManager().getToolInfo(toolType);
        for (String property : getProperties(toolType)) {
            addPropertyRow(property, info);
        }
        // setSubTool passes the current scroll, so switching sub tools keeps the list where it
        // was; the constructor passes 0.
        propertyScroll.scrollTo(0, scrollY);
        updatePreview();
    }

    /**
     * Shows the settings of a sub tool button of the sub tool bar (see
     * SDSubToolBar.findSubTool). A null button changes nothing.
     */
    public void setSubTool(View subTool) {
        if (subTool != null) {
            // The tag must be the Integer tool type that SDSubToolBar.showTool sets on each
            // button.
            setCurrentTool((Integer) subTool.getTag(), propertyScroll.getScrollY());
        }
    }

    /**
     * The properties the tool type takes, as ToolPropertyChangeListener applies them.
     */
    static String[] getProperties(int toolType) {
        // The row names depend on the category, except category 251, which also checks the exact
        // type. For example, type 252 gives Size, Opacity and Blur, while type 251 gives only Size
        // and Opacity. An unknown category gives an empty array, so no rows are built.
        switch (CanvasConstants.getToolCategory(toolType)) {
            case 101:
            case 621:
                return new String[] { "Size", "Opacity", "Loading" };
            case 151:
                return new String[] { "Size", "Opacity", "Space", "Noise" };
            case 201:
                return new String[] { "Size", "Opacity", "Tilt", "Noise" };
            case 251:
                // Only the soft eraser 252 keeps a blur.
                return toolType == 252 ? new String[] { "Size", "Opacity", "Blur" }
                        : new String[] { "Size", "Opacity" };
            case 401:
            case 451:
            case 501:
            case 611:
                return new String[] { "Size", "Opacity", "Angle", "Space", "Blur" };
            case 601:
                return new String[] { "Size", "Opacity", "Loading", "Noise" };
            case 631:
                return new String[] { "Tolerance", "Opacity" };
            case 641:
                return new String[] { "Size" };
            default:
                return new String[0];
        }
    }

    /**
     * String resource for the panel title. Categories not listed here, such as 401, 451 and 501,
     * take the default name.
     */
    private static int getToolNameId(int toolType) {
        switch (CanvasConstants.getToolCategory(toolType)) {
            case 101:
                return StringResources.brush_tool;
            case 151:
                return StringResources.pen_tool;
            case 201:
                return StringResources.pencil_tool;
            case 251:
                return StringResources.eraser_tool;
            case 601:
            case 611:
                return StringResources.spray_tool;
            case 621:
                return StringResources.roller_tool;
            case 631:
                return StringResources.fill_tool;
            case 641:
                return StringResources.knife_tool;
            default:
                return StringResources.image_tool;
        }
    }

    /**
     * Range {min, max} of a property, from the integer resources where there are some.
     */
    private int[] getRange(String property) {
        // Only Size, Opacity, Loading, Noise and Angle have resource bounds.
        int[] ids;
        if (property.equals("Size")) {
            ids = new int[] { ValueResources.size_min_val, ValueResources.size_max_val };
        } else if (property.equals("Opacity")) {
            ids = new int[] { ValueResources.opacity_min_val, ValueResources.opacity_max_val };
        } else if (property.equals("Loading")) {
            ids = new int[] { ValueResources.loading_min_val, ValueResources.loading_max_val };
        } else if (property.equals("Noise")) {
            ids = new int[] { ValueResources.noise_min_val, ValueResources.noise_max_val };
        } else if (property.equals("Angle")) {
            ids = new int[] { ValueResources.angle_min_val, ValueResources.angle_max_val };
        } else {
            // Space, Tilt, Blur, Tolerance and any other name fall back to the range 0 to 100.
            return new int[] { 0, 100 };
        }
        // Bounds are read from resources on every call, not cached.
        return new int[] { getResources().getInteger(ids[0]), getResources().getInteger(ids[1]) };
    }

    /**
     * The value the tool's setting info holds for one of the properties getProperties gives its
     * tool type.
     */
    private static int getValue(String property, ToolSettingInfo info) {
        // Size and Opacity are read from any info. Other names are resolved by the info's class,
        // and within a class any name that is not matched falls to the last getter. For example, a
        // pen info asked for "Noise" or any name other than "Space" returns getNoise.
        if (property.equals("Size")) {
            return info.getWidth();
        } else if (property.equals("Opacity")) {
            return info.getOpacity();
        } else if (info instanceof BrushSettingInfo) {
            return ((BrushSettingInfo) info).getLoading();
        } else if (info instanceof PaintRollerSettingInfo) {
            return ((PaintRollerSettingInfo) info).getLoading();
        } else if (info instanceof SpraySettingInfo) {
            SpraySettingInfo spray = (SpraySettingInfo) info;
            return property.equals("Loading") ? spray.getLoading() : spray.getNoise();
        } else if (info instanceof PenSettingInfo) {
            PenSettingInfo pen = (PenSettingInfo) info;
            return property.equals("Space") ? pen.getSpace() : pen.getNoise();
        } else if (info instanceof PencilSettingInfo) {
            PencilSettingInfo pencil = (PencilSettingInfo) info;
            return property.equals("Tilt") ? pencil.getTilt() : pencil.getNoise();
        } else if (info instanceof EraserSettingInfo) {
            return ((EraserSettingInfo) info).getBlur();
        } else if (info instanceof FillBucketSettingInfo) {
            return ((FillBucketSettingInfo) info).getTolerance();
        } else if (info instanceof ImageSettingInfo) {
            ImageSettingInfo image = (ImageSettingInfo) info;
            return property.equals("Angle") ? image.getAngle()
                    : property.equals("Space") ? image.getSpace() : image.getBlur();
        } else if (info instanceof BWImageSettingInfo) {
            BWImageSettingInfo image = (BWImageSettingInfo) info;
            return property.equals("Angle") ? image.getAngle()
                    : property.equals("Space") ? image.getSpace() : image.getBlur();
        } else {
            // Reached by every info class not tested above, so that info must be a
            // SolidSpraySettingInfo or the cast fails.
            SolidSpraySettingInfo spray = (SolidSpraySettingInfo) info;
            return property.equals("Angle") ? spray.getAngle()
                    : property.equals("Space") ? spray.getSpace() : spray.getBlur();
        }
    }

    private void addPropertyRow(String property, ToolSettingInfo info) {
        int[] range = getRange(property);
        int value = getValue(property, info);
        // Clamps the stored value into the range so the slider progress stays between 0 and max.
        // For example, with a range of 1 to 100 and a stored 150, the row shows 100.
        value = Math.max(range[0], Math.min(range[1], value));

        View row = LayoutInflater.from(getContext()).inflate(LayoutResources.tool_settings_item,
                propertyContainer, false);
        ((TextView) row.findViewById(ViewIdResources.tool_property_name)).setText(property);
        TextView valueText = (TextView) row.findViewById(ViewIdResources.tool_property_value);
        valueText.setText(String.valueOf(value));
        SeekBar seekBar = (SeekBar) row.findViewById(ViewIdResources.property_seekbar);
        // The bar starts at 0, so its progress is the value minus the minimum.
        seekBar.setMax(range[1] - range[0]);
        // Continuing that example, the max is 99 and the progress is 100 − 1 = 99;
        // PropertySeekBarListener adds the minimum back when it reports.
        seekBar.setProgress(value - range[0]);
        // A single listener per row is shared by the slider and both step buttons, so every report
        // path adds the same minimum.
        PropertySeekBarListener seekBarListener = new PropertySeekBarListener(this, property,
                range[0], valueText);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // Each step moves the progress by one, which is one unit of the reported value.
        row.findViewById(ViewIdResources.minus_size).setOnClickListener(
                new PropertyStepClickListener(seekBar, seekBarListener, -1));
        row.findViewById(ViewIdResources.plus_size).setOnClickListener(
                new PropertyStepClickListener(seekBar, seekBarListener, 1));
        propertyContainer.addView(row);
    }

    /**
     * Reports the value; a final value also redraws the preview.
     */
    final void changeProperty(String property, int value, boolean isFinal) {
        // With no listener the value is not reported, but a final value still redraws the preview.
        if (listener != null) {
            listener.onPropertyChange(toolType, property, value, isFinal);
        }
        // Passing values from a moving slider do not replay the stroke; only release and step taps
        // do.
        if (isFinal) {
            updatePreview();
        }
    }

    /**
     * Replays a wave stroke on the surface's preview layer and shows that layer. Nothing happens
     * while the surface has no preview layer yet.
     */
    private void updatePreview() {
        // With the preview disabled the image view is hidden, so there is nothing to draw.
        if (!previewEnabled) {
            return;
        }
        SDLayer previewLayer = surface.getLayerManager().getPreviewLayer();
        if (previewLayer == null) {
            return;
        }
        // The stroke is sized to the preview layer's bitmap, and that same bitmap is shown below.
        Bitmap bitmap = previewLayer.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Seventeen points, i = 0 to 16. x runs from 10% to 90% of the width, and y traces one
        // full sine period around the middle with an amplitude of a quarter of the height. For
        // example, with a 200×100 bitmap: i=0 gives (20, 50) DOWN, i=4 gives (60, 75), and i=16
        // gives (180, 50) UP.
        int steps = 16;
        long time = SystemClock.uptimeMillis();
        List<MotionEvent> events = new ArrayList<MotionEvent>();
        for (int i = 0; i <= steps; i++) {
            float x = width * (0.1f + 0.8f * i / steps);
            float y = height / 2f + (float) Math.sin(2 * Math.PI * i / steps) * height / 4f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the same down time, and their event times are 10 ms apart, giving a
            // 160 ms stroke.
            events.add(MotionEvent.obtain(time, time + i * 10, action, x, y, 0));
        }
        // The surface receives the whole stroke at once, from DOWN through the MOVEs to UP.
        surface.setPreviewEvent(events);
        for (MotionEvent event : events) {
            // The events are recycled as soon as setPreviewEvent returns, so they must not be used
            // after that call.
            event.recycle();
        }
        // Shows the preview layer's bitmap as the surface left it after the replay.
        preview.setImageBitmap(bitmap);
        preview.invalidate();
    }
}
