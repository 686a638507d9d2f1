/*
 * Draws a half-circle colour palette and handles its touches. Along the curved edge is a ring of
 * favourite colour slots. The inner half is split into the current colour (0–90°) and the recent
 * colour (90–180°), and a pin button sits outside the ring at 135°. init reads the sizes,
 * computeDimensions and computeFavouriteLayout derive stroke widths and slot angles, and onMeasure
 * fixes the circle's center, which angleOf, distanceFromCenter and pointOnCircle use for both
 * drawing and hit testing. A press and release selects a favourite, current or recent colour or
 * toggles the pin, reported to an onFloatingBarActionListener; a long press drags the current
 * colour, which can be dropped on a favourite slot. The colours live in a private
 * SharedPreferences file that drawing re-reads, and dropped colours are also sent through the
 * shared UiHelper.
 */
package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.samsung.android.sdrawing.sdk.ColorResources;
import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.StyleableResources;
import com.samsung.android.sdrawing.sdk.ui.ISDUIUpdate;
import com.samsung.android.sdrawing.sdk.ui.UiHelper;
import com.samsung.android.sdrawing.sdk.ui.UpdateArgs;
import com.samsung.android.sdrawing.sdk.util.DensityUtils;

public class ColorFloatingView extends View implements OnLongClickListener, ISDUIUpdate {

    public static int maxFavouriteColors = 20;
    /**
     * Key under which broadcastColor stores the colour in UpdateArgs; because it is public and
     * static, changing it affects every instance.
     */
    public static int colorKey = 30;
    /**
     * Paints set up once in init; onDraw and its helpers change the colours of highlightPaint,
     * favouritePaint, selectedColorPaint and recentColorPaint on every draw.
     */
    Paint strokePaint, favouritePaint, auxiliaryPaint, sparePaint, recentColorPaint, selectedColorPaint, highlightPaint;
    /**
     * Square around the pin, 2px beyond pinRadius to match the gray border disc; rebuilt in
     * onMeasure and used both to place the pin bitmap and to hit-test pin touches.
     */
    RectF pinBounds;
    /**
     * Center of the drag indicator; once dropping is allowed, onTouchEvent keeps it on or inside
     * the circle of radius halfCircleRadius.
     */
    int dragX;
    int dragY;
    boolean dragging;
    /**
     * Distance from center to the pin: ringRadius plus a sixth of innerStrokeWidth, e.g. 418px for
     * a 300px radius.
     */
    private float pinDistance;
    private Point pinPosition;
    private SharedPreferences preferences;
    private Editor prefsEditor;
    /**
     * Square enclosing the full circle of radius halfCircleRadius, in view coordinates after
     * onMeasure; with arcMeasure its top lies above the view, so only the lower half is visible.
     */
    private RectF halfCircleBounds;
    private float halfCircleRadius;
    private float pinRadius;
    private float ringRadius;
    private float draggingRadius;
    /**
     * How far the background wedge in onDraw extends past halfCircleBounds on each side; set in
     * onMeasure.
     */
    private float drawOffset;
    /**
     * Degrees covered by one favourite slot and by each gap next to it; both are set by
     * computeFavouriteLayout.
     */
    private float itemSweep;
    private float itemGap;
    private float favouriteItemWidth;
    private float halfCircleStrokeWidth;
    private float innerStrokeWidth;
    private int strokeOffset;
    /**
     * Current colour: loaded from preferences by setLoaded, replaced by favourite taps and
     * setCurrentColor, and shown in the drag indicator.
     */
    private int selectedColor;
    private int recentColor;
    private float shadowWidth;
    /**
     * Circle center in view coordinates, set in onMeasure; the angle and distance helpers read it,
     * so touch handling assumes a measure pass has already run.
     */
    private PointF center;

    private boolean touchDisabled;
    private boolean loaded;
    private boolean pinned;
    private boolean favouritePressed = false;         // is favorite color pressed?
    private boolean leftHalfPressed = false;          // is current color pressed?
    private boolean rightHalfPressed = false;         // is recent color pressed?
    private boolean overFavourite = false;            // is dragged color dragged over  favorite color?
    private boolean dropAllowed = false;              // is drop allowed on favorite palette?
    private boolean pinTouched = false;               // is pin touched ?
    /**
     * Holds 1 for the 0–90° quarter or 2 for the 90–180° quarter, and is not reset when a gesture
     * ends.
     */
    private int pressedSection = -1;                  // on which section of half circle is pressed.
    /**
     * Favourite slot under the press or drag, or -1 between gestures; during a drag it is the slot
     * that receives the drop.
     */
    private int selectedIndex;
    private int favouriteCount;

    /**
     * In-memory copy of the slot colours, indexed like the drawn slots; stored preference values
     * take precedence when drawing and selecting.
     */
    private int[] favouriteColors;

    /**
     * Defaults in dp, converted to pixels through DensityUtils wherever they are used.
     */
    private static float defaultHalfCircleRadius = 300;
    private static float defaultFavouriteItemWidth = 140;
    private static float defaultDraggingRadius = 70;
    private static float defaultPinRadius = 70;
    private static float defaultShadowWidth = 10;

    private Bitmap pinEnabledBitmap;
    private Bitmap pinDisabledBitmap;

    /**
     * Inner colour area inset from halfCircleBounds; setCurrentColor redraws only this rectangle.
     */
    private Rect clipBounds = new Rect();
    private onFloatingBarActionListener floatingBarListener;

