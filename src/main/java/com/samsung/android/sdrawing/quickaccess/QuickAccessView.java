/*
 * Draws and drives a floating circular quick-access panel on a single View. The panel has four
 * tool slots around a center button, undo and redo segments, and two arc dials for size and
 * opacity, which become hue and saturation or brightness in color mode. It also has a grip handle
 * for dragging the panel and a small corner circle that shrinks it to its inner disc. The drawing
 * code rebuilds the Paths and matching touch Regions whenever sizeDirty, dialsDirty, resetSize or
 * pendingLayout ask for it, so hit tests in onTouchEvent and handleDrag match nothing until a
 * frame has been drawn. Touches become ToolManager, SDHistoryManager and property-listener calls
 * plus UiHelper notifications sent under identity 512, while onUpdate takes color and tool changes
 * from other views. Favorite tools and the panel's margins persist in the "fav_tools" preferences,
 * and bindManagers must run before color or dial touches, which use the tool manager without a
 * null check.
 */
package com.samsung.android.sdrawing.quickaccess;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.sdk.util.DensityUtils;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.history.SDHistoryManager;
import com.samsung.android.sdrawing.sdk.ui.ISDUIUpdate;
import com.samsung.android.sdrawing.sdk.ui.UiHelper;
import com.samsung.android.sdrawing.sdk.ui.UpdateArgs;
import com.samsung.android.sdrawing.sdk.ui.pallete.ColorFloatingView;
import com.samsung.android.sdrawing.sdk.ui.pallete.ColorHueSaturationView;
import com.samsung.android.sdrawing.sdk.ui.pallete.ColorArcView;
import com.samsung.android.sdrawing.sdk.ui.pallete.ColorUtils;
import com.samsung.android.sdrawing.sdk.ui.pallete.ColorKeys;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSettingsView;
import com.samsung.android.sdrawing.sdk.ui.settings.ToolSettingsUtils;
import com.samsung.android.sdrawing.sdk.ui.toolbar.ToolIconMapper;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

/**
 * All geometry is measured from center, which onMeasure sets, and every radius is a fixed fraction
 * of radius. The ISDUIUpdate methods at the end let UiHelper route updates here, and the
 * OnDragListener lets tools dragged from elsewhere land on slots 0 to 2.
 */
public class QuickAccessView extends View implements View.OnDragListener, ISDUIUpdate {
    private static final String TAG = QuickAccessView.class.getSimpleName();
    /**
     * Distance in pixels (5 dp) a finger must travel from downX, downY before a press on the
     * shrunk disc turns into a drag of the whole panel.
     */
    int touchSlop;
    /**
     * Last down point in view coordinates, or -1 before any press. While dragging, moveBy shifts
     * the view by the offset from this point, and because the view moves under the finger, the
     * next event lands near this point again.
     */
    float downX = -1;
    float downY = -1;
    /**
     * Runs from 0 to 1 and back every 350 ms while a tool not yet in slots 0 to 2 is dragged over
     * the panel. updateToolRegions reads its fraction to push those slots outward by up to 20
     * percent.
     */
    private ValueAnimator blinkAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
    private Path arcPath;
    private int arrowColor = 1619560584;
    private Shader arrowShader;
    private RectF arcBounds;
    private boolean arcDrawn;
    private Region arcRegion;
    private Paint arrowPaint;
    private ColorArcView brightnessArc;
    private float brightness;
    private float saturation;
    private float buttonGap;
    private float buttonRadius;
    /**
     * In color mode, selects whether the left dial edits brightness or saturation. On every dial
     * change, updateValueFromTouch forces the other component to 1.
     */
    private boolean brightnessMode;
    private boolean centerPressed;
    private float centerDotRadius;
    private boolean colorMode;
    private ColorFloatingView colorFloatingView;
    private ColorHueSaturationView hueSaturationView;
    /**
     * True when the panel is shrunk to its inner disc. In that state the outer path is drawn at
     * innerRadius and only that disc reacts to touch. The first onDraw sets it through expand.
     */
    private boolean expanded;
    private float hue;
    private boolean leftPressed;
    /**
     * Set while the panel is being dragged. onMeasure keeps the current size during a drag, and
     * the next up or cancel ends the drag without acting on any control.
     */
    private boolean moving;
    private Context context;
    private Paint paint;
    private Path clipPath = new Path();
    private int radius;
    private boolean rightPressed;
    private boolean ringPressed;
    private float ringRadius;
    private float orbitRadius;
    private boolean toolPressed;
    private boolean sizeDragging;
    private boolean opacityDragging;
    /**
     * Icon resources for slots 0 to 2 only; slot 3 shows toolIconRes instead. The array length, 3,
     * is what containsTool, drawToolRing and the drop handler treat as the set of replaceable
     * slots.
     */
    private int[] toolIconIds = {R.drawable.pen_sub_1_selector, R.drawable.eraser_sub_2_selector, R.drawable.brush_sub_1_selector};
    /**
     * Tool ids of the four slots, placed right, bottom, left and top. Slots 0 to 2 are favorites
     * that prefs and drops may replace. Slot 3 holds the current tool when it is none of those,
     * and -1 marks it empty.
     */
    private int[] toolIds = {151, 252, 101, 211};
    private Bitmap[] toolBitmaps = new Bitmap[3];
    /**
     * Ring-segment shapes of the four slots and their hit regions, rebuilt together by
     * updateToolRegions. toolIndexAt skips null entries, so taps before the first normal-state
     * draw match no slot.
     */
    private Path[] toolPaths = new Path[4];
    private Region[] toolRegions = new Region[4];
    private Point center;
    private Bitmap centerBitmap;
    private Region circleRegion;
    /**
     * Makes the first onDraw paint the full layout, which builds every path and region, and then
     * shrink the panel with expand.
     */
    private Boolean firstDraw = Boolean.valueOf(true);
    private int currentColor = -5592576;
    private float leftAngle;
    private Region leftButtonRegion;
    private Path leftPath;
    private float rightAngle;
    private Region rightButtonRegion;
    private Path rightPath;
    private Path circlePath;
    private float sizeStartAngle;
    private float sweepAngle;
    private Shader gradientShader;
    private float innerRadius;
    private float opacityStartAngle;
    private float strokeUnit;
    private float thinStroke;
    private Paint shadowPaint;
    private final int shadowColor = 1694498816;
    private Path sizePath;
    private Path opacityPath;
    private Region sizeRegion;
    private Region opacityRegion;
    private Paint historyPaint;
    private SharedPreferences prefs;
    private int historyColor = -1644568;

    /**
     * Forces drawOuterRing to rebuild clipPath, because expand and collapse switch its radius
     * between radius and innerRadius. updateOuterPath clears it.
     */
    private boolean resetSize;
    /**
     * Set by onMeasure and onSizeChanged and cleared at the end of every onDraw. Each draw helper
     * that caches a path, region or bitmap rebuilds it only when this flag is set.
     */
    private boolean sizeDirty;
    /**
     * Marks the size and opacity arc paths and their touch regions stale. The flag is set when a
     * dial value changes by touch, by tool selection, or by the sync from the tool manager in
     * drawDials, and updateDialPaths clears it.
     */
    private boolean dialsDirty;
    private int padding;
    /**
     * Asks drawToolRing to rebuild tool bitmaps and regions on its next pass even when the size
     * did not change. Drag start and drag end set it, and updateToolRegions clears it.
     */
    boolean pendingLayout;
    private int pressedColor = -1863257872;
    private float pressedAlpha = 0.7F;

    private float sizeValue;
    private float opacityValue;
    /**
     * Raised only while notifyToolChanged is sending. Any setSelectedTool call made during that
     * time leaves slot 3 and its icon unchanged.
     */
    private boolean suppressUpdates;

    /**
     * Index of the highlighted slot, 0 to 3, or -1 when the current tool sits in no slot.
     * isFixedSize and isOpacityUnsupported fall back to slot 3's tool when it is -1.
     */
    private int selectedIndex;
    /**
     * Slot under a pressed finger or a dragged tool, or -1. A moving press that reaches another
     * slot clears it and cancels the tap.
     */
    private int hoverIndex;
    private ToolManager toolManager;
    private SDHistoryManager historyManager;
    private SDSettingsView.SDPropertyChangeListener propertyChangeListener;
    private Bitmap undoBitmap;
    private Bitmap redoBitmap;
    private Bitmap undoDisabledBitmap;
    private Bitmap redoDisabledBitmap;
    private UiHelper updateManager;
    private int marginLeft;
    private int marginTop;
    private float shadowRadius;
    private float shadowSpread;
    private int shadowOffsetX;
    private int toolIconRes = R.drawable.pen_sub_1_selector;
    private int undoIconRes = R.drawable.undo;
    private int redoIconRes = R.drawable.redo;
    private int undoDisabledIconRes = R.drawable.undo_disable;
    private int redoDisabledIconRes = R.drawable.redo_disable;
    private int shadowOffsetY;
    private float shadowSpreadY;
    private boolean dragActive;
    private int dragToolId;

    public QuickAccessView(Context context) {
        super(context);
        initView(context);
    }

    public QuickAccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickAccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // One preferences file holds both the favorite slots (fav_tool_i, fav_tool_icon_i) and the
        // panel position (margin_left, margin_top).
        prefs = this.context.getSharedPreferences("fav_tools", Context.MODE_PRIVATE);
        updateManager = UiHelper.getInstance(this.context);
        // The registration lasts for the object's life and is removed only in finalize.
        updateManager.register(this);
        radius = this.context.getResources().getDimensionPixelSize(R.dimen.quick_access_view_radius);

        // All radii scale with the dimension resource. For radius 100 px: inner disc 27.2, center
        // dot 20.4, tool ring outer edge 67.2, undo/redo inner edge 74.08, dial ring 82.8 and
        // strokeUnit 5.
        innerRadius = radius * 0.272F;
        centerDotRadius = radius * 0.204F;
        orbitRadius = radius * 0.672F;
        buttonRadius = radius * 0.7408F;
        ringRadius = radius * 0.828F;
        padding = DensityUtils.dpToPx(5.0F);
        shadowOffsetY = shadowOffsetX = DensityUtils.dpToPx(1.0F);
        shadowRadius = DensityUtils.dpToPx(3.0F);
        shadowSpreadY = shadowSpread = DensityUtils.dpToPx(3.0F);
        // The undo segment spans 120 to 150 degrees and the redo segment 300 to 330, clockwise
        // from the right. The size dial spans 345 to 105 and the opacity dial 165 to 285, so each
        // button sits in a gap between the two dials.
        leftAngle = 120.0F;
        rightAngle = 300.0F;
        buttonGap = 30.0F;
        thinStroke = DensityUtils.dpToPx(1.0F);
        sizeStartAngle = 345.0F;
        opacityStartAngle = 165.0F;
        sweepAngle = 120.0F;
        strokeUnit = radius / 20.0F;

