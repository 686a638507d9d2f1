/*
 * Builds a color palette around a ColorPickerView: a row of default color circles, a larger circle
 * for the selected color, a recent-color circle and a row of favourite circles sized to fit the
 * layout. It listens to the picker, and each change updates the selected circle and selectedColor,
 * reaches the network manager, tool manager and palette listener, and is written to shared
 * preferences with the favourites. Clicks on the default, recent and favourite circles go through
 * ColorClickListener, which reads the color from the circle's tag, so each such tag must hold its
 * color as an Integer. The favourite row is built in the first onLayout with room for it, which
 * also pushes selectedColor into the picker.
 */
package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.samsung.android.sdrawing.sdk.ArrayResources;
import com.samsung.android.sdrawing.sdk.ColorResources;
import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.LayoutResources;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.network.NetworkManager;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

public class SDColorPalette extends LinearLayout implements ColorPickerView.OnColorChangedListener {

    private Context context;

    private LinearLayout mainLayout;
    private LinearLayout paletteLayout;
    private LayoutInflater layoutInflater;

    /**
     * Read by ColorClickListener to set the clicked color on the picker.
     */
    ColorPickerView colorPickerView;

    /**
     * Refers to the circle most recently created in init or onLayout.
     */
    private CircleView shadeView;

    /**
     * Number of favourite circles; 0 until onLayout builds the row, and onLayout takes 0 as the
     * signal to build it.
     */
    int shadeCount = 0;

    /**
     * While true, dispatchDraw paints dragBitmap at dragPoint; ShadeTouchListener clears it on
     * drop.
     */
    boolean dragging = false;

    /**
     * The favourite circles, shadeCount long once built; their tags hold the colors savePalette
     * stores.
     */
    CircleView[] shadeViews = null;

    private OnPalleteColorChangedListener paletteColorListener;
    private ColorPickerButtonDisableListener pickerDisableListener;

    /**
     * One listener shared by every clickable color circle.
     */
    private OnClickListener shadeClickListener = new ColorClickListener(this);

    /**
     * Large circle showing selectedColor; ShadeTouchListener reads its color when dropping onto a
     * favourite.
     */
    CircleView selectedColorView;
    private CircleView recentColorView;
    /**
     * Latest color from the picker or preferences, saved under selected_color.
     */
    private int selectedColor;

    /**
     * Drag image and its center in this view's coordinates; ShadeTouchListener moves dragPoint and
     * clears dragBitmap.
     */
    Bitmap dragBitmap;
    Point dragPoint;

    private ImageButton pickerButton;
    private NetworkManager networkManager;

    private SharedPreferences prefs;

    private ToolManager toolManager;

    /**
     * Set by restoreSelectedColor; onLayout reads it when building the favourite row, so it
     * affects the favourites only if set before that row exists.
     */
    private boolean restoreEnabled = false;

    public SDColorPalette(Context context, ToolManager toolManager) {
        super(context);
        this.context = context;
        this.toolManager = toolManager;
        init();
    }

    /**
     * Preference key for favourite slot id; slot 3, for example, is stored under
     * favourite_color_3.
     */
    private String favouriteColorKey(int id) {
        StringBuilder builder = new StringBuilder();
        builder.append("favourite_color_");
        builder.append(id);
        return builder.toString();
    }

    private void init() {
        setWillNotDraw(false);
        // Preferences are loaded first, since savePalette and the restore paths read prefs.
        loadPrefs();
        networkManager = null;
        layoutInflater = LayoutInflater.from(context);
        // The inflated layout becomes this view's child, and the picker, picker button and circle
        // containers are looked up inside it.
        paletteLayout = (LinearLayout) layoutInflater.inflate(
                LayoutResources.sdcolor_palette_layout, null);
        mainLayout = (LinearLayout) paletteLayout
                .findViewById(ViewIdResources.ColorPaletteMainLayout);

        colorPickerView = (ColorPickerView) paletteLayout
                .findViewById(ViewIdResources.color_picker_view);
        pickerButton = (ImageButton) paletteLayout
                .findViewById(ViewIdResources.color_picker);
        addView(paletteLayout);

        LinearLayout colorLayout = (LinearLayout) paletteLayout
                .findViewById(ViewIdResources.color_layout);
        int size = (int) getResources().getDimension(
                DimenRes.color_circle_box);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                size, size);
        colorLayout.removeAllViews();
        int radius = (int) context.getResources().getDimension(
                DimenRes.sd_pallete_color_circle_radius);
        int centerX = (int) context.getResources().getDimension(
                DimenRes.sd_pallete_color_circle_center_x);
        int centerY = (int) context.getResources().getDimension(
                DimenRes.sd_pallete_color_circle_center_y);
        int[] cList = getResources().getIntArray(
                ArrayResources.color_palette_defaults);
        for (int i = 0; i < cList.length; i++) {
            shadeView = new CircleView(context, radius, centerX, centerY,
                    cList[i]);
            colorLayout.addView(shadeView, layoutParams);
            // The tag keeps the color as an Integer that ColorClickListener parses back; opaque
            // white, for example, is the int -1, whose text "-1" parses back to -1.
            shadeView.setTag(cList[i]);
            shadeView.setOnClickListener(shadeClickListener);
        }