    private int backgroundColor = 0xa0808080;                // default color = translucent gray
    private Paint backgroundPaint;
    private UiHelper updateManager;
    private Context context;

    /**
     * True measures only the lower half circle, false measures the whole circle.
     */
    private boolean arcMeasure;
    private boolean shadowEnabled = true;
    private boolean compactMode;

    public ColorFloatingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ColorFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ColorFloatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Wraps the parent state in a Bundle together with the pin state; Android calls this only for
     * views with an id, so a view without one does not keep its pin state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean("pinTouch", pinned);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // States not produced by onSaveInstanceState go to the parent unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            pinned = bundle.getBoolean("pinTouch");
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Reads the four sizes in pixels and uses the converted dp defaults for any attribute that is
     * missing; it needs the context field, so init sets that first, and the TypedArray is recycled
     * even if a read throws.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, StyleableResources.ColorFloatingView, defStyle, 0);
        try {
            halfCircleRadius = a.getDimension(StyleableResources.ColorFloatingView_halfcircle_radius,
                    DensityUtils.dpToPx(defaultHalfCircleRadius));
            draggingRadius = a.getDimension(StyleableResources.ColorFloatingView_draggingcircle_radius,
                    DensityUtils.dpToPx(defaultDraggingRadius));
            favouriteItemWidth = a.getDimension(StyleableResources.ColorFloatingView_favourite_color_item_width,
                    DensityUtils.dpToPx(defaultFavouriteItemWidth));
            pinRadius = a.getDimension(StyleableResources.ColorFloatingView_pincircle_radius,
                    DensityUtils.dpToPx(defaultPinRadius));

        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float left;
        float top;
        float right;
        float bottom;
        int width;
        int height;
        // With arcMeasure the height covers only the lower half. computeBounds on the 0–180° arc
        // gives a box 2r wide and r tall starting at y=r, so top = -r + paddingTop puts the center
        // on the top padding edge. Example with r=300, stroke 180, shadow 10 and no padding: the
        // view is 800x400, the circle box is (100,-300)-(700,300) and the center is (400,0).
        RectF arcRect = new RectF(0, 0, halfCircleRadius * 2, halfCircleRadius * 2);
        if (arcMeasure) {
            halfCircleBounds = arcRect;
            Path path = new Path();
            path.addArc(halfCircleBounds, 0, 180);
            RectF rectFBounds = new RectF();
            // get measure of half circle
            path.computeBounds(rectFBounds, true);
            if (rectFBounds.left < 0) {
                rectFBounds.right = rectFBounds.right - rectFBounds.left;
                rectFBounds.left = 0;
            }
            if (rectFBounds.top < 0) {
                rectFBounds.bottom = rectFBounds.bottom - rectFBounds.top;
                rectFBounds.top = 0;
            }
            // set measure of half circle
            width = (int) (rectFBounds.width() + halfCircleStrokeWidth + getPaddingLeft() + getPaddingRight() + (shadowWidth * 2));
            height = (int) (rectFBounds.height() + (halfCircleStrokeWidth / 2) + getPaddingTop() + getPaddingBottom() + shadowWidth);
            left = -rectFBounds.left + (halfCircleStrokeWidth / 2) + getPaddingLeft() + shadowWidth;
            top = -rectFBounds.top + (getPaddingTop());
            right = left + halfCircleRadius * 2;
            bottom = top + halfCircleRadius * 2;

        } else {
            // Compact layout measures the whole circle; with the same numbers the view is 800x700,
            // the box is (90,90)-(690,690) and the center is (390,390).
            halfCircleBounds = arcRect;
            // get measure of half circle and set measure of half circle
            width = (int) (halfCircleBounds.width() + halfCircleStrokeWidth + getPaddingLeft() + getPaddingRight() + (shadowWidth * 2));
            height = (int) (halfCircleBounds.height() + (halfCircleStrokeWidth / 2) + getPaddingTop() + getPaddingBottom() + shadowWidth);
            left = getPaddingLeft() + (halfCircleStrokeWidth / 2);
            top = getPaddingTop() + (halfCircleStrokeWidth / 2);
            right = left + halfCircleRadius * 2;
            bottom = top + halfCircleRadius * 2;
        }
        // define drawing offset
        drawOffset = left - shadowWidth;

        // define half circle size
        halfCircleBounds = new RectF(left, top, right, bottom);
        setMeasuredDimension(width, height);

        // define center point of half circle
        center = new PointF(halfCircleBounds.left + (halfCircleBounds.width() / 2f),
                halfCircleBounds.top + (halfCircleBounds.height() / 2f));
        // Pin sits on the pinDistance circle at 135°, the lower-left quarter; in the arc example
        // (400 + 418·cos135°, 0 + 418·sin135°) truncates to (104, 295).
        pinPosition = pointOnCircle(pinDistance, 135);

        pinBounds = new RectF(pinPosition.x - (pinRadius + 2), pinPosition.y - (pinRadius + 2),
                pinPosition.x + (pinRadius + 2), pinPosition.y + (pinRadius + 2));
        // Inset by half the ring stroke plus twice the shadow, the same rectangle
        // drawHalfCircleColors fills; in the arc example it is (210,-190)-(590,190).
        left = (int) (halfCircleBounds.left + (halfCircleStrokeWidth / 2) + (shadowWidth * 2));
        top = (int) (halfCircleBounds.top + (halfCircleStrokeWidth / 2) + (shadowWidth * 2));
        right = (int) (halfCircleBounds.right - (halfCircleStrokeWidth / 2) - (shadowWidth * 2));
        bottom = (int) (halfCircleBounds.bottom - (halfCircleStrokeWidth / 2) - (shadowWidth * 2));
        //define clipping bounds after stroke width
        clipBounds = new Rect((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Derives every stroke size from halfCircleRadius: for r=300 the ring stroke is 180, the
     * favourite stroke 108, ringRadius 300+90+10=400 and pinDistance 400+18=418. It must run after
     * the radius is known and before the paints that copy these widths are set up.
     */
    private void computeDimensions() {
        halfCircleStrokeWidth = halfCircleRadius * 0.6f;
        innerStrokeWidth = halfCircleStrokeWidth * 0.6f;
        strokeOffset = (int) (halfCircleStrokeWidth + 2.f);
        shadowWidth = defaultShadowWidth;
        ringRadius = halfCircleRadius + halfCircleStrokeWidth / 2 + shadowWidth;
        pinDistance = ringRadius + (innerStrokeWidth / 6f);
    }

    private void initPaints() {
        strokePaint = new Paint();
        favouritePaint = new Paint();
        auxiliaryPaint = new Paint();
        sparePaint = new Paint();
        recentColorPaint = new Paint();
        selectedColorPaint = new Paint();
        highlightPaint = new Paint();
        backgroundPaint = new Paint();

    }

    /**
     * The order of calls matters. Preferences must load before computeFavouriteLayout and the
     * colour paints, which read them. Sizes must be set before computeDimensions, which must run
     * before the stroke and favourite paints that copy its widths. Registering with the shared
     * UiHelper lets broadcastColor reach other views, and finalize undoes it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        updateManager = UiHelper.getInstance(this.context);
        updateManager.register(this);
        pinPosition = new Point();
        dragging = false;
        loadPreferences();
        if (attrs != null) {
            readAttributes(attrs, defStyle);
        } else {
            halfCircleRadius = DensityUtils.dpToPx(defaultHalfCircleRadius);
            favouriteItemWidth = DensityUtils.dpToPx(defaultFavouriteItemWidth);
            draggingRadius = DensityUtils.dpToPx(defaultDraggingRadius);
            pinRadius = DensityUtils.dpToPx(defaultPinRadius);
        }
        // Starts in half-circle measurement; setCompactMode and setArcMeasure switch it.
        arcMeasure = true;
        computeDimensions();
        loadPinBitmaps();
        initPaints();
        setupHighlightPaint();
        setupStrokePaint();
        setupFavouritePaint();
        setupSelectedPaint();
        setupRecentPaint();
        setupBackgroundPaint();
        computeFavouriteLayout();
        // Setting a long-click listener makes the view long-clickable, so super.onTouchEvent
        // detects long presses and onLongClick starts a drag.
        setOnLongClickListener(this);
    }

    private void setupBackgroundPaint() {
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Style.FILL);
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    protected void finalize() throws Throwable {
        // Pairs the register call in init, running when the object is garbage collected.
        updateManager.unregister(this);
        super.finalize();
    }

    /**
     * Decodes both pin images once as ARGB_8888; drawPin scales whichever matches the pin state
     * into pinBounds.
     */
    void loadPinBitmaps() {
        Options bitmapOptions = new Options();
        bitmapOptions.inPreferredConfig = Config.ARGB_8888;
        pinEnabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin_enable_img, bitmapOptions);
        pinDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pin_disable_img, bitmapOptions);
    }

    /**
     * Splits the half circumference πr into slots whose arc length is favouriteItemWidth. l slots
     * fit, one is dropped, and the spare length is shared by l gaps, so l gaps and l-1 slots fill
     * exactly 180°.
     */
    void computeFavouriteLayout() {
        int l = (int) Math.floor((float) (Math.PI * halfCircleRadius) / favouriteItemWidth);
        itemSweep = (float) ((360 * favouriteItemWidth) / (2 * Math.PI * halfCircleRadius));
        // Example with r=300 and w=140: πr≈942.5 gives l=6 and itemSweep≈26.74°. The leftover is
        // 942.5-700=242.5, so itemGap≈7.72° and favouriteCount=5, and 5·26.74+6·7.72≈180°.
        float leftover = (float) (Math.PI * halfCircleRadius) - (l - 1) * favouriteItemWidth;
        itemGap = (float) ((360 * leftover / (2 * Math.PI * halfCircleRadius)) / l);
        // πr must be at least the item width: l=0 makes favouriteCount -1, and the array
        // allocation below throws.
        favouriteCount = l - 1;
        favouriteColors = new int[favouriteCount];
        for (int i = 0; i < favouriteCount; i++) {
            // Slots with no stored colour start white.
            if (preferences != null) {
                favouriteColors[i] = preferences
                        .getInt(favouriteColorKey(i), 0xffffffff);
            } else {
                favouriteColors[i] = 0xffffffff;
            }
        }
    }

    /**
     * load preferences
     */

    private void loadPreferences() {
        // One editor is reused for every write.
        preferences = context.getSharedPreferences("Fav_color_palette_pref", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
    }

    /**
     * When true, onDraw skips the current and recent colours, the inner quarters ignore presses,
     * and super.onTouchEvent is not called, so long presses no longer start drags.
     */
    public void setTouchDisabled(boolean disabled) {
        this.touchDisabled = disabled;
    }

    /**
     * Only true reloads the current and recent colours, falling back to the app default colour
     * resource when nothing is stored; false just stores the flag.
     */
    public void setLoaded(boolean shouldLoad) {
        this.loaded = shouldLoad;
        if (loaded) {
            selectedColor = preferences.getInt("selected_color", context.getResources().getColor(ColorResources.default_app_color));
            recentColor = preferences.getInt("recent_color", context.getResources().getColor(ColorResources.default_app_color));
        }
    }

    private String favouriteColorKey(int favouriteIndex) {
        return ("favourite_color_" + favouriteIndex);
    }

    /**
     * setup stroke paint which paints the outer half circle
     */
    private void setupStrokePaint() {
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setStrokeWidth(halfCircleStrokeWidth);
        strokePaint.setColor(Color.WHITE);
    }

    /**
     * The colour set here is replaced in onDraw before every drag indicator is drawn.
     */
    private void setupHighlightPaint() {
        highlightPaint.setColor(selectedColor);
        highlightPaint.setStyle(Style.FILL);
        highlightPaint.setStrokeWidth(200);
    }

    /**
     * setup favorite color paint which paint favorite color part
     */
    private void setupFavouritePaint() {
        favouritePaint.setColor(Color.CYAN);
        favouritePaint.setAntiAlias(true);
        favouritePaint.setStyle(Style.STROKE);
        favouritePaint.setStrokeWidth(innerStrokeWidth);
    }

    /**
     * set up selected color paint which shows current selected color.
     */
    private void setupSelectedPaint() {
        selectedColorPaint.setAntiAlias(true);
        selectedColorPaint.setStyle(Style.FILL);
        // Red here and blue in setupRecentPaint apply only when nothing is stored, and
        // drawHalfCircleColors re-reads the preference on every draw.
        selectedColorPaint.setColor(preferences.getInt("selected_color", Color.RED));

    }

    /**
     * set up recent color paint which shows current recent color
     */
    private void setupRecentPaint() {
        recentColorPaint.setAntiAlias(true);
        recentColorPaint.setStyle(Style.FILL);
        recentColorPaint.setColor(preferences.getInt("recent_color", Color.BLUE));

    }

    // update shadow layer of specific paint for border of floating view
    private void setBackgroundShadow(Paint p) {
        // Leaves the paint in FILL so the useCenter drawArc in onDraw fills the wedge; a shadow
        // radius of 0 removes the shadow layer when shadows are off.
        p.setColor(Color.GRAY);
        p.setAntiAlias(true);
        p.setStyle(Style.FILL);
        p.setStrokeWidth(halfCircleStrokeWidth);
        p.setShadowLayer(shadowEnabled ? shadowWidth : 0, 0, 0, Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws back to front: pin, shadowed background wedge, favourite ring, current and recent
        // quarters, then the drag indicator on top. The wedge is halfCircleBounds grown by
        // drawOffset.
        RectF arcRectF = new RectF(halfCircleBounds.left - drawOffset, halfCircleBounds.top - drawOffset,
                halfCircleBounds.right + drawOffset, halfCircleBounds.bottom + drawOffset);
        Paint bgPaint = new Paint();
        bgPaint.setStyle(Style.STROKE);
        //draw pin.
        if (!compactMode) {
            // Drawn before the wedge, so any part of the pin disc inside the wedge is painted
            // over.
            drawPin(bgPaint, canvas);
        }

        //draw background of semicircle.
        setBackgroundShadow(bgPaint);
        // The first pass casts the black shadow; the second repaints the same wedge white with the
        // shadow layer still set.
        canvas.drawArc(arcRectF, 0, 180, true, bgPaint);
        bgPaint.setColor(Color.WHITE);
        canvas.drawArc(arcRectF, 0, 180, true, bgPaint);

        // draw the favourite colors.
        drawFavouriteColors(canvas);

        // draw current and recent color.
        if (!touchDisabled) {
            drawHalfCircleColors(canvas);
        }

        // draw dragging color.
        if (dragging) {
            // A white halo 10px wider than the translucent current-colour disc keeps the indicator
            // visible over any slot colour.
            highlightPaint.setColor(Color.WHITE);
            highlightPaint.setAlpha(250);
            canvas.drawCircle(dragX, dragY, draggingRadius + 10, highlightPaint);
            highlightPaint.setColor(selectedColor);
            highlightPaint.setAlpha(160);
            canvas.drawCircle(dragX, dragY, draggingRadius, highlightPaint);
        }
        // clip the colors
        canvas.clipRect(clipBounds);
    }

    // draw pin for floating color palette to keep it open always.
    private void drawPin(Paint paint, Canvas canvas) {
        // The gray disc, 2px larger than the white one, forms the border that pinBounds matches;
        // the bitmap shows the pinned or unpinned state.
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL);
        canvas.drawCircle(pinPosition.x, pinPosition.y, pinRadius + 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(pinPosition.x, pinPosition.y, pinRadius, paint);
        if (pinned) {
            canvas.drawBitmap(pinEnabledBitmap, null, pinBounds, paint);
        } else {
            canvas.drawBitmap(pinDisabledBitmap, null, pinBounds, paint);
        }
    }

    // draw current and recent color inside the floating view.
    private void drawHalfCircleColors(Canvas canvas) {
        // Inner area inset by half the ring stroke plus twice the shadow, the same rectangle as
        // clipBounds: radius 300-90-20=190px for r=300.
        RectF arcRectF = new RectF(halfCircleBounds.left + (halfCircleStrokeWidth / 2) + shadowWidth * 2,
                halfCircleBounds.top + (halfCircleStrokeWidth / 2) + shadowWidth * 2,
                halfCircleBounds.right - (halfCircleStrokeWidth / 2) - shadowWidth * 2,
                halfCircleBounds.bottom - (halfCircleStrokeWidth / 2) - shadowWidth * 2);

        // paint for shadow
        Paint tempPaint = new Paint();
        tempPaint.setColor(Color.DKGRAY);
        tempPaint.setAntiAlias(true);
        tempPaint.setStyle(Style.FILL);
        tempPaint.setStrokeWidth(shadowWidth);
        tempPaint.setShadowLayer(shadowEnabled ? shadowWidth : 0, 0, 0, Color.DKGRAY);

        // canvas arc with shadow effect.
        canvas.drawArc(arcRectF, 0, 180, true, tempPaint);

        // paint for current color.
        selectedColorPaint.setColor(preferences.getInt("selected_color", selectedColor));
        // The stored preference wins over the field, so a colour saved by setCurrentColor or by
        // another view using the same file shows here; 0–90° is the lower-right quarter on screen.
        canvas.drawArc(arcRectF, 0, 90, true, selectedColorPaint);

        // paint for recent color.
        recentColorPaint.setColor(preferences.getInt("recent_color", recentColor));
        // 90–180° is the lower-left quarter, which shows the recent colour.
        canvas.drawArc(arcRectF, 90, 90, true, recentColorPaint);
    }

    // display all favourite colors on half cicular side of floating view.
    private void drawFavouriteColors(Canvas canvas) {
        // Slot i starts at itemGap + i·(itemGap + itemSweep), so every slot has a gap on both
        // sides: 7.72°, 42.18°, 76.64° and so on in the r=300 example.
        for (int i = 0; i < favouriteCount; i++) {
            float startAngle = itemGap + i * (itemGap + itemSweep);
            //1. Paint the shadow around each color

            Paint p = new Paint();
            setPaintforFavoriteColorShadow(p);

            // canvas with shadow effect
            canvas.drawArc(halfCircleBounds, startAngle - 0.1f, itemSweep + 0.2f, false, p);

            // set colors paint for favorite section.
            if (!dragging || (dragging && i != selectedIndex)) {
                // Slots not being previewed show their stored colour, falling back to the
                // in-memory copy; while dragging, the else branch fills the slot at selectedIndex
                // with the dragged colour.
                favouritePaint.setColor(
                        preferences.getInt(favouriteColorKey(i), favouriteColors[i]));
            } else {
                if (i == selectedIndex) {
                    favouritePaint.setColor(selectedColor);
                }
            }

            // paint favorite colors.
            canvas.drawArc(halfCircleBounds, startAngle, itemSweep, false,
                    favouritePaint);
        }
    }

    /**
     * Stroke one pixel wider than innerStrokeWidth (0.6 of the ring stroke), with a 4px black
     * shadow unless shadows are off.
     */
    void setPaintforFavoriteColorShadow(Paint p) {
        p.setStrokeWidth(halfCircleStrokeWidth * .6f + 1);
        p.setColor(Color.DKGRAY);
        p.setAntiAlias(true);
        p.setStyle(Style.STROKE);
        p.setShadowLayer(shadowEnabled ? 4 : 0, 0, 0, Color.BLACK);
    }

    /**
     * @param ev touch event
     * @return value of super onTouchEvent() unless touch is disabled; otherwise whether the touch was handled here
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Hit tests use polar coordinates around center. The favourite ring band runs from r -
        // 0.425·stroke to r + stroke/2 with the angle in [itemGap/2, 180 - itemGap/2]; the inner
        // quarters are closer than r - stroke/2 and split at 90°. For r=300 that is 223.5–390px
        // for the ring and under 210px for the quarters.
        boolean result = true;
        boolean handled = false;
        // Angles run clockwise from the positive x axis, so 0–180° is the half below the center.
        float angle = angleOf(ev.getX(), ev.getY());
        float distanceFromCenter = distanceFromCenter(ev.getX(), ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!dragging) {
                    // Regions are checked in the order ring, 0–90° quarter, 90–180° quarter, pin,
                    // so a point in more than one goes to the first. A press only sets a flag that
                    // the matching release must confirm.
                    if ((distanceFromCenter >= halfCircleRadius - (halfCircleStrokeWidth * 0.85f) / 2)
                            && (distanceFromCenter <= halfCircleRadius + (halfCircleStrokeWidth / 2))
                            && (angle >= (itemGap / 2))
                            && (angle <= 180 - (itemGap / 2))) {
                        selectedIndex = favouriteIndexAt(angle);
                        favouritePressed = true;
                        handled = true;

                    } else if (!touchDisabled && distanceFromCenter < halfCircleRadius - (halfCircleStrokeWidth / 2)
                            && angle >= 0 && angle < 90 && !dragging) {
                        leftHalfPressed = true;
                        pressedSection = 1;
                        handled = true;
                    } else if (!touchDisabled && distanceFromCenter < halfCircleRadius - (halfCircleStrokeWidth / 2)
                            && angle >= 90 && angle <= 180) {
                        rightHalfPressed = true;
                        pressedSection = 2;
                        handled = true;
                    } else if (pinBounds.contains(ev.getX(), ev.getY())) {
                        pinTouched = true;
                        handled = true;
                    } else if (distanceFromCenter >= halfCircleRadius + (halfCircleStrokeWidth / 2)) {
                        // touch outside of the half circle is not handled.
                        return handled;
                    }
                    // A press beyond the ring's outer edge that misses the pin has already
                    // returned false without calling super.onTouchEvent, so it never starts
                    // long-press detection; other presses fall through to super.
                    break;
                }

                else {
                    // During a drag a new down event changes nothing.
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release completes a press only in the region where it began: each branch needs
                // both the release position and the flag set on down, which no move has cleared.
                if (!dragging) {

                    // select favorite color if it is selected and broadcast current selected color.
                    if ((distanceFromCenter >= halfCircleRadius - (halfCircleStrokeWidth * 0.85f) / 2)
                            && (distanceFromCenter <= halfCircleRadius + (halfCircleStrokeWidth / 2))
                            && (angle >= (itemGap / 2))
                            && (angle <= 180 - (itemGap / 2)) && favouritePressed) {
                        // The slot is re-read from preferences because another view may have
                        // stored a drop there. The chosen colour becomes selectedColor but is not
                        // persisted, so the 0–90° quarter, which draws the stored value, keeps its
                        // old colour until that quarter is tapped.
                        selectedIndex = favouriteIndexAt(angle);
                        favouriteColors[selectedIndex] = preferences.getInt(favouriteColorKey(selectedIndex), favouriteColors[selectedIndex]);
                        selectedColor = favouriteColors[selectedIndex];
                        if (floatingBarListener != null) {
                            floatingBarListener.onColorSelected(selectedColor);
                        }

                    }
                    //select current color if it is selected and broadcast current selected color.

                    else if (distanceFromCenter < halfCircleRadius - (halfCircleStrokeWidth / 2)
                            && angle >= 0 && angle < 90 && leftHalfPressed) {
                        pressedSection = 1;
                        // Tapping the current-colour quarter persists selectedColor and announces
                        // it again.
                        prefsEditor.putInt("selected_color", selectedColor);
                        prefsEditor.commit();
                        if (floatingBarListener != null) {
                            floatingBarListener.onColorSelected(selectedColor);
                        }
                        result = false;
                    }

                    // select recent color if it is selected and broadcast current selected color.

                    else if (distanceFromCenter < halfCircleRadius - (halfCircleStrokeWidth / 2)
                            && angle >= 90 && angle <= 180 && rightHalfPressed) {
                        // setCurrentColor makes the recent colour current and persists it;
                        // recentColor itself stays unchanged.
                        setCurrentColor(recentColor);
                        if (floatingBarListener != null) {
                            floatingBarListener.onColorSelected(recentColor);
                        }
                        result = false;
                    }

                    // enable/disable pin if it is touch.

                    else {
                        // The pin toggles only if both the press and the release hit pinBounds and
                        // no move in between cancelled the press.
                        if (pinBounds.contains(ev.getX(), ev.getY()) && pinTouched) {
                            if (pinned) {
                                pinned = false;
                            } else {
                                pinned = true;
                            }
                            if (floatingBarListener != null) {
                                floatingBarListener.onPinClick();
                            }
                            invalidate();
                        }
                        result = false;
                    }

                    // Clears every press flag so the next gesture starts fresh; pressedSection
                    // keeps its value.
                    pinTouched = false;
                    favouritePressed = false;
                    leftHalfPressed = false;
                    rightHalfPressed = false;
                    selectedIndex = -1;
                    // Every release except a favourite selection sets handled to false, but unless
                    // touch is disabled super.onTouchEvent replaces it below.
                    handled = result;
                    break;
                }
                // broadcast color if color dropped on favorite palette.

                else if ((distanceFromCenter >= halfCircleRadius - (halfCircleStrokeWidth * 0.85f) / 2)
                        && (distanceFromCenter <= halfCircleRadius + (halfCircleStrokeWidth / 2))
                        && (angle >= (itemGap / 2))
                        && (angle <= 180 - (itemGap / 2))
                        && dropAllowed) {
                    // The drop lands only if the release is in the ring band and the drag passed
                    // through the 0–90° quarter. It goes into slot selectedIndex from the last
                    // move, is stored in memory and in preferences, and is then announced to the
                    // listener and through UiHelper. ACTION_CANCEL takes the same path.
                    favouriteColors[selectedIndex] = selectedColor;
                    prefsEditor.putInt(favouriteColorKey(selectedIndex), selectedColor);
                    prefsEditor.commit();
                    
                    favouritePaint.setColor(
                            preferences.getInt(favouriteColorKey(selectedIndex),
                                    favouriteColors[selectedIndex]));
                    
                    if (floatingBarListener != null) {
                        floatingBarListener.onColorDropped(selectedColor);
                    }

                    broadcastColor(selectedColor);

                }

                // Whether or not a drop landed, the drag state is cleared and the view redrawn to
                // remove the indicator.
                dragging = false;
                dropAllowed = false;
                overFavourite = false;
                selectedIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:

                // cancel pressed state when the touch moves to another section.
                if (!dragging) {
                    // Moving off the pressed favourite slot, or into the other quarter, cancels
                    // that press so the release will not select.
                    if (distanceFromCenter >= halfCircleRadius - (halfCircleStrokeWidth * 0.85f) / 2
                            && distanceFromCenter <= halfCircleRadius + (halfCircleStrokeWidth / 2)
                            && angle >= (itemGap / 2) && angle <= 180 - (itemGap / 2)) {
                        if (selectedIndex != favouriteIndexAt(angle)) {
                            favouritePressed = false;
                        }
                    } else if (distanceFromCenter < halfCircleRadius - (halfCircleStrokeWidth / 2)
                            && angle >= 0 && angle < 90) {
                        // pressedSection is 1 here only if the press began in this quarter;
                        // otherwise any press in the 90–180° quarter is cancelled.
                        if (pressedSection != 1) {
                            rightHalfPressed = false;
                        }
                    } else if (distanceFromCenter < halfCircleRadius - (halfCircleStrokeWidth / 2)
                            && angle >= 90 && angle <= 180) {
                        if (pressedSection != 2) {
                            leftHalfPressed = false;
                        }
                    } else if (!pinBounds.contains(ev.getX(), ev.getY())) {
                        // Leaving the pin while outside every other region cancels its press;
                        // moving into the ring or a quarter matches an earlier branch and leaves
                        // pinTouched set.
                        pinTouched = false;
                    }
                } else {
                    // dropAllowed turns on the first time the drag enters the 0–90° current-colour
                    // quarter and stays on until release, so the indicator follows the finger only
                    // from then on.
                    if (distanceFromCenter < halfCircleRadius - (halfCircleStrokeWidth / 2)
                            && angle >= 0 && angle < 90) {
                        dropAllowed = true;
                    }
                    // set dragging color into clip bounds range.
                    if (dropAllowed) {
                        dragX = (int) ev.getX();
                        dragY = (int) ev.getY();
                        // Beyond radius r the indicator is held on the circle of radius r at the
                        // finger's angle, which is the center line of the favourite ring.
                        if (distanceFromCenter > halfCircleRadius) {
                            dragX = pointOnCircle(halfCircleRadius, angle).x;
                            dragY = pointOnCircle(halfCircleRadius, angle).y;
                        }
                        invalidate();
                    }

                    // check that dragging color is over favorite side.
                    distanceFromCenter = distanceFromCenter(dragX, dragY);
                    if (distanceFromCenter >= halfCircleRadius - (halfCircleStrokeWidth * 0.85f) / 2
                            && distanceFromCenter <= halfCircleRadius + (halfCircleStrokeWidth / 2)
                            && angle >= (itemGap / 2) && angle <= 180 - (itemGap / 2)
                            && dropAllowed) {
                        overFavourite = true;
                        // The hovered slot becomes both the drop target and the slot previewed in
                        // onDraw; it keeps this value until another slot is hovered or the gesture
                        // ends.
                        selectedIndex = favouriteIndexAt(angle);
                    } else {
                        overFavourite = false;
                    }
                }
                break;

            default:

                break;
        }

        // pass the event to the view unless touch is disabled.
        if (!touchDisabled) {
            // super runs click and long-press detection, and its return value replaces the handled
            // flag computed above.
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    // broadcast selected color of floating pallete view to notify associated a view using Update Manager.
    private void broadcastColor(int c) {
        // Packs the colour under colorKey and sends it through the shared UiHelper with this
        // view's fixed update id and type; nothing else in this class sends updates.
        UpdateArgs args = new UpdateArgs();
        args.put(colorKey, c);
        updateManager.notifyUpdate(32768L,
                524288L, new UpdateArgs[]{args});

    }

    public int getCurrentColor() {
        return selectedColor;
    }

    float distanceFromCenter(float x, float y) {
        // Plain Euclidean distance from the circle center in pixels.
        return (float) (Math.sqrt(Math.pow(center.x - x, 2) + Math.pow(center.y - y, 2)) * 1);
    }

    /**
     * Slot i owns the open angle range from half a gap before it to half a gap after it, so each
     * gap is split between neighbours. With the r=300 numbers slot 0 covers 3.86–38.32° and 50°
     * maps to slot 1. If no range holds the angle, as for a value exactly on a boundary, the loop
     * ends and favouriteCount is returned.
     */
    int favouriteIndexAt(float angle) {
        int index = 0;
        for (; index < favouriteCount; index++) {
            float s = (itemGap / 2) + (itemSweep + itemGap) * index;
            float e = s + itemSweep + itemGap;
            if (angle > s && angle < e) {
                break;
            }
        }
        return index;
    }

    /**
     * atan2 on screen coordinates, where y grows downward, gives degrees clockwise from the
     * positive x axis. Negative results get 360 added, so values lie in [0, 360): straight below
     * the center is 90°, straight left 180°, up-right 315°.
     */
    private float angleOf(float x, float y) {
        float deltaY = y - center.y;
        float deltaX = x - center.x;
        float angleRad = (float) Math.atan2(deltaY, deltaX);
        float angleDeg = (float) Math.toDegrees(angleRad);
        if (angleDeg < 0) {
            angleDeg += 360;
        }
        return angleDeg;
    }

    /**
     * Inverse of angleOf: the point at the given distance and angle, truncated to whole pixels;
     * center.y is truncated before the offset is added.
     */
    Point pointOnCircle(float distance, float angle) {
        Point point = new Point();
        point.x = (int) (center.x + distance * Math.cos(Math.toRadians(angle)));
        point.y = (int) ((int) center.y + distance * Math.sin(Math.toRadians(angle)));
        return point;
    }

    @Override
    public boolean onLongClick(View v) {
        // Reached through the long-press detection in super.onTouchEvent. It only flags the drag,
        // and MOVE events then place the indicator; returning true consumes the long click.
        dragging = true;
        return true;
    }

    public void setHalfCircleRadius(float halfCircleRadius) {
        // Only stores the radius. onMeasure and the hit tests read it, while stroke widths, pin
        // distance and slot angles keep the values from the old radius, because this class calls
        // computeDimensions and computeFavouriteLayout only from init.
        this.halfCircleRadius = halfCircleRadius;
    }

    public void setArcMeasure(boolean arcMeasure) {
        // Takes effect at the next measure pass; this setter does not request one.
        this.arcMeasure = arcMeasure;
    }

    public void setShadowWidth(float shadowWidth) {
        // Read by onMeasure and the drawing code; ringRadius and pinDistance keep the shadow width
        // used in computeDimensions.
        this.shadowWidth = shadowWidth;
    }

    public void setHalfCircleStrokeWidth(float halfCircleStrokeWidth) {
        // Only innerStrokeWidth and favouritePaint follow the new width; strokePaint, ringRadius
        // and pinDistance keep their values from computeDimensions.
        this.halfCircleStrokeWidth = halfCircleStrokeWidth;
        this.innerStrokeWidth = this.halfCircleStrokeWidth * 0.6f;
        setupFavouritePaint();
    }

    public float getHalfCircleStrokeWidth() {
        return halfCircleStrokeWidth;
    }

    // set selected color.
    public void setCurrentColor(int color){
        // Persists at once with commit and redraws only the inner colour area in clipBounds.
        selectedColor = color;
        prefsEditor.putInt("selected_color", selectedColor);
        prefsEditor.commit();
        invalidate(clipBounds);

    }
    // set recent color.
    public void setRecentColor(int color) {
        // The new recent colour is the stored current colour when one exists, and the argument
        // only otherwise. So calling this before setCurrentColor(newColor) moves the old selection
        // into the recent quarter.
        recentColor = preferences.getInt("selected_color", color);
        prefsEditor.putInt("recent_color", recentColor);
        prefsEditor.commit();
        invalidate();
    }

    public void setFloatingBarActionListener(
            onFloatingBarActionListener floatingBarActionListener) {
        // Holds a single listener; a new one replaces the old, and null stops callbacks because
        // every call site checks for null.
        floatingBarListener = floatingBarActionListener;
    }

    /**
     * Incoming requests are ignored.
     */
    @Override
    public void onRequestForUpdate(long updateId, long updateType,
                                   long request, UpdateArgs... args) {


    }

    /**
     * Updates from other views are ignored; favourites stored by other views are picked up through
     * setNeedsRefresh or the preference reads while drawing.
     */
    @Override
    public void onUpdate(long updateId, long updateType, UpdateArgs... args) {


    }

    @Override
    public long getIntendedUpdateTypes() {

        return 196608L;
    }

    @Override
    public long getSupportedRequests() {

        return 0L;
    }

    @Override
    public long getViewIdentity() {

        return 256L;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        // Switches the shadow layers of the background, the inner area and the favourite slots;
        // measurement still reserves shadowWidth.
        this.shadowEnabled = shadowEnabled;
        invalidate();
    }

    /**
     * In compact mode the view is a full circle inside a host that draws the current colour
     * itself: no pin and no selected or recent colour, and only the favourite ring takes touches.
     */
    public void setCompactMode(boolean compactMode) {
        // Changing arcMeasure changes the measured size, hence requestLayout; touchDisabled also
        // hides the colour quarters and stops long-press drags.
        this.compactMode = compactMode;
        this.arcMeasure = !compactMode;
        this.touchDisabled = compactMode;
        requestLayout();
        invalidate();
    }

    /**
     * Re-reads the favourites from the preferences, where another floating view may have stored a
     * dropped colour.
     */
    public void setNeedsRefresh(boolean needsRefresh) {
        // false does nothing; slots with no stored value keep their current colour.
        if (needsRefresh) {
            for (int i = 0; i < favouriteCount; i++) {
                favouriteColors[i] = preferences.getInt(favouriteColorKey(i), favouriteColors[i]);
            }
            invalidate();
        }
    }

    public void setPinState(boolean pinned) {
        // Sets the pin state without calling onPinClick, unlike a tap on the pin.
        this.pinned = pinned;
        invalidate();

    }

    /**
     * All callbacks come from onTouchEvent: onPinClick after the pin toggles, onColorSelected for
     * favourite, current or recent taps, and onColorDropped just before the UiHelper broadcast.
     */
    public interface onFloatingBarActionListener {
        /**
         * <p>When pin view clicked.</p>
         */
        void onPinClick();

        /**
         * <p>When color selected.</p>
         */
        void onColorSelected(int selectedColor);

        /**
         * <p>When favourite color dropped.</p>
         */
        void onColorDropped(int draggedColor);

    }

}