        brightnessArc = new ColorArcView(this.context);
        brightnessArc.setSweepAngle(sweepAngle);
        // The literal 165 equals opacityStartAngle, so the brightness arc overlays the opacity
        // dial. It must change along with that field.
        brightnessArc.setStartAngle(165.0F);
        brightnessArc.setRadius(ringRadius);
        brightnessArc.setStrokeWidth(radius / 20.0F);
        brightnessArc.setShowTrack(true);
        brightnessArc.setSaturationMode(true);
        brightnessArc.setCompactMode(true);
        brightnessArc.setShadow(true, shadowColor, shadowRadius, 0.0F, 0.0F);

        hueSaturationView = new ColorHueSaturationView(this.context);
        hueSaturationView.setCompactMode(true);
        hueSaturationView.setHueStrokeWidth(radius / 20.0F);
        hueSaturationView.setHueRadius(ringRadius);
        // The literal 345 equals sizeStartAngle, so the hue arc overlays the size dial and shares
        // its touch region.
        hueSaturationView.setHueStartAngle(345.0F);
        hueSaturationView.setHueSweepAngle(sweepAngle);
        hueSaturationView.setHueArcMode(true);
        hueSaturationView.setShowTrack(true);
        hueSaturationView.setShadow(true, shadowColor, shadowRadius, 0.0F, 0);