        if (restoreEnabled) {
            selectedColor = prefs
                    .getInt("selected_color",
                            context.getResources().getColor(
                                    ColorResources.default_app_color));
            if (toolManager != null) {
                toolManager.setDefaultColor(selectedColor);
            }
        } else {
            selectedColor = context.getResources().getColor(
                    ColorResources.default_app_color);
        }

        // The selected circle is scaled 1.5 times in radius, center and box, so a 48-pixel box
        // becomes 72.
        selectedColorView = new CircleView(context, 1.5f * radius,
                1.5f * centerX, 1.5f * centerY, selectedColor);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (1.5f * size), (int) (1.5f * size));
        LinearLayout selectedColorLayout = (LinearLayout) paletteLayout
                .findViewById(ViewIdResources.selected_color);
        selectedColorLayout.addView(selectedColorView, lp);

        // Starts with the selected color; its tag is set by updateRecentColor.
        recentColorView = new CircleView(context, radius, centerX, centerY,
                selectedColor);
        recentColorView.setOnClickListener(shadeClickListener);
        lp = new LinearLayout.LayoutParams(size, size);

        LinearLayout recentColorLayout = (LinearLayout) paletteLayout
                .findViewById(ViewIdResources.recent_color);
        recentColorLayout.addView(recentColorView, lp);
        dragPoint = new Point();

        selectedColorView
                .setOnLongClickListener(new SelectedColorLongClickListener(this));
        // Registered last, once selectedColorView exists, because onColorChanged writes to it.
        colorPickerView.setOnColorChangedListener(this);
        setVisibility(View.VISIBLE);
    }

    private void loadPrefs() {
        prefs = context.getSharedPreferences("color_palette_pref",
                Context.MODE_PRIVATE);
    }

    /**
     * Writes each favourite's tag color under its slot key plus selectedColor, then commits
     * synchronously; with shadeCount 0 only the selected color is written.
     */
    final void savePalette() {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < shadeCount; i++) {
            editor.putInt(favouriteColorKey(i), Integer
                    .parseInt(shadeViews[i].getTag().toString()));
        }
        editor.putInt("selected_color", selectedColor);
        editor.commit();
    }

    /**
     * Copies the picker's current color to the recent circle and its tag, so a click on that
     * circle selects it again.
     */
    public void updateRecentColor() {
        int color = colorPickerView.getColor();
        recentColorView.setColor(color);
        recentColorView.setTag(color);
    }

    /**
     * With true, reads selected_color (falling back to the app default) and hands it to the tool
     * manager and palette listener; if the favourite row is not yet built, the picker gets it from
     * selectedColor when onLayout builds it. With false only the flag is cleared.
     */
    public void restoreSelectedColor(boolean value) {
        restoreEnabled = value;
        if (restoreEnabled) {
            selectedColor = prefs
                    .getInt("selected_color",
                            context.getResources().getColor(
                                    ColorResources.default_app_color));
            if (toolManager != null) {
                toolManager.setDefaultColor(selectedColor);
            }

            if (paletteColorListener != null) {
                paletteColorListener.onColorChanged(selectedColor);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the drag image lies on top; the bitmap is centered on
        // dragPoint using half its width on both axes and drawn at alpha 180 of 255.
        super.dispatchDraw(canvas);
        if (dragging) {
            int offset = dragBitmap.getWidth() / 2;
            Paint transparentPaint = new Paint();
            transparentPaint.setAlpha(180);
            canvas.drawBitmap(dragBitmap, dragPoint.x - offset, dragPoint.y
                    - offset, transparentPaint);
        }
    }

    public int getColor() {
        return colorPickerView.getColor();
    }

    @Override
    public void onColorChanged(int c, boolean fromUser) {
        selectedColorView.setColor(c);
        selectedColor = c;

        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        float[] result = CanvasConstants.toPickerHsv(hsv);
        for (int i = 0; i < shadeCount; i++) {
            float v = (shadeCount - i) / (shadeCount + 1f);
            CanvasConstants.toColorHsv(new float[] { result[0],
                    result[1], v });
        }

        // Only user changes fire the picker-disable callback.
        if (fromUser) {
            if (pickerDisableListener != null) {
                pickerDisableListener.onColorPickerDisable();
            }
        }

        if (networkManager != null) {
            networkManager.sendColor(c);
        }
        if (toolManager != null) {
            toolManager.setDefaultColor(c);
        }

        if (paletteColorListener != null) {
            paletteColorListener.onColorChanged(c);
        }
        savePalette();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only while no favourites exist; the count is how many circle boxes fit in the row's
        // width, so 500 pixels with 48-pixel boxes gives 10, and a row narrower than one box
        // leaves the count at 0 for the next layout to retry.
        if (shadeCount == 0) {
            LinearLayout colorLayout = (LinearLayout) paletteLayout
                    .findViewById(ViewIdResources.color_shades);
            int size = (int) getResources().getDimension(
                    DimenRes.color_circle_box);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, size, 1.0f);
            colorLayout.removeAllViews();
            int radius = (int) context.getResources().getDimension(
                    DimenRes.sd_pallete_color_circle_radius);
            int centerX = (int) context.getResources().getDimension(
                    DimenRes.sd_pallete_color_circle_center_x);
            int centerY = (int) context.getResources().getDimension(
                    DimenRes.sd_pallete_color_circle_center_y);
            shadeCount = colorLayout.getWidth() / size;
            shadeViews = new CircleView[shadeCount];
            for (int i = 0; i < shadeCount; i++) {
                shadeView = new CircleView(context, radius, centerX, centerY,
                        Color.WHITE);
                // Restored slots take both tag and color from preferences; otherwise each circle
                // stays white with a white tag.
                if (restoreEnabled) {
                    // The default matches the circles' initial color.
                    shadeView.setTag(prefs.getInt(favouriteColorKey(i), Color.WHITE));
                    shadeView.setColor(prefs.getInt(favouriteColorKey(i), Color.WHITE));
                } else {
                    shadeView.setTag(Color.WHITE);
                }
                colorLayout.addView(shadeView, layoutParams);
                shadeView.setOnClickListener(shadeClickListener);
                shadeViews[i] = shadeView;
            }

            // Notifying here runs onColorChanged with fromUser true, so the starting color reaches
            // every consumer and is saved along with the new favourite row.
            colorPickerView.setColorInternal(selectedColor, true);
            updateRecentColor();
        }
    }

    /**
     * Sets the picker without its own notification, then runs onColorChanged with fromUser false,
     * so every consumer except the picker-disable listener hears the color once.
     */
    public void setColor(int color) {
        colorPickerView.setColor(color);
        onColorChanged(color, false);
    }

    public void setColorPickerActive(boolean active) {
        // Swaps the picker button icon between its pressed and normal drawables.
        if (active) {
            pickerButton.setImageDrawable(context.getResources().getDrawable(
                    DrawableIds.color_picker_pressed));
        } else {
            pickerButton.setImageDrawable(context.getResources().getDrawable(
                    DrawableIds.color_picker));
        }
    }

    public void setColorPickerButtonDisableListener(
            ColorPickerButtonDisableListener listener) {
        pickerDisableListener = listener;
    }

    public void setColorPickerClickedListener(OnClickListener listener) {
        pickerButton.setOnClickListener(listener);
    }

    public void setNetworkManager(NetworkManager manager) {
        networkManager = manager;
    }

    /**
     * The new listener is called at once with the current selectedColor.
     */
    public void setOnColorChangedListener(OnPalleteColorChangedListener listener) {
        paletteColorListener = listener;
        paletteColorListener.onColorChanged(selectedColor);
    }

    public interface ColorPickerButtonDisableListener {
        public void onColorPickerDisable();
    }

    public interface OnPalleteColorChangedListener {
        boolean onColorChanged(int dstColor);
    }

}