        colorFloatingView = new ColorFloatingView(this.context);
        colorFloatingView.setHalfCircleStrokeWidth(radius / 3.0F);
        // The half circle's radius is pulled in by half its stroke so that its outer edge lands on
        // orbitRadius. For radius 100 px the stroke is about 33.3 and the radius about 50.5, so
        // the band spans roughly 33.9 to 67.2.
        colorFloatingView.setHalfCircleRadius(orbitRadius - colorFloatingView.getHalfCircleStrokeWidth() / 2.0F);
        colorFloatingView.setShadowWidth(0.0F);
        colorFloatingView.setShadowEnabled(false);
        colorFloatingView.setCompactMode(true);
        selectedIndex = -1;
        hoverIndex = -1;
        touchSlop = DensityUtils.dpToPx(5.0F);
        center = new Point();
        setupAnimator();
        initPaints();
        // The tool manager is not yet bound at this point, so slot 3 is filled only from a saved
        // fav_tool_3. bindManagers loads the favorites again later.
        loadFavorites(false);
    }

    private void setupAnimator() {
        blinkAnimator.setDuration(350L);
        blinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        blinkAnimator.addUpdateListener(new BlinkUpdateListener(this));
        // REVERSE with INFINITE repeat makes the fraction sweep 0 to 1 to 0 until end() is called
        // on drop or drag end.
        blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * When updateDefault is true, slot 3 is cleared and refilled from the tool manager's current
     * tool, then saved and its bitmaps rebuilt. Otherwise slot 3 comes from prefs, falling back to
     * the current tool if none is saved and a manager is bound. Slots 0 to 2 are then read from
     * prefs, with their present ids and icons as defaults.
     */
    public void loadFavorites(boolean updateDefault) {
        if (!updateDefault) {
            toolIds[3] = prefs.getInt("fav_tool_" + String.valueOf(3), -1);
        } else {
            toolIds[3] = -1;
        }

        // With no tool manager bound, slot 3 stays -1 and no icon is chosen for it.
        if (toolIds[3] == -1 && toolManager != null) {
            toolIds[3] = toolManager.getCurrentToolType();
            selectedIndex = indexOfTool(toolIds[3]);
            if (updateDefault) {
                toolIconRes = ToolIconMapper.getIconResId(toolIds[3]);
                saveFavoriteTool(3, toolIds[3], toolIconRes);
                // Icons are sized to the radial band between the inner disc and the tool ring, for
                // example 67.2 - 27.2 = 40 px at radius 100.
                int bitmapSize = (int) (orbitRadius - innerRadius);
                updateBitmaps(bitmapSize, bitmapSize);
            }
        }

        if (toolIds[3] != -1) {
            toolIconRes = ToolIconMapper.getIconResId(toolIds[3]);
        }

        // This loop runs over the three favorite slots; slot 3 was handled above and its icon
        // comes from ToolIconMapper rather than prefs.
        for (int i = 0; i < toolIconIds.length; i++) {
            toolIds[i] = prefs.getInt("fav_tool_" + String.valueOf(i), toolIds[i]);
            toolIconIds[i] = prefs.getInt("fav_tool_icon_" + String.valueOf(i), toolIconIds[i]);
        }
    }

    private void loadMargins() {
        marginLeft = prefs.getInt("margin_left", 0);
        marginTop = prefs.getInt("margin_top", 0);
        // The first run has no saved margin_left, so the panel starts at the left edge and 85 dp
        // down.
        if (!prefs.contains("margin_left")) {
            marginTop = DensityUtils.dpToPx(85.0F);
        }
        // A zero move is passed to moveBy so the loaded margins are re-clamped to the screen and
        // written into the LayoutParams.
        moveBy(0.0F, 0.0F);
    }

    private void saveFavoriteTool(int index, int toolId, int iconResId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("fav_tool_" + String.valueOf(index), toolId);
        edit.putInt("fav_tool_icon_" + String.valueOf(index), iconResId);
        // commit writes synchronously, so a later loadFavorites in the same run reads the new
        // slot.
        edit.commit();
    }

    private void saveMargins() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("margin_left", marginLeft);
        edit.putInt("margin_top", marginTop);
        edit.commit();
    }

    @Override
    protected void finalize() {
        // Removes the UiHelper registration made in initView. This runs only when the garbage
        // collector finalizes the view.
        updateManager.unregister(this);
    }

    /**
     * A down outside every drawn shape falls to the default handling. In the expanded state only
     * the inner circle reacts. A tap there, lifting within touchSlop, leaves the expanded state,
     * and a move past touchSlop drags the whole view. Otherwise the handle drags the view and each
     * control acts on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // A down outside the panel clears any pressed state and lets View handle the event. Moves
        // and ups outside still reach the branches below, so a press or drag that began inside can
        // finish.
        if (!isTouchInside(x, y) && event.getAction() == MotionEvent.ACTION_DOWN) {
            resetPressed();
            return super.onTouchEvent(event);
        } else {
            // In the shrunk state a down always lands on the inner disc, because isTouchInside
            // checks only that disc.
            if (expanded) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = x;
                    downY = y;
                    centerPressed = true;
                    invalidate();
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Small jitters under touchSlop are consumed, so a tap on the disc is not
                    // turned into a drag.
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        moving = true;
                        centerPressed = false;
                        invalidate();
                    } else {
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && !moving) {
                    expanded = false;
                    centerPressed = false;
                    resetSize = true;
                    moveBy(0.0F, 0.0F);
                    invalidate();
                    return true;
                }
            }

            // In the full panel the grip handle starts a drag. In the shrunk state isInArc tests
            // the inner disc, and a disc drag is started by the move branch above.
            if (isInArc(x, y) && event.getAction() == MotionEvent.ACTION_DOWN) {
                moving = true;
                downX = x;
                downY = y;
            } else if (moving && (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                moving = false;
                downX = x;
                downY = y;
                return true;
            }

            // The offset from the down point moves the view. Because event coordinates are local
            // to the view, after the move the finger sits near downX, downY again, so each event
            // applies only its own step.
            if (moving) {
                moveBy(x - downX, y - downY);
            } else {
                // The floating color view works in its own coordinates around the orbit.
                event.setLocation(x - (center.x - orbitRadius), y - (center.y - orbitRadius));
                // The floating color view gets the event first in color mode. If it consumes the
                // event, the picked color is pushed to the tool manager and to other views, and
                // the hue of the brightness arc is synced.
                if (colorMode && colorFloatingView.onTouchEvent(event)) {
                    currentColor = colorFloatingView.getCurrentColor();
                    toolManager.setDefaultColor(currentColor);
                    saturation = ColorUtils.getSaturation(currentColor);
                    brightness = ColorUtils.getBrightness(currentColor);
                    hue = ColorUtils.getHue(currentColor);
                    brightnessArc.setHue(hue);
                    sendColorUpdate(currentColor, true);
                    invalidate();
                } else {
                    switch (event.getAction()) {
                        // On down the shapes are tried in a fixed order and the first hit wins:
                        // inner disc, corner circle, undo, redo, size dial, opacity dial, then
                        // tool slots. Tool slots are ignored in color mode.
                        case MotionEvent.ACTION_DOWN:
                            if (isInInnerCircle(x, y)) {
                                centerPressed = true;
                                invalidate();
                                return true;
                            }

                            if (isInRing(x, y)) {
                                ringPressed = true;
                                invalidate();
                                return true;
                            }

                            if (isInLeftButton(x, y)) {
                                leftPressed = true;
                                invalidate();
                                return true;
                            }

                            if (isInRightButton(x, y)) {
                                rightPressed = true;
                                invalidate();
                                return true;
                            }

                            // A dial reacts right at the down point, not only on release, so a tap
                            // sets the value at once.
                            if (isSizeTouched(x, y)) {
                                sizeDragging = true;
                                updateValueFromTouch(x, y, true, false);
                                return true;
                            }

                            if (isOpacityTouched(x, y)) {
                                opacityDragging = true;
                                updateValueFromTouch(x, y, false, false);
                                return true;
                            }

                            int toolIndex = toolIndexAt(x, y);
                            if (toolIndex != -1 && !colorMode) {
                                toolPressed = true;
                                hoverIndex = toolIndex;
                                invalidate();
                                return true;
                            }
                            break;
                        // Each button fires only if the finger lifts inside the same shape it
                        // pressed; a lift elsewhere just ends the event.
                        case MotionEvent.ACTION_UP:
                            if (centerPressed) {
                                if (isInInnerCircle(x, y)) {
                                    centerPressed = false;
                                    toggleColorMode();
                                }
                                return true;
                            }

                            if (ringPressed) {
                                if (isInRing(x, y)) {
                                    ringPressed = false;
                                    expand();
                                }
                                return true;
                            }

                            if (leftPressed) {
                                if (isInLeftButton(x, y)) {
                                    leftPressed = false;
                                    undo();
                                }
                                return true;
                            }

                            if (rightPressed) {
                                if (isInRightButton(x, y)) {
                                    rightPressed = false;
                                    redo();
                                }
                                return true;
                            }

                            // Dial drags send a final value on release with commit set to true.
                            if (opacityDragging) {
                                opacityDragging = false;
                                updateValueFromTouch(x, y, false, true);
                                invalidate();
                                return true;
                            }

                            if (sizeDragging) {
                                sizeDragging = false;
                                updateValueFromTouch(x, y, true, true);
                                return true;
                            }

                            // A tool is selected only when the lift lands on a slot. Otherwise the
                            // hover highlight is cleared.
                            if (toolPressed) {
                                int upToolIndex = toolIndexAt(x, y);
                                if (upToolIndex != -1) {
                                    toolPressed = false;
                                    selectTool(upToolIndex, false);
                                    hoverIndex = -1;
                                    return true;
                                }

                                hoverIndex = -1;
                                return true;
                            }
                            break;
                        // Sliding off a pressed shape clears its flag, so the later up does not
                        // fire that action.
                        case MotionEvent.ACTION_MOVE:
                            if (centerPressed) {
                                if (!isInInnerCircle(x, y)) {
                                    centerPressed = false;
                                }
                                return true;
                            } else if (ringPressed) {
                                if (!isInRing(x, y)) {
                                    ringPressed = false;
                                }
                                invalidate();
                                return true;
                            } else if (leftPressed) {
                                if (!isInLeftButton(x, y)) {
                                    leftPressed = false;
                                }
                                invalidate();
                                return true;
                            } else if (rightPressed) {
                                if (!isInRightButton(x, y)) {
                                    rightPressed = false;
                                }
                                invalidate();
                                return true;
                            } else if (opacityDragging) {
                                updateValueFromTouch(x, y, false, false);
                                return true;
                            } else if (sizeDragging) {
                                updateValueFromTouch(x, y, true, false);
                                return true;
                            } else if (toolPressed) {
                                int moveToolIndex = toolIndexAt(x, y);
                                // Leaving every slot, or crossing from the hovered slot into
                                // another, cancels the press for the rest of the gesture.
                                if (moveToolIndex == -1 || (hoverIndex != -1 && hoverIndex != moveToolIndex)) {
                                    toolPressed = false;
                                    hoverIndex = -1;
                                    invalidate();
                                    return true;
                                }

                                hoverIndex = moveToolIndex;
                            }
                            break;
                        // Returning false after cancel reports the event as unhandled, and all
                        // press flags and the hover highlight are reset first.
                        case MotionEvent.ACTION_CANCEL:
                            resetPressed();
                            hoverIndex = -1;
                            return false;
                        default:
                            break;
                    }

                    invalidate();
                }
            }

            return true;
        }
    }

    /**
     * Shrinks the panel to its inner disc. resetSize makes the next draw rebuild clipPath at
     * innerRadius, and moveBy re-clamps the position for the smaller shape.
     */
    private void expand() {
        expanded = true;
        resetSize = true;
        moveBy(0.0F, 0.0F);
        invalidate();
    }

    /**
     * clampPosition returns true on every path, so each call saves the margins to prefs and
     * reassigns the LayoutParams.
     */
    private void moveBy(float deltaX, float deltaY) {
        if (clampPosition(deltaX, deltaY)) {
            saveMargins();
            ViewGroup.LayoutParams params = getLayoutParams();
            // Only these three margin types receive the new position; any other LayoutParams are
            // reassigned unchanged.
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).leftMargin = marginLeft;
                ((RelativeLayout.LayoutParams) params).topMargin = marginTop;
            } else if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).leftMargin = marginLeft;
                ((LinearLayout.LayoutParams) params).topMargin = marginTop;
            } else if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).leftMargin = marginLeft;
                ((FrameLayout.LayoutParams) params).topMargin = marginTop;
            }

            // Reassigning the LayoutParams makes the parent lay the view out again at the new
            // margins.
            setLayoutParams(params);
        }
    }

    /**
     * Turns a move request into new left and top margins. A step that would push the full disc, or
     * in the shrunk state the inner disc, past a screen edge pins that margin to the edge instead.
     * For example, a full panel whose disc spans x 10 to 210 on a 1080 px screen, moved by -30,
     * would reach -20 and is pinned at -shadowOffsetX.
     */
    private boolean clampPosition(float deltaX, float deltaY) {
        DisplayMetrics metrics = CanvasConstants.getDisplayMetrics(context);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        int newLeft = marginLeft;
        int newTop = marginTop;
        // The full panel is bounded by radius; the screen size comes from CanvasConstants rather
        // than from the parent's size.
        if (!expanded) {
            if (getLeft() + center.x - radius + deltaX < 0.0F) {
                newLeft = -shadowOffsetX;
                deltaX = 0.0F;
            } else if (getLeft() + center.x + radius + deltaX > screenWidth) {
                newLeft = screenWidth - radius * 2 - padding;
                deltaX = 0.0F;
            }

            if (getTop() + center.y - radius + deltaY < 0.0F) {
                newTop = -shadowOffsetY;
                deltaY = 0.0F;
            } else if (getTop() + center.y + radius + deltaY > screenHeight) {
                newTop = screenHeight - radius * 2 - padding;
                deltaY = 0.0F;
            }
        } else {
            // In the shrunk state only the inner disc must stay on screen. The margin is pinned so
            // that the unused space of the larger view, radius - innerRadius, may hang off the
            // edge.
            if (getLeft() + center.x - innerRadius + deltaX < 0.0F) {
                newLeft = (int) -(shadowOffsetX + radius - innerRadius);
                deltaX = 0.0F;
            } else if (getLeft() + center.x + innerRadius + deltaX > screenWidth) {
                newLeft = (int) (screenWidth - radius - padding - innerRadius);
                deltaX = 0.0F;
            }

            if (getTop() + center.y - innerRadius + deltaY < 0.0F) {
                newTop = (int) -(shadowOffsetY + radius - innerRadius);
                deltaY = 0.0F;
            } else if (getTop() + center.y + innerRadius + deltaY > screenHeight) {
                newTop = (int) (screenHeight - radius - padding - innerRadius);
                deltaY = 0.0F;
            }
        }

        // The remaining step is added to the previous or pinned margin and truncated to whole
        // pixels, so fractional steps under 1 px are dropped.
        newLeft = (int) (newLeft + deltaX);
        newTop = (int) (newTop + deltaY);
        marginLeft = newLeft;
        marginTop = newTop;
        return true;
    }

    /**
     * Maps a touch angle on a dial to a value. In normal mode the size dial runs 1 to 50 and the
     * opacity dial 1 to 100, and each change is reported to the property listener. In color mode
     * the same dials set hue (0 to 360) and saturation or brightness (0 to 1), then rebuild and
     * broadcast the color.
     */
    private void updateValueFromTouch(float x, float y, boolean isSize, boolean commit) {
        // The touch angle is measured around the panel center, in the same degrees as the dial
        // start angles.
        float y1 = ColorUtils.angleBetween(center.x, center.y, x, y);
        dialsDirty = true;
        float end;
        if (isSize) {
            // The size dial wraps past 0 degrees, so its end is taken mod 360: (345 + 120) % 360 =
            // 105.
            end = (sizeStartAngle + sweepAngle) % 360.0F;
            if (colorMode) {
                hue = computeAngleValue(sizeStartAngle, end, y1, 360.0F);
                brightnessArc.setHue(hue);
            } else {
                if (isFixedSize()) {
                    return;
                }

                // Size never drops below 1. For example, an angle of 15 degrees gives 30 of 120
                // degrees of sweep, that is 12.5, which is reported as 12.
                sizeValue = computeAngleValue(sizeStartAngle, end, y1, 50.0F);
                sizeValue = Math.max(sizeValue, 1.0F);
                if (toolManager != null && propertyChangeListener != null) {
                    propertyChangeListener.onPropertyChange(toolManager.getCurrentToolType(), "Size", (int) sizeValue, false);
                }
            }
        } else {
            // The opacity dial does not wrap: it runs from 165 to 285.
            end = opacityStartAngle + sweepAngle;
            if (colorMode) {
                if (brightnessMode) {
                    brightness = computeAngleValue(opacityStartAngle, end, y1, 1.0F);
                } else {
                    saturation = computeAngleValue(opacityStartAngle, end, y1, 1.0F);
                }
            } else {
                if (isOpacityUnsupported()) {
                    return;
                }

                // Opacity never drops below 1. For example, 225 degrees gives 60 of 120 degrees of
                // sweep, that is 50.
                opacityValue = computeAngleValue(opacityStartAngle, end, y1, 100.0F);
                opacityValue = Math.max(opacityValue, 1.0F);
                if (propertyChangeListener != null) {
                    propertyChangeListener.onPropertyChange(toolManager.getCurrentToolType(), "Opacity", (int) opacityValue, false);
                }
            }
        }

        // Only one of saturation and brightness is live at a time; the other is pinned to 1 before
        // the color is rebuilt from HSV.
        if (colorMode) {
            if (brightnessMode) {
                saturation = 1.0F;
            } else {
                brightness = 1.0F;
            }

            // The tool manager is used here without a null check, so color-mode touches need
            // bindManagers to have run.
            currentColor = Color.HSVToColor(new float[]{hue, saturation, brightness});
            toolManager.setDefaultColor(currentColor);
            sendColorUpdate(currentColor, commit);
        }

        invalidate();
    }

    // Maps an angle on the dial to a value in [0, max]; outside the arc it snaps to the nearer end.
    private float computeAngleValue(float start, float end, float current, float max) {
        // For a non-wrapping arc such as opacity (165 to 285), an angle past the end keeps max,
        // and one before the start gives 0.
        if (end >= start) {
            if (current >= start && current <= end) {
                max *= (current - start) / sweepAngle;
            } else if (current < start) {
                max = 0.0F;
            }
        } else if (current >= start || current <= end) {
            float offset = current - start;
            max *= (offset < 0.0F ? offset + 360.0F : offset) / sweepAngle;
        } else if (current >= end + (start - end) / 2.0F) {
            max = 0.0F;
        }

        return max;
    }

    private boolean isOpacityTouched(float x, float y) {
        return opacityRegion != null && opacityRegion.contains((int) x, (int) y);
    }

    private boolean isSizeTouched(float x, float y) {
        return sizeRegion != null && sizeRegion.contains((int) x, (int) y);
    }

    /**
     * Nothing happens when the slot is already selected, unless updateToolManager forces it. The
     * drop handler forces it after replacing the selected slot's tool. When a manager is bound,
     * the dial values are taken from the new tool's stored settings.
     */
    private void selectTool(int index, boolean updateToolManager) {
        if (selectedIndex != index || updateToolManager) {
            selectedIndex = index;
            if (toolManager != null) {
                // initDefaultTool runs before getToolInfo, so the settings read next belong to the
                // newly chosen tool.
                toolManager.initDefaultTool(toolIds[selectedIndex]);
                ToolSettingInfo settingInfo = toolManager.getToolInfo(toolIds[selectedIndex]);
                opacityValue = settingInfo.getOpacity();
                sizeValue = settingInfo.getWidth();
                dialsDirty = true;
            }

            invalidate();
            notifyToolChanged(toolIds[selectedIndex]);
        }
    }

    /**
     * Sends two notifications from identity 512 carrying the same tool id: type 2048 under key 10
     * and type 8192 under key 30. applyToolUpdate reads these keys the same way on the receiving
     * side.
     */
    private void notifyToolChanged(int newSelectedToolId) {
        suppressUpdates = true;
        UpdateArgs updateArgs = new UpdateArgs();
        updateArgs.put(10, newSelectedToolId);
        this.updateManager.notifyUpdate(512L, 2048L, new UpdateArgs[]{updateArgs});
        updateArgs.reset();
        updateArgs.put(30, newSelectedToolId);
        updateManager.notifyUpdate(512L, 8192L, new UpdateArgs[]{updateArgs});
        suppressUpdates = false;
    }

    /**
     * Scans all four slots in order and returns the first whose region holds the point, or -1.
     * Regions are integer-based, so coordinates are truncated.
     */
    private int toolIndexAt(float x, float y) {
        for (int i = 0; i < 4; i++) {
            if (toolRegions[i] != null) {
                if (toolRegions[i].contains((int) x, (int) y)) {
                    return i;
                }
            }
        }

        return -1;
    }

    private void resetPressed() {
        sizeDragging = false;
        opacityDragging = false;
        rightPressed = false;
        leftPressed = false;
        centerPressed = false;
        invalidate();
    }

    /**
     * The redo runs only when a history manager is bound and reports redo steps; the view is
     * redrawn either way so the button icon reflects availability.
     */
    private void redo() {
        if (historyManager != null && historyManager.getRedoAvailability() > 0) {
            historyManager.redo();
        }

        invalidate();
    }

    private void undo() {
        if (historyManager != null && historyManager.getUndoAvailability() > 0) {
            historyManager.undo();
        }

        invalidate();
    }

    private void toggleColorMode() {
        colorMode = !colorMode;
        invalidate();
    }

    private boolean isInCenter(float x, float y) {
        return distance(center.x, center.y, x, y) <= radius;
    }

    /**
     * In the shrunk state only the inner disc counts. In the full panel the disc, the grip handle
     * and the corner circle all count.
     */
    private boolean isTouchInside(float x, float y) {
        return expanded ? isInArc(x, y) : isInCenter(x, y) || isInArc(x, y) || isInRing(x, y);
    }

    /**
     * The corner circle sits at the view's top-left and overlaps the main disc; that overlap is
     * subtracted so touches there go to the disc's own controls.
     */
    private boolean isInRing(float x, float y) {
        return circleRegion != null && circleRegion.contains((int) x, (int) y) && !isInCenter(x, y);
    }

    private boolean isInArc(float x, float y) {
        boolean ret;
        // In the shrunk state the handle test is just the inner disc, which lets the disc act as
        // its own drag handle.
        if (expanded) {
            ret = isInInnerCircle(x, y);
        } else {
            // The handle region is built unrotated, so rotate the touch point back.
            Matrix matrix = new Matrix();
            matrix.preRotate(-45.0F, center.x, center.y);
            float[] src = new float[2];
            matrix.mapPoints(src, new float[]{x, y});
            ret = arcRegion != null && arcRegion.contains((int) src[0], (int) src[1]);
            ret = ret && !isInCenter(x, y);
        }

        return ret;
    }

    private boolean isInInnerCircle(float x, float y) {
        return distance(center.x, center.y, x, y) <= innerRadius;
    }

    private boolean isInLeftButton(float x, float y) {
        return leftButtonRegion != null && leftButtonRegion.contains((int) x, (int) y);
    }

    private boolean isInRightButton(float x, float y) {
        return rightButtonRegion != null && rightButtonRegion.contains((int) x, (int) y);
    }

    float distance(float x, float y, float x2, float y2) {
        float dx = x - x2;
        float dy = y - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Called from initView and again from onMeasure after center is set. The gradients depend on
     * center, so the second call places them correctly.
     */
    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-1381654);
        initGradients();
        initHistoryPaint();
        initShadowPaint();
    }

    /**
     * Both gradients run diagonally across the disc, from its 225-degree point to its 45-degree
     * point.
     */
    private void initGradients() {
        PointF topLeft = ColorUtils.pointOnCircle(225.0F, radius, center.x, center.y);
        PointF bottomRight = ColorUtils.pointOnCircle(45.0F, radius, center.x, center.y);
        gradientShader = new LinearGradient(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, -1, -1381654, Shader.TileMode.CLAMP);
        arrowShader = new LinearGradient(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, -1, -1381654, Shader.TileMode.CLAMP);
    }

    private void initShadowPaint() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(1694498816);
    }

    private void initHistoryPaint() {
        historyPaint = new Paint(paint);
        historyPaint.setFilterBitmap(true);
        historyPaint.setStyle(Paint.Style.FILL);
        historyPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // During a drag the current size is kept, so repeated layout passes caused by margin
        // changes do not reset center.
        if (moving) {
            setMeasuredDimension(getWidth(), getHeight());
        } else {
            // The view is the disc's diameter plus view padding, the 5 dp padding on both sides
            // and innerRadius extra. For radius 100 px and 5 dp of about 13 px, that gives 200 +
            // 26 + 27 = 253 px plus view padding.
            int width = radius * 2 + getPaddingLeft() + getPaddingRight() + padding * 2 + (int) innerRadius;
            int height = radius * 2 + getPaddingTop() + getPaddingBottom() + padding * 2 + (int) innerRadius;
            // At an unchanged size only the margins are re-applied. center and the child
            // measurements are left as they are.
            if (width == getWidth() && height == getHeight()) {
                setMeasuredDimension(getWidth(), getHeight());
                loadMargins();
            } else {
                setMeasuredDimension(width, height);
                // The center is pulled up and left by the shadow offset, leaving room on the far
                // sides for the offset shadow.
                center.x = radius + padding - shadowOffsetX;
                center.y = radius + padding - shadowOffsetY;
                // The dial views are measured to the ring's diameter plus one stroke, which is the
                // same box drawBrightnessDial and drawHueDial translate to.
                int dialSize = (int) (ringRadius * 2.0F + brightnessArc.getStrokeWidth());
                brightnessArc.measure(dialSize, dialSize);
                hueSaturationView.measure(dialSize, dialSize);
                colorFloatingView.measure(dialSize, dialSize);
                sizeDirty = true;
                loadMargins();
                initPaints();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Margins are re-applied only when the view's bounds actually changed.
        if (changed) {
            loadMargins();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates all cached paths and regions before the next draw.
        sizeDirty = true;
        loadMargins();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!expanded) {
            drawNormal(canvas);
            // The first frame draws the full panel, which builds all regions, and then collapses
            // to the inner disc.
            if (firstDraw) {
                firstDraw = false;
                expand();
            }
        } else {
            drawExpanded(canvas);
        }

        // Cleared only after all helpers have used it, so every cache is rebuilt within the same
        // frame.
        sizeDirty = false;
    }

    /**
     * The shrunk disc shows the selected tool's icon in normal mode, and in color mode an outlined
     * disc filled with the current color.
     */
    private void drawExpanded(Canvas canvas) {
        drawOuterRing(canvas);
        if (!colorMode) {
            drawCenterIcon(canvas);
        } else {
            drawColorOutline(canvas);
        }
    }

    private void drawColorOutline(Canvas canvas) {
        Paint p = new Paint(paint);
        p.setStyle(Paint.Style.STROKE);
        int strokeWidth = DensityUtils.dpToPx(2.0F);
        p.setStrokeWidth(strokeWidth);
        p.setColor(-855311);
        // The 2 dp stroke is inset by half its width plus 1 dp, so the outline lies fully inside
        // the inner disc.
        canvas.drawCircle(center.x, center.y, innerRadius - strokeWidth / 2.0F - DensityUtils.dpToPx(1.0F), p);
    }

    private void drawCenterIcon(Canvas canvas) {
        if (sizeDirty) {
            updateBitmaps(orbitRadius - innerRadius, orbitRadius - innerRadius);
        }

        // Slot 3 uses centerBitmap, slots 0 to 2 their cached bitmaps, and -1 draws no icon.
        Bitmap b = null;
        if (selectedIndex == 3) {
            b = centerBitmap;
        } else if (selectedIndex != -1) {
            b = toolBitmaps[selectedIndex];
        }

        paint.setAlpha(255);
        if (b != null) {
            canvas.drawBitmap(b, center.x - b.getWidth() / 2, center.y - b.getHeight() / 2, paint);
        }

    }

    /**
     * Drawing order sets what overlaps. The corner circle and the grip go first so the outer disc
     * covers their inner parts. Then come the undo/redo segments, inner disc and dials, tool ring,
     * color picker, and the center button on top.
     */
    private void drawNormal(Canvas canvas) {
        drawCancelButton(canvas);
        drawSideHandle(canvas);
        drawOuterRing(canvas);
        drawHistoryButtons(canvas);
        paint.setColor(-1644568);
        canvas.drawCircle(center.x, center.y, innerRadius, paint);
        if (colorMode) {
            // Only the switch into brightness mode is applied to the arc here.
            if (brightnessMode) {
                brightnessArc.setBrightnessMode(true);
                brightnessArc.setSaturationMode(false);
            }

            drawBrightnessDial(canvas);
            drawHueDial(canvas);
        } else {
            drawDials(canvas);
        }

        drawToolRing(canvas);
        if (colorMode) {
            drawColorFloating(canvas);
        }

        drawCenterButton(canvas);
    }

    private void drawCancelButton(Canvas canvas) {
        // Each cross stroke runs from -halfLine to +halfLine on both axes, so its length is 2 ×
        // line. For innerRadius 27.2 that is about 21.8 px, inside a circle of radius 21.8.
        float line = innerRadius * 0.4F;
        float halfLine = (float) Math.sqrt((line * line) / 2.0F);
        float radiusCircle = innerRadius * 0.8F;
        // The circle is shifted right by a third of the padding so its shadow is not cut off at
        // the view edge.
        float startX = padding / 3.0F;
        if (sizeDirty) {
            updateCirclePath(radiusCircle, startX);
        }

        drawShadowPath(canvas, startX, 0.0F, 0.0F, circlePath);
        Paint p = new Paint(paint);
        if (ringPressed) {
            p.setColor(-1644568);
        } else {
            p.setColor(-855311);
        }

        p.setStyle(Paint.Style.FILL);
        canvas.drawPath(circlePath, p);
        p.setColor(arrowColor);
        p.setStrokeWidth(thinStroke);
        canvas.drawLine(startX + radiusCircle - halfLine, radiusCircle - halfLine, startX + radiusCircle + halfLine, radiusCircle + halfLine, p);
        canvas.drawLine(startX + radiusCircle + halfLine, radiusCircle - halfLine, startX + radiusCircle - halfLine, radiusCircle + halfLine, p);
    }

    /**
     * Fills the path in the shadow color with a blur of the given length, offset by dx and dy, so
     * a soft halo shows around the shape drawn over it.
     */
    private void drawShadowPath(Canvas canvas, float length, float dx, float dy, Path path) {
        shadowPaint.setStrokeWidth(length * 2.0F);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(1694498816);
        shadowPaint.setShadowLayer(length, dx, dy, 1694498816);
        canvas.drawPath(path, shadowPaint);
    }

    private void updateCirclePath(float radius, float shadowOffset) {
        if (circlePath == null) {
            circlePath = new Path();
        }

        circlePath.rewind();
        // The circle touches the top-left of its own box, shifted right and down by shadowOffset.
        circlePath.addCircle(radius + shadowOffset, radius + shadowOffset, radius, Path.Direction.CW);
        if (circleRegion == null) {
            circleRegion = new Region();
        }

        circleRegion.setEmpty();
        RectF rect = new RectF();
        circlePath.computeBounds(rect, true);
        // Region.setPath needs a clip; the path's own bounds are used so the region equals the
        // circle.
        circleRegion.setPath(circlePath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
    }

    private void drawSideHandle(Canvas canvas) {
        if (sizeDirty) {
            updateArcPath();
        }

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(-1769472);
        canvas.save();
        // The handle is built pointing right and drawn rotated 45 degrees, so it sticks out at the
        // lower right. isInArc applies the inverse rotation to touches.
        canvas.rotate(45.0F, center.x, center.y);
        if (sizeDirty || arrowShader == null) {
            // The mirrored gradient runs from the handle's top to its middle and then back, so the
            // shading is symmetric about the handle's axis.
            arrowShader = new LinearGradient(arcBounds.right, arcBounds.top, arcBounds.right, arcBounds.top + arcBounds.height() / 2.0F, -1381654, Color.WHITE, Shader.TileMode.MIRROR);
        }

        drawShadowPath(canvas, padding / 3.0F, 0.0F, 0.0F, arcPath);
        p.setShader(arrowShader);
        canvas.drawPath(arcPath, p);
        p.setShader((Shader) null);
        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(-2136956768);
        // Two columns of three grip dots, at radius/10 and radius/5.5 in from the handle's tip,
        // spaced radius/10 apart vertically.
        float dotRadius = strokeUnit / 2.0F;
        float dx = radius / 10.0F;
        float dy = radius / 10.0F;
        canvas.drawCircle(arcBounds.right - dx, arcBounds.top + arcBounds.height() / 2.0F - dy, dotRadius, dotPaint);
        canvas.drawCircle(arcBounds.right - dx, arcBounds.top + arcBounds.height() / 2.0F, dotRadius, dotPaint);
        canvas.drawCircle(arcBounds.right - dx, arcBounds.top + arcBounds.height() / 2.0F + dy, dotRadius, dotPaint);
        dx = radius / 5.5F;
        canvas.drawCircle(arcBounds.right - dx, arcBounds.top + arcBounds.height() / 2.0F - dy, dotRadius, dotPaint);
        canvas.drawCircle(arcBounds.right - dx, arcBounds.top + arcBounds.height() / 2.0F, dotRadius, dotPaint);
        canvas.drawCircle(arcBounds.right - dx, arcBounds.top + arcBounds.height() / 2.0F + dy, dotRadius, dotPaint);
        dotPaint.setStyle(Paint.Style.STROKE);
        canvas.restore();
    }

    private void updateArcPath() {
        if (arcPath == null) {
            arcPath = new Path();
        }

        if (arcBounds == null) {
            arcBounds = new RectF();
        }

        if (arcRegion == null) {
            arcRegion = new Region();
        }

        arcRegion.setEmpty();
        // The handle is the right half of an ellipse 1.28 radius wide on each side and 1.1
        // ringRadius tall. Only the part outside the main disc is visible or touchable, because
        // isInArc excludes the disc.
        float handleLength = radius * 1.28F;
        arcBounds.left = center.x - handleLength + 0.0F;
        arcBounds.top = center.y - ringRadius * 1.1F;
        arcBounds.right = 0.0F + (handleLength + center.x);
        arcBounds.bottom = center.y + ringRadius * 1.1F;
        arcPath.rewind();
        // The arc starts at 270 degrees (top) and sweeps 180 through the right side to the bottom.
        arcPath.arcTo(arcBounds, 270.0F, 180.0F);
        RectF bounds = new RectF();
        arcPath.computeBounds(bounds, true);
        arcRegion.setPath(arcPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    private void drawOuterRing(Canvas canvas) {
        // The radius follows the state: innerRadius when shrunk, the full radius otherwise.
        if (sizeDirty || resetSize) {
            updateOuterPath((int) (expanded ? innerRadius : radius));
        }

        drawShadowPath(canvas, padding, shadowOffsetX, shadowOffsetY, clipPath);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(thinStroke);
        // In the shrunk color state the disc itself shows the current color, faded to pressedAlpha
        // while pressed.
        if (colorMode && expanded) {
            if (centerPressed) {
                paint.setColor(ColorUtils.adjustAlpha(currentColor, pressedAlpha));
            } else {
                paint.setColor(currentColor);
            }

            paint.setShader((Shader) null);
            canvas.drawPath(clipPath, paint);
        } else {
            if (expanded && centerPressed) {
                paint.setColor(-1644568);
            } else {
                paint.setColor(Color.WHITE);
                paint.setShader(gradientShader);
            }

            canvas.drawPath(clipPath, paint);
            paint.setShader((Shader) null);
        }
    }

    private void updateOuterPath(int radius) {
        if (clipPath == null) {
            clipPath = new Path();
        }

        clipPath.rewind();
        clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
        resetSize = false;
    }

    /**
     * In normal mode the center shows a dot of the current color. In color mode it becomes a white
     * disc with the selected tool's icon, and a tap there leaves color mode.
     */
    private void drawCenterButton(Canvas canvas) {
        if (!colorMode) {
            paint.setStyle(Paint.Style.FILL);
            if (centerPressed) {
                paint.setColor(ColorUtils.adjustAlpha(currentColor, pressedAlpha));
            } else {
                paint.setColor(currentColor);
            }

            canvas.drawCircle(center.x, center.y, centerDotRadius, paint);
        } else {
            paint.setColor(-1644568);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thinStroke);
            canvas.drawCircle(center.x, center.y, innerRadius, paint);
            if (centerPressed) {
                paint.setColor(pressedColor);
            } else {
                paint.setColor(Color.WHITE);
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            canvas.drawCircle(center.x, center.y, innerRadius, paint);
            // Slots 0 to 2 use their stored icons and slot 3 or no selection uses toolIconRes. The
            // bitmap is decoded and scaled on every draw of this state.
            Bitmap b = loadScaledBitmap(selectedIndex != -1 && selectedIndex < toolIconIds.length ? toolIconIds[selectedIndex] : toolIconRes, orbitRadius - innerRadius, orbitRadius - innerRadius);
            canvas.drawBitmap(b, center.x - b.getWidth() / 2, center.y - b.getHeight() / 2, paint);
        }
    }

    private void drawDials(Canvas canvas) {
        // In normal mode, the dial values follow the current tool on every draw, so the manager's
        // value replaces any local value it does not match. Fixed-size tools show a full size dial
        // and tools without opacity a full opacity dial.
        if (!colorMode && toolManager != null) {
            float sizeVal = toolManager.getCurrentToolInfo().getWidth();
            if (isFixedSize()) {
                sizeVal = 50.0F;
            }

            if (sizeValue != sizeVal) {
                sizeValue = sizeVal;
                dialsDirty = true;
            }

            float opacityVal = toolManager.getCurrentToolInfo().getOpacity();
            if (isOpacityUnsupported()) {
                opacityVal = 100.0F;
            }

            if (opacityValue != opacityVal) {
                opacityValue = opacityVal;
                dialsDirty = true;
            }
        }

        // Paths and regions are rebuilt only when a value or the size changed.
        if (sizeDirty || dialsDirty) {
            updateDialPaths();
        }

        Paint p = new Paint(paint);
        RectF rect = new RectF();
        rect.left = center.x - ringRadius;
        rect.top = center.y - ringRadius;
        rect.right = center.x + ringRadius;
        rect.bottom = center.y + ringRadius;
        p.setColor(1082689672);
        arcDrawn = true;
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(thinStroke);
        canvas.drawArc(rect, opacityStartAngle, sweepAngle, false, p);
        canvas.drawArc(rect, sizeStartAngle, sweepAngle, false, p);
        p.setStyle(Paint.Style.FILL);
        if (isFixedSize()) {
            p.setColor(-1644568);
        } else {
            p.setColor(-14505247);
        }

        canvas.drawPath(sizePath, p);
        drawArcLabel(canvas, sizeStartAngle, sweepAngle, "Size");
        // The knob sits at the value's share of the sweep: a size of 25 gives 345 + 60 = 405
        // degrees, the same point as 45.
        PointF value = ColorUtils.pointOnCircle(sizeStartAngle + sweepAngle * sizeValue / 50.0F, ringRadius, center.x, center.y);
        drawDialKnob(canvas, value.x, value.y, strokeUnit * 1.7F, p);
        if (isOpacityUnsupported()) {
            p.setColor(-1644568);
        } else {
            p.setColor(-14505247);
        }

        canvas.drawPath(opacityPath, p);
        drawArcLabel(canvas, opacityStartAngle, sweepAngle, "Opacity");
        value = ColorUtils.pointOnCircle(opacityStartAngle + sweepAngle * opacityValue / 100.0F, ringRadius, center.x, center.y);
        drawDialKnob(canvas, value.x, value.y, strokeUnit * 1.7F, p);
    }

    /**
     * Only tool id 631 counts as fixed-size. The selected slot's tool is checked, or slot 3's when
     * no slot is selected.
     */
    private boolean isFixedSize() {
        int toolId = toolIds[3];
        if (selectedIndex != -1) {
            toolId = toolIds[selectedIndex];
        }

        switch (toolId) {
            case 631:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the same tool choice as isFixedSize and asks ToolSettingsUtils whether Opacity applies.
     */
    private boolean isOpacityUnsupported() {
        int toolId = toolIds[3];
        if (selectedIndex != -1) {
            toolId = toolIds[selectedIndex];
        }

        return !ToolSettingsUtils.isPropertySupported(toolId, "Opacity");
    }

    private void drawArcLabel(Canvas canvas, float startAngle, float sweepAngle, String text) {
        RectF bounds = new RectF();
        bounds.left = center.x - ringRadius;
        bounds.top = center.y - ringRadius;
        bounds.right = center.x + ringRadius;
        bounds.bottom = center.y + ringRadius;
        Path path = new Path();
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(-8355195);
        p.setTextSize(DensityUtils.dpToPx(7.0F));
        path.rewind();
        path.arcTo(bounds, startAngle, this.sweepAngle);
        // A negative vertical offset shifts the label off the ring by 1.7 stroke units, the knob's
        // radius, so text and knob do not overlap.
        canvas.drawTextOnPath(text, path, 0.0F, -strokeUnit * 1.7F, p);
    }

    private void updateDialPaths() {
        float start = opacityStartAngle;
        // The filled part of each dial spans the value's share of the 120-degree sweep; opacity 50
        // fills 60 degrees and size 25 also fills 60.
        float angle = Math.min(sweepAngle * opacityValue / 100.0F, opacityStartAngle + sweepAngle);
        float innerRadius = ringRadius - strokeUnit / 2.0F;
        float outerRadius = strokeUnit / 2.0F + ringRadius;
        float gap = 0.0F;
        opacityPath = buildArcPath(innerRadius, outerRadius, start, angle, 0.0F, true);
        start = sizeStartAngle;
        angle = Math.min(sweepAngle * sizeValue / 50.0F, sizeStartAngle + sweepAngle);
        innerRadius = ringRadius - strokeUnit / 2.0F;
        outerRadius = strokeUnit / 2.0F + ringRadius;
        gap = 0.0F;
        sizePath = buildArcPath(innerRadius, outerRadius, start, angle, gap, true);
        if (sizeRegion == null) {
            sizeRegion = new Region();
        }

        if (opacityRegion == null) {
            opacityRegion = new Region();
        }

        // Touch regions are wider than the drawn arcs.
        RectF rect = new RectF();
        // Touch bands reach two stroke units on each side of the ring versus half a unit for the
        // drawn arc. At radius 100 px the drawn band is 80.3 to 85.3 and the touch band 72.8 to
        // 92.8.
        innerRadius = ringRadius - strokeUnit * 2.0F;
        outerRadius = strokeUnit * 2.0F + ringRadius;
        start = opacityStartAngle;
        angle = sweepAngle;
        gap = 0.0F;
        Path opacity = buildArcPath(innerRadius, outerRadius, start, angle, gap, true);
        opacity.computeBounds(rect, true);
        opacityRegion.setPath(opacity, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        innerRadius = ringRadius - strokeUnit * 2.0F;
        outerRadius = strokeUnit * 2.0F + ringRadius;
        start = sizeStartAngle;
        angle = sweepAngle;
        gap = 0.0F;
        Path size = buildArcPath(innerRadius, outerRadius, start, angle, gap, true);
        size.computeBounds(rect, true);
        sizeRegion.setPath(size, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        dialsDirty = false;
    }

    /**
     * Draws a shadowed disc, a thin outline and a white fill at the knob position. The caller's
     * paint is left white, filled, and with no shadow, so drawDials sets its color again before
     * reusing it.
     */
    private void drawDialKnob(Canvas canvas, float x, float y, float r, Paint p) {
        RectF bounds = new RectF(x - r, y - r, x + r, y + r);
        p.setStrokeWidth(shadowRadius);
        p.setColor(1694498816);
        p.setShadowLayer(shadowRadius, shadowSpread / 2.0F, 0.0F, 1694498816);
        canvas.drawArc(bounds, 0.0F, 359.99F, true, p);
        p.setShadowLayer(0.0F, shadowSpread, 0.0F, 1694498816);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(-1644568);
        p.setStrokeWidth(thinStroke);
        canvas.drawCircle(x, y, r, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r, p);
    }

    private void drawBrightnessDial(Canvas canvas) {
        canvas.save();
        // The arc view draws from its own origin, so the canvas is shifted to the top-left of the
        // ring's box, half a stroke outside the ring.
        canvas.translate(center.x - ringRadius - brightnessArc.getStrokeWidth() / 2.0F, center.y - ringRadius - brightnessArc.getStrokeWidth() / 2.0F);
        brightnessArc.draw(canvas);
        float v = brightnessMode ? brightness : saturation;
        canvas.restore();
        if (brightnessMode) {
            drawArcLabel(canvas, opacityStartAngle, sweepAngle, "Brightness");
        } else {
            drawArcLabel(canvas, opacityStartAngle, sweepAngle, "Saturation");
        }

        // A value of 0.5 places the knob at 165 + 60 = 225 degrees.
        PointF value = ColorUtils.pointOnCircle(v * sweepAngle + opacityStartAngle, ringRadius, center.x, center.y);
        Paint p = new Paint(paint);
        p.setStyle(Paint.Style.FILL);
        p.setColor(1358954495);
        canvas.drawCircle(value.x, value.y, strokeUnit * 1.5F, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(DensityUtils.dpToPx(3.0F));
        p.setShadowLayer(5.0F, 5.0F, 0.0F, -1602191232);
        p.setColor(Color.WHITE);
        Path path = new Path();
        p.setColor(1694498816);
        p.setShadowLayer(shadowRadius, 0.0F, 0.0F, 1694498816);
        path.addCircle(value.x, value.y, strokeUnit * 1.5F, Path.Direction.CW);
        canvas.drawPath(path, p);
        p.setShadowLayer(0.0F, 0.0F, 0.0F, 1694498816);
        p.setColor(Color.WHITE);
        canvas.drawCircle(value.x, value.y, strokeUnit * 1.5F, p);
    }

    private void drawColorFloating(Canvas canvas) {
        canvas.save();
        // The picker is drawn with its origin at the tool ring's top-left corner, the same offset
        // onTouchEvent subtracts from touches.
        canvas.translate(center.x - orbitRadius, center.y - orbitRadius);
        colorFloatingView.draw(canvas);
        canvas.restore();
    }

    private void drawHueDial(Canvas canvas) {
        canvas.save();
        canvas.translate(center.x - ringRadius - hueSaturationView.getHueStrokeWidth() / 2.0F, center.y - ringRadius - hueSaturationView.getHueStrokeWidth() / 2.0F);
        hueSaturationView.draw(canvas);
        canvas.restore();
        drawArcLabel(canvas, sizeStartAngle, sweepAngle, "Hue");
        // Hue 0 to 360 maps onto the 120-degree sweep; hue 180 lands at 345 + 60 = 405 degrees,
        // the same point as 45.
        PointF value = ColorUtils.pointOnCircle(sizeStartAngle + hue / 360.0F * sweepAngle, ringRadius, center.x, center.y);
        Paint p = new Paint(paint);
        p.setStyle(Paint.Style.FILL);
        p.setColor(1358954495);
        canvas.drawCircle(value.x, value.y, strokeUnit * 1.5F, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(DensityUtils.dpToPx(3.0F));
        p.setColor(Color.WHITE);
        Path path = new Path();
        p.setColor(1694498816);
        p.setShadowLayer(shadowRadius, 0.0F, 0.0F, 1694498816);
        path.addCircle(value.x, value.y, strokeUnit * 1.5F, Path.Direction.CW);
        canvas.drawPath(path, p);
        p.setShadowLayer(0.0F, 0.0F, 0.0F, 1694498816);
        p.setColor(Color.WHITE);
        canvas.drawCircle(value.x, value.y, strokeUnit * 1.5F, p);
    }

    private void drawToolRing(Canvas canvas) {
        int bitmapSize = (int) (orbitRadius - innerRadius);
        float startX = 315.0F;
        float sweep = 89.0F;
        // Slot geometry is rebuilt only on a size change or a pendingLayout request, so the
        // pulsing orbit shows at those rebuilds.
        if (sizeDirty || pendingLayout) {
            updateBitmaps(bitmapSize, bitmapSize);
            updateToolRegions(startX, sweep);
        }

        Paint p = new Paint(paint);

        for (int i = 0; i < toolIconIds.length; i++) {
            // Fill colors in priority: dragged-tool marker, hover, selection in normal mode
            // without a drag, then plain white.
            if (dragActive && containsTool(dragToolId) && i != 3) {
                p.setColor(231145529);
            } else if (!colorMode && i == hoverIndex) {
                p.setColor(-1443844);
            } else if (!dragActive && !colorMode && i == selectedIndex) {
                p.setColor(220375777);
            } else {
                p.setColor(Color.WHITE);
            }

            float angle = (startX + (1.0F + sweep) * i) % 360.0F;
            // Slot shadows are drawn only while a tool not yet in slots 0 to 2 is being dragged,
            // marking those slots as drop targets.
            drawToolSlot(canvas, angle, sweep, p, toolBitmaps[i], false, i, dragActive && !containsTool(dragToolId));
        }

        // In normal mode slot 3 shows the current tool's icon. In color mode it is filled with the
        // current color under an inner blur and shows no icon.
        if (!colorMode) {
            if (3 == hoverIndex && toolPressed) {
                p.setColor(-1443844);
            } else if (3 == selectedIndex) {
                p.setColor(220375777);
            } else {
                p.setColor(-1644568);
            }

            p.setShadowLayer(0.0F, -0.0F, 0.0F, 1694498816);
            float angle = (startX + (1.0F + sweep) * toolIconIds.length) % 360.0F;
            drawToolSlot(canvas, angle, sweep, p, centerBitmap, true, 3, false);
        } else {
            p.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
            int oldColor = p.getColor();
            p.setColor(currentColor);
            p.setMaskFilter(new BlurMaskFilter(7.0F, BlurMaskFilter.Blur.INNER));
            float angle = (startX + (float) toolIconIds.length * sweep) % 360.0F;
            drawToolSlot(canvas, angle, sweep, p, null, false, 3, false);
            p.setColor(oldColor);
            p.setMaskFilter(null);
        }

    }

    /**
     * Rebuilds the four slot icons at the given box size; slot 3 uses toolIconRes.
     */
    private void updateBitmaps(float width, float height) {
        centerBitmap = loadScaledBitmap(toolIconRes, width, height);
        for (int i = 0; i < toolIconIds.length; i++) {
            toolBitmaps[i] = loadScaledBitmap(toolIconIds[i], width, height);
        }
    }

    private void updateButtonBitmaps() {
        // The undo/redo icons fit the radial depth of their segment less 10 px; at radius 100 px
        // that is 100 - 74.08 - 10, truncated to 15.
        int buttonSize = (int) (radius - buttonRadius - 10.0F);
        undoBitmap = loadScaledBitmap(undoIconRes, buttonSize, buttonSize);
        redoBitmap = loadScaledBitmap(redoIconRes, buttonSize, buttonSize);
        undoDisabledBitmap = loadScaledBitmap(undoDisabledIconRes, buttonSize, buttonSize);
        redoDisabledBitmap = loadScaledBitmap(redoDisabledIconRes, buttonSize, buttonSize);
    }

    private void drawToolSlot(Canvas canvas, float startAngle, float sweep, Paint p,
                              Bitmap bitmap, boolean isCenter, int index, boolean isDrawBG) {
        Path path = toolPaths[index];
        int bitmapSize = (int) (orbitRadius - innerRadius);
        canvas.save();
        if (isDrawBG) {
            drawSlotShadow(canvas, path, p, index);
        }
        int origColor = p.getColor();
        // The outline uses the accent color for the selected slot unless hovered or in color mode,
        // another color for the slot holding the dragged tool, and neutral otherwise.
        if (!dragActive && index == selectedIndex && index != hoverIndex && !colorMode) {
            p.setColor(-14505247);
        } else if (dragActive && toolIds[index] == dragToolId && index != 3) {
            p.setColor(-3735495);
        } else {
            p.setColor(-1644568);
        }
        p.setStrokeWidth(thinStroke);
        p.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(origColor);
        canvas.drawPath(path, p);
        canvas.restore();
        // Full alpha is restored before the icon is drawn so the fill color's alpha does not fade
        // it. In color mode no icon is drawn, which lets slot 3 pass a null bitmap there.
        p.setAlpha(255);
        if (!colorMode) {
            switch (index) {
                case 0:
                    canvas.drawBitmap(bitmap, center.x + innerRadius + (bitmapSize - bitmap.getWidth()) / 2.0F, center.y - bitmap.getHeight() / 2, p);
                    break;
                case 1:
                    canvas.drawBitmap(bitmap, center.x - bitmap.getWidth() / 2.0F, center.y + innerRadius + (bitmapSize - bitmap.getHeight()) / 2.0F, p);
                    break;
                case 2:
                    canvas.drawBitmap(bitmap, center.x - innerRadius - (bitmapSize - bitmap.getWidth()) / 2.0F - bitmap.getWidth(), center.y - bitmap.getHeight() / 2, p);
                    break;
                case 3:
                    p.setColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, center.x - bitmap.getWidth() / 2, center.y - innerRadius - (bitmapSize - bitmap.getHeight()) / 2.0F - bitmap.getHeight(), p);
                    p.setColor(Color.WHITE);
            }
        }

    }

    // Offsets the shadow outward from the slot: right, bottom, left, top.
    private void drawSlotShadow(Canvas canvas, Path path, Paint p, int index) {
        float dx;
        float dy;
        switch (index) {
            case 0:
                dx = padding;
                dy = 0.0F;
                break;
            case 1:
                dx = 0.0F;
                dy = padding;
                break;
            case 2:
                dx = -padding;
                dy = 0.0F;
                break;
            case 3:
                dx = 0.0F;
                dy = -padding;
                break;
            default:
                dx = 0.0F;
                dy = 0.0F;
                break;
        }

        drawShadowPath(canvas, padding / 2.0F, dx, dy, path);
    }

    private void updateToolRegions(float startAngle, float sweepAngle) {
        RectF rect = new RectF();
        if (dragActive) {
            Log.e(TAG, "DRAW : " + (orbitRadius * (0.2F * blinkAnimator.getAnimatedFraction() + 1.0F)));
        }
        // While a tool is dragged over the view, the replaceable slots pulse outward.
        float activeOrbit = dragActive ? orbitRadius * (0.2F * blinkAnimator.getAnimatedFraction() + 1.0F) : orbitRadius;
        for (int i = 0; i < 4; i++) {
            // Slots are 90 degrees apart starting at 315: slot 0 spans 315 to 44 (right), 1 spans
            // 45 to 134 (bottom), 2 spans 135 to 224 (left) and 3 spans 225 to 314 (top).
            float angle = (startAngle + (360.0F * i / 4.0F)) % 360.0F;
            // Slot 3 never pulses. The 1-degree separator trims the inner edge, leaving visible
            // gaps between neighbouring slots.
            toolPaths[i] = buildArcPath(innerRadius, i != 3 ? activeOrbit : orbitRadius, angle, sweepAngle, 1.0F, false);
            toolPaths[i].computeBounds(rect, true);
            if (toolRegions[i] == null) {
                toolRegions[i] = new Region();
            }

            toolRegions[i].setEmpty();
            toolRegions[i].setPath(toolPaths[i], new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        }

        // Clearing the request here means the next frame rebuilds only if something sets it again.
        pendingLayout = false;
    }

    /**
     * Shrinks the drawable's bitmap to fit the box, keeping its aspect ratio and never enlarging
     * it. A 96×48 source in a 40×40 box becomes 40×20; a 30×60 source becomes 20×40. The resource
     * must resolve to a bitmap through loadBitmap, since a null result is dereferenced.
     */
    private Bitmap loadScaledBitmap(int resourceId, float maxWidth, float maxHeight) {
        Bitmap src = loadBitmap(resourceId);
        float width = src.getWidth();
        float height = src.getHeight();
        float widthScale = maxWidth * 1.0F / width;
        if (maxWidth < width) {
            height *= widthScale;
            width = maxWidth;
        }

        float heightScale = maxHeight * 1.0F / height;
        if (maxHeight < height) {
            width *= heightScale;
        } else {
            maxHeight = height;
        }

        return Bitmap.createScaledBitmap(src, (int) width, (int) maxHeight, true);
    }

    // Returns the bitmap of a drawable; for state lists and layers the last bitmap child wins.
    private Bitmap loadBitmap(int resourceId) {
        Bitmap bitmap = null;
        Drawable drawable = null;

        // The two-argument getDrawable with a theme exists from API 21, which this check targets;
        // older versions use the one-argument form.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(resourceId);
        } else {
            drawable = getResources().getDrawable(resourceId, null);
        }

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof StateListDrawable) {
            Drawable.ConstantState ds = ((StateListDrawable) drawable).getConstantState();
            if (ds instanceof DrawableContainer.DrawableContainerState) {
                Drawable[] children = ((DrawableContainer.DrawableContainerState) ds).getChildren();
                int childCount = children.length;

                for (int i = 0; i < childCount; ++i) {
                    Drawable child = children[i];
                    if (child instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) child).getBitmap();
                    }
                }
            }
        } else if (drawable instanceof LayerDrawable) {
            bitmap = null;
            LayerDrawable d = (LayerDrawable) drawable;
            int layers = d.getNumberOfLayers();

            for (int i = 0; i < layers; ++i) {
                Drawable drawable1 = d.getDrawable(i);
                if (drawable1 instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable1).getBitmap();
                }
            }
        }

        return bitmap;
    }

    private void drawHistoryButtons(Canvas canvas) {
        if (sizeDirty) {
            updateButtonBitmaps();
        }

        historyColor = -1644568;
        // A history button shows pressed only while its action is available; otherwise it stays
        // white.
        if (rightPressed && historyManager != null && historyManager.getRedoAvailability() > 0) {
            historyPaint.setColor(historyColor);
        } else {
            historyPaint.setColor(Color.WHITE);
        }

        drawHistoryButton(canvas, false);
        if (leftPressed && historyManager != null && historyManager.getUndoAvailability() > 0) {
            historyPaint.setColor(historyColor);
        } else {
            historyPaint.setColor(Color.WHITE);
        }

        drawHistoryButton(canvas, true);
    }

    private void drawHistoryButton(Canvas canvas, boolean undo) {
        if (sizeDirty) {
            updateHistoryRegions();
        }

        int size = (int) (radius - buttonRadius);
        Path path = null;
        Bitmap bitmap = null;
        float angle = 0.0F;
        int color = historyPaint.getColor();
        canvas.save();
        if (undo) {
            path = leftPath;
            // Without a history manager, or with nothing to undo, the disabled icon is shown.
            bitmap = historyManager != null && historyManager.getUndoAvailability() > 0 ? undoBitmap : undoDisabledBitmap;
            angle = leftAngle;
        } else {
            path = rightPath;
            bitmap = historyManager != null && historyManager.getRedoAvailability() > 0 ? redoBitmap : redoDisabledBitmap;
            angle = rightAngle;
        }
        historyPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 1694498816);
        historyPaint.setStyle(Paint.Style.STROKE);
        historyPaint.setStrokeWidth(thinStroke);
        canvas.drawPath(path, historyPaint);
        historyPaint.setStyle(Paint.Style.FILL);
        historyPaint.setColor(color);
        canvas.drawPath(path, historyPaint);
        canvas.restore();
        canvas.save();
        // The canvas is turned so the segment's middle lines up with the horizontal axis, then the
        // icon is drawn on that axis. Redo at 300 turns by -360 + 315 = -45, placing a right-side
        // icon at 315. Undo at 120 turns by -180 + 135 = -45, placing a left-side icon at 135.
        if (angle > 180.0F) {
            canvas.rotate(-360.0F + (angle + buttonGap / 2.0F), center.x, center.y);
            canvas.drawBitmap(bitmap, center.x + buttonRadius + (size - bitmap.getWidth()) / 2.0F, center.y - bitmap.getHeight() / 2.0F, historyPaint);
        } else {
            canvas.rotate(-180.0F + (angle + buttonGap / 2.0F), center.x, center.y);
            canvas.drawBitmap(bitmap, center.x - buttonRadius - (size - bitmap.getWidth()) / 2.0F - bitmap.getWidth(), center.y - bitmap.getHeight() / 2.0F, historyPaint);
        }
        canvas.restore();
    }

    private void updateHistoryRegions() {
        // Both segments span from buttonRadius to the rim across a 30-degree sweep, with square
        // ends and no separator.
        leftPath = buildArcPath(buttonRadius, radius, leftAngle, buttonGap, 0.0F, false);
        rightPath = buildArcPath(buttonRadius, radius, rightAngle, buttonGap, 0.0F, false);
        if (leftButtonRegion == null) {
            leftButtonRegion = new Region();
        }

        if (rightButtonRegion == null) {
            rightButtonRegion = new Region();
        }

        leftButtonRegion.setEmpty();
        rightButtonRegion.setEmpty();
        RectF rect = new RectF();
        leftPath.computeBounds(rect, true);
        leftButtonRegion.setPath(leftPath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        rightPath.computeBounds(rect, true);
        rightButtonRegion.setPath(rightPath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
    }

    // Builds a ring segment between two radii, optionally with rounded ends.
    private Path buildArcPath(float innerRadius, float outerRadius, float startAngle, float sweepAngle, float separatorWidth, boolean capEnds) {
        RectF innerBounds = new RectF(center.x - innerRadius, center.y - innerRadius, innerRadius + center.x, innerRadius + center.y);
        RectF outerBounds = new RectF(center.x - outerRadius, center.y - outerRadius, outerRadius + center.x, outerRadius + center.y);
        Path p = new Path();
        // The outline runs along the inner arc, across the end, back along the outer arc, then
        // across the start. With capEnds the two crossings are half circles whose diameter is the
        // band's thickness; otherwise they are straight lines.
        PointF start = ColorUtils.pointOnCircle(startAngle, innerRadius, center.x, center.y);
        p.moveTo(start.x, start.y);
        p.arcTo(innerBounds, startAngle, sweepAngle - separatorWidth);
        RectF capBounds = new RectF();
        float thickness = (outerRadius - innerRadius) / 2.0F;
        PointF radialEnd = ColorUtils.pointOnCircle(startAngle + sweepAngle, outerRadius, center.x, center.y);
        PointF cap;
        if (capEnds) {
            cap = ColorUtils.pointOnCircle(startAngle + sweepAngle, innerRadius + thickness, center.x, center.y);
            capBounds.left = cap.x - thickness;
            capBounds.top = cap.y - thickness;
            capBounds.right = cap.x + thickness;
            capBounds.bottom = cap.y + thickness;
            p.arcTo(capBounds, startAngle + sweepAngle + 180.0F, -180.0F);
        } else {
            cap = radialEnd;
            p.lineTo(radialEnd.x, radialEnd.y);
        }

        // A negative sweep traces the outer arc backwards, so the path encloses the band instead
        // of crossing itself.
        p.arcTo(outerBounds, startAngle + sweepAngle, -sweepAngle);
        if (capEnds) {
            cap = ColorUtils.pointOnCircle(startAngle - 1.0F, innerRadius + thickness, center.x, center.y);
            capBounds.left = cap.x - thickness;
            capBounds.top = cap.y - thickness;
            capBounds.right = cap.x + thickness;
            capBounds.bottom = cap.y + thickness;
            p.arcTo(capBounds, startAngle, -180.0F);
        } else {
            PointF s = ColorUtils.pointOnCircle(startAngle, innerRadius, center.x, center.y);
            p.lineTo(s.x, s.y);
        }

        p.close();
        return p;
    }

    public void bindManagers(ToolManager toolManager, SDHistoryManager historyManager) {
        this.toolManager = toolManager;
        this.historyManager = historyManager;
        toolManager = this.toolManager;
        int toolId = toolManager.getCurrentToolType();
        // Favorites are reloaded now that the manager can supply slot 3, and then the manager's
        // current tool is highlighted.
        loadFavorites(false);
        setSelectedTool(toolId);
    }

    @Override
    public void onRequestForUpdate(long sourceId, long requestType, long extra, UpdateArgs... args) {

    }

    private void sendColorUpdate(int selectedColor, boolean showPopup) {
        UpdateArgs colorUptArgs = new UpdateArgs();
        // The broadcast carries currentColor under ColorKeys.COLOR with update type 65536 from
        // identity 512.
        colorUptArgs.put(ColorKeys.COLOR, currentColor);
        updateManager.notifyUpdate(512L, 65536L, new UpdateArgs[]{colorUptArgs});
    }

    @Override
    public void onUpdate(long sourceId, long updateType, UpdateArgs... args) {
        // Updates sent by this view itself are ignored.
        if ((512L & sourceId) <= 0L) {
            dispatchUpdate(sourceId, updateType, args);
        }
    }

    private void applyColorUpdate(long updateType, UpdateArgs... args) {
        if ((65536L & updateType) == 0L && (131072L & updateType) == 0L) {
            return;
        }

        // The first argument must hold an Integer under ColorKeys.COLOR. Hue, brightness and
        // saturation are then derived from that color so the dials follow it.
        currentColor = (Integer) args[0].get(ColorKeys.COLOR);
        hue = ColorUtils.getHue(currentColor);
        brightnessArc.setHue(hue);
        brightness = ColorUtils.getBrightness(currentColor);
        saturation = ColorUtils.getSaturation(currentColor);
        invalidate();
    }

    private void dispatchUpdate(long sourceId, long updateType, UpdateArgs... args) {
        // Color updates take priority. A type carrying both a color bit and a tool bit is handled
        // only as a color update.
        if ((65536L & updateType) != 0L || (131072L & updateType) != 0L) {
            applyColorUpdate(updateType, args);
        } else if ((524288L & updateType) != 0L) {
            onColorFloatingUpdate(updateType, args);
        } else {
            if ((8192L & updateType) != 0L || (2048L & updateType) != 0L) {
                applyToolUpdate(updateType, args);
            }

        }
    }

    private void onColorFloatingUpdate(long updateType, UpdateArgs[] args) {
        // Only flags the picker for refresh and redraws; the arguments are not read.
        colorFloatingView.setNeedsRefresh(true);
        invalidate();
    }

    private void applyToolUpdate(long updateType, UpdateArgs... updateArgs) {
        UpdateArgs args = null;
        int newToolId = -1;
        if (updateArgs != null && updateArgs.length > 0) {
            args = updateArgs[0];
        }

        if (args != null) {
            // Key 10 is read by default and key 30 replaces it for type 8192, matching the two
            // notifications notifyToolChanged sends.
            newToolId = (Integer) (!args.containsKey(10) ? -1 : args.get(10));
            if ((8192L & updateType) != 0L) {
                newToolId = (Integer) (!args.containsKey(30) ? -1 : args.get(30));
            }

            if (toolManager != null && newToolId != -1) {
                if (!containsTool(newToolId)) {
                    // A tool outside slots 0 to 2 is saved as the slot 3 favorite, and
                    // loadFavorites picks it up on its next run.
                    saveFavoriteTool(3, newToolId, ToolIconMapper.getIconResId(newToolId));
                }
            }
        }

    }

    public void setSelectedTool(int toolId) {
        if (toolId != -1) {
            // A tool outside slots 0 to 2 takes slot 3 with its mapped icon, unless
            // notifyToolChanged is currently sending.
            if (!containsTool(toolId)) {
                if (!suppressUpdates) {
                    toolIconRes = ToolIconMapper.getIconResId(toolId);
                    int bitmapSize = (int) (orbitRadius - innerRadius);
                    centerBitmap = loadScaledBitmap(toolIconRes, bitmapSize, bitmapSize);
                    toolIds[toolIds.length - 1] = toolId;
                    invalidate();
                }
            }

            // Yields -1 when the tool ended up in no slot, for example while updates are
            // suppressed.
            selectedIndex = indexOfTool(toolId);
        }
    }

    /**
     * Searches all four slots, unlike containsTool, which checks only the three favorites.
     */
    private int indexOfTool(int toolId) {
        for (int i = 0; i < 4; i++) {
            if (toolIds[i] == toolId) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public long getIntendedUpdateTypes() {
        // 731136 is the OR of the five bits dispatchUpdate tests: 2048, 8192, 65536, 131072 and
        // 524288.
        return 731136L;
    }

    @Override
    public long getSupportedRequests() {
        return 0L;
    }

    @Override
    public long getViewIdentity() {
        // The same bit that onUpdate masks out of sourceId and that every notifyUpdate here sends
        // as its source.
        return 512L;
    }

    public void setPropertyChangeListener(SDSettingsView.SDPropertyChangeListener propertyChangeListener) {
        this.propertyChangeListener = propertyChangeListener;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        return handleDrag(view, event, false);
    }

    /**
     * With adjustCoordinates the event is taken to be in the parent's coordinates and is shifted
     * by this view's left and top.
     */
    private boolean handleDrag(View view, DragEvent event, boolean adjustCoordinates) {
        int action = event.getAction();
        boolean ret = true;
        float x = event.getX();
        float y = event.getY();
        if (adjustCoordinates) {
            x -= getLeft();
            y -= getTop();
        }

        int toolIndex = toolIndexAt(x, y);
        switch(action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Only drags whose clip description has the intent MIME type and a label
                // containing "tool_dragging" are accepted; others return false.
                if (!event.getClipDescription().hasMimeType("text/vnd.android.intent") || !event.getClipDescription().getLabel().toString().contains("tool_dragging")) {
                    ret = false;
                    break;
                }

                // The tool id is the text after the first colon of the label, so a label such as
                // "tool_dragging:42" yields 42.
                dragToolId = Integer.valueOf(event.getClipDescription().getLabel().toString().split(":")[1]);
                // Slots pulse only for a new tool in the full panel outside color mode. Restarting
                // the animator begins each drag at fraction 0.
                if (!colorMode && !expanded && !containsTool(dragToolId)) {
                    pendingLayout = true;
                    if (blinkAnimator != null && blinkAnimator.isRunning()) {
                        blinkAnimator.end();
                    }

                    if (blinkAnimator != null) {
                        blinkAnimator.start();
                    }
                }

                if (!colorMode) {
                    dragActive = true;
                }

                invalidate();
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Hover follows the drag only for a tool not already placed and only over slots 0
                // to 2; slot 3 is never a target.
                if (!containsTool(dragToolId)) {
                    if (toolIndex != -1) {
                        if (toolIndex >= toolIconIds.length) {
                            invalidate();
                            break;
                        }

                        if (!containsTool(dragToolId) && toolIndex != -1) {
                            hoverIndex = toolIndex;
                        }
                    }
                }

                invalidate();
                break;
            case DragEvent.ACTION_DROP:
                dragActive = false;
                if (toolIndex != -1) {
                    // A drop on slot 3 or outside every slot changes nothing.
                    if (toolIndex >= toolIconIds.length) {
                        invalidate();
                        break;
                    }

                    if (!containsTool(dragToolId)) {
                        ClipData.Item item = event.getClipData().getItemAt(0);
                        Intent intent = item.getIntent();
                        // The intent extras give the real tool id and icon; the slot's current
                        // values are the fallback.
                        dragToolId = intent.getIntExtra("tool_id", toolIds[toolIndex]);
                        hoverIndex = toolIndex;
                        toolIds[toolIndex] = dragToolId;
                        toolIconIds[toolIndex] = intent.getIntExtra("tool_icon", toolIconIds[toolIndex]);
                        saveFavoriteTool(toolIndex, toolIds[toolIndex], toolIconIds[toolIndex]);
                        // A replaced slot that was selected is selected again with force, so the
                        // tool manager switches to the dropped tool.
                        if (selectedIndex == toolIndex && toolManager != null) {
                            selectTool(toolIndex, true);
                        }

                        if (blinkAnimator.isRunning()) {
                            blinkAnimator.end();
                        }
                    }
                }

                invalidate();
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                dragActive = false;
                dragToolId = -1;
                // The drag state is cleared and pendingLayout makes the next draw rebuild the
                // slots at the normal orbit.
                pendingLayout = true;
                hoverIndex = -1;
                if (blinkAnimator.isRunning()) {
                    blinkAnimator.end();
                }

                invalidate();
                break;
            // Entering redraws, then falls into the exited case, which does nothing.
            case DragEvent.ACTION_DRAG_ENTERED:
                invalidate();
            case DragEvent.ACTION_DRAG_EXITED:
        }

        return ret;
    }

    /**
     * Checks only slots 0 to 2, so a tool held in slot 3 still counts as new.
     */
    private boolean containsTool(int id) {
        boolean ret = false;

        for (int i = 0; i < toolIconIds.length; ++i) {
            if (toolIds[i] == id) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Used when the parent receives the drag events: coordinates are shifted by this view's
     * position, and the return value is discarded.
     */
    public void handleDragAt(View view, DragEvent event) {
        this.handleDrag(view, event, true);
    }
}
