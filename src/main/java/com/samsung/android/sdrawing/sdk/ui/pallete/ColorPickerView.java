/*
 * Draws an interactive color picker: a horizontal hue strip across the top and a saturation/value
 * panel below it, both laid out from the view's size in onSizeChanged. The selection is kept as
 * separate alpha, hue, saturation and value fields, which touches, setColor calls and the draw
 * code all read and write. A touch is routed by where its gesture began, converted to HSV by the
 * from-point helpers, and drawn back as a marker by the point-at helpers, which are their
 * inverses. A hue of -1 marks a gray selection: the hue marker is hidden and saturation is held at
 * 0 while it holds.
 */
package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

public class ColorPickerView extends View {

    // Thickness of border around color panels
    private float borderWidth = 2;

    /**
     * Fill paint for the borders: each panel is painted over a rectangle that is borderWidth
     * larger on every side, so only a ring of this color shows.
     */
    private Paint borderPaint;

    private float panelInset = 2;

    /**
     * Radius of the SV tracker circle, in dp until init multiplies it by the density.
     */
    private float trackerRadius = 5;
    /**
     * How far the hue marker sticks out above and below the strip, in dp until init scales it.
     */
    private float markerPadding = 2;

    // Hue panel height (in pixels)
    private float huePanelHeight;

    // Density of the screen - multiplier of pixels
    private float density = 1f;

    private Paint alphaPaint;
    private Paint huePaint;
    private Paint textPaint;
    private Paint trackerPaint;
    private Paint svPaint;
    private Paint strokePaint;

    private Shader alphaShader;
    private Shader hueShader;
    private Shader valueShader;
    private Shader saturationShader;

    /**
     * The current selection. Hue runs from 360 at the strip's left to 0 at its right, or is -1 for
     * a gray; saturation and value run 0..1 as svFromPoint produces them.
     */
    private int alpha = 255;
    private float hue = 360;
    private float saturation = 0;
    private float value = 0;

    private String alphaSliderText = "";
    private int sliderTrackerColor = 0xff1c1c1c;
    private int borderColor = 0xff6E6E6E;
    private boolean alphaSliderVisible = false;

    private OnColorChangedListener colorChangedListener;

    /**
     * Where the current gesture went down; set on ACTION_DOWN, cleared on ACTION_UP, and used by
     * handleTouch to choose which panel the gesture drives.
     */
    private Point startTouchPoint;

    // Where to draw the tickness of the bounding box in the canvas
    private RectF bounds;
    // Where to draw the SV panel in the canvas
    private RectF svRect;
    // Where to draw the hue panel in the canvas
    private RectF hueRect;
    // Where to draw the alpha panel in the canvas
    private RectF alphaRect;

    /**
     * Last tracker row in the SV panel, kept so that a gray selection, whose saturation is 0,
     * still shows its marker on the touched row instead of the top row.
     */
    private float lastTouchY;

    /*
     * Modes: 0 : SVPANEL 1 : HUEPANEL 2 : ALPHAPANEL
     */
    private int touchMode = 0;
    /**
     * Gap from resources, used both as the outer margin (drawingOffset) and as the space between
     * the hue strip's border and the SV panel's border.
     */
    private float innerGap;
    private float drawingOffset;

    /**
     * Gets every change made by a touch and by setColorInternal with notify, both with fromUser
     * true; setColor does not call it.
     */
    public interface OnColorChangedListener {
        /**
         * <p>
         * Called when the color has been changed.
         * </p>
         *
         * @param color the new color as an ARGB integer
         */
        void onColorChanged(int color, boolean fromUser);
    }

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Maps x across alphaRect to 255 at the left edge down to 0 at the right, clamping points
     * outside; the math is integer, so for a 100-wide panel x = left + 50 gives 255 - 12750 / 100
     * = 128.
     */
    private int alphaFromX(int x) {
        RectF r = alphaRect;
        int width = (int) r.width();
        if (x < r.left) {
            x = 0;
        } else if (x > r.right) {
            x = width;
        } else {
            x = x - (int) r.left;
        }
        return 255 - (x * 255) / width;
    }

    /**
     * Inverse of hueFromX, filling only x: hue 360 lands on the left edge and 0 on the right; for
     * a 360-wide strip, hue 270 gives right - 270, which is left + 90.
     */
    private Point huePointAt(float h) {
        RectF r = hueRect;
        Point point = new Point();

        point.x = (int) (r.right - r.width() * h / 360f);
        return point;
    }

    /**
     * Value 1 is at the left and 0 at the right; saturation 0 is at the top and 1 at the bottom.
     */
    private Point svPointAt(float s, float v) {
        RectF r = svRect;
        float height = r.height();
        float width = r.width();

        Point point = new Point();

        // With value 0.25 and width 100, x = left + 75; with saturation 0.5 and height 80, y = top
        // + 40.
        point.x = (int) (r.left + width * (1 - v));
        point.y = (int) (r.top + height * s);

        return point;
    }

    private void init() {
        // Density is read first because the sizes below and the stroke widths in createPaints are
        // multiplied by it; the hue height and gap come from dimension resources already in
        // pixels.
        density = getContext().getResources().getDisplayMetrics().density;

        borderWidth = borderWidth * density;
        trackerRadius = trackerRadius * density;
        markerPadding = markerPadding * density;
        huePanelHeight = getContext().getResources().getDimension(DimenRes.hue_panel_height);
        panelInset = panelInset * density;
        innerGap = getContext().getResources().getDimension(DimenRes.sd_pallete_inner_gap);
        drawingOffset = getInnerGap();

        createPaints();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Paints the SV panel for the current hue plus its tracker: a vertical gradient from mid gray
     * at the top to the pure hue at the bottom, overlaid with white fading out across the left
     * half and black fading in across the right half.
     */
    private void drawSvPanel(Canvas canvas) {
        RectF rect = svRect;

        // border
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            // Drawn before the panel, which then covers all but a borderWidth ring; reversing the
            // order would hide the panel.
            canvas.drawRect(rect.left - borderWidth, rect.top - borderWidth, rect.right + borderWidth,
                    rect.bottom + borderWidth, borderPaint);
        }

        float halfWidth = rect.width() / 2;
        // These are built from svRect on the first draw. They are rebuilt after onSizeChanged or
        // setAlphaSliderVisible clears them.
        if (saturationShader == null) {
            saturationShader = new LinearGradient(rect.left, rect.top, rect.left + halfWidth, rect.top, 0xFFFFFFFF,
                    0x00FFFFFF, Shader.TileMode.CLAMP);
        }

        if (valueShader == null) {
            valueShader = new LinearGradient(rect.left + halfWidth, rect.top, rect.right, rect.top, 0x00000000,
                    0xFF000000, Shader.TileMode.CLAMP);
        }

        // A gray selection uses mid gray at both ends of the vertical gradient, so the panel shows
        // only the white-to-black ramp.
        int rgb = hue == -1 ? 0xFF7F7F7F : Color.HSVToColor(new float[] { hue, 1f, 1f });

        // Built on every draw, not cached, because it depends on the current hue.
        Shader hueShader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, 0xFF7F7F7F, rgb,
                Shader.TileMode.CLAMP);

        Shader mShader = new ComposeShader(hueShader, saturationShader, PorterDuff.Mode.SRC_OVER);
        mShader = new ComposeShader(mShader, valueShader, PorterDuff.Mode.SRC_OVER);

        svPaint.setShader(mShader);

        canvas.drawRect(rect, svPaint);

        Point p = svPointAt(saturation, value);

        // A gray has saturation 0, which would put the tracker on the top row, so the last touched
        // row is reused; storing p.y afterwards keeps lastTouchY in step with colors set from
        // code.
        if (hue == -1) {
            p.y = (int) lastTouchY;
        }
        lastTouchY = p.y;

        // A black ring just inside a light gray one, both 2dp strokes, so one of them stands out
        // on both light and dark parts of the panel.
        strokePaint.setColor(0xff000000);
        canvas.drawCircle(p.x, p.y, trackerRadius - 1f * density, strokePaint);

        strokePaint.setColor(0xffdddddd);
        canvas.drawCircle(p.x, p.y, trackerRadius, strokePaint);
    }

    /** Tracks touch events and actually moves the color picker's indicators */
    private boolean handleTouch(MotionEvent event) {
        // Once ACTION_UP has cleared the start point, no event changes the selection.
        if (startTouchPoint == null) {
            return false;
        }

        boolean update = false;

        int startX = startTouchPoint.x;
        int startY = startTouchPoint.y;

        // The panel is chosen from the start point, not the current event, so a drag that begins
        // in the hue strip keeps changing hue even over the SV panel; each converter clamps
        // coordinates outside its panel to the nearest edge.
        if (hueRect.contains(startX, startY)) {
            touchMode = 1;
            hue = hueFromX(event.getX());
            update = true;
        } else if (svRect.contains(startX, startY)) {
            touchMode = 0;
            float[] result = svFromPoint(event.getX(), event.getY());
            saturation = result[0];
            value = result[1];
            update = true;
        } else if (alphaRect != null && alphaRect.contains(startX, startY)) {
            touchMode = 2;
            alpha = alphaFromX((int) event.getX());
            update = true;
        }

        // True only when the gesture started inside a panel; onTouchEvent then notifies the
        // listener and redraws.
        return update;
    }

    /**
     * Clamps x into hueRect and maps the left edge to 360 and the right edge to 0, matching the
     * order of buildHueColors; for a 360-wide strip, x = left + 90 gives 270.
     */
    private float hueFromX(float x) {
        RectF r = hueRect;
        if (x < r.left) {
            x = 0f;
        } else if (x > r.right) {
            x = r.width();
        } else {
            x = x - r.left;
        }
        return 360f - (x * 360f) / r.width();
    }

    /**
     * Runs after density is known, since stroke widths and text size scale by it. svPaint and
     * huePaint get their shaders at draw time, and borderPaint keeps the default fill style the
     * border rectangles need.
     */
    private void createPaints() {
        svPaint = new Paint();
        strokePaint = new Paint();
        huePaint = new Paint();
        trackerPaint = new Paint();
        alphaPaint = new Paint();
        textPaint = new Paint();
        borderPaint = new Paint();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setAntiAlias(true);

        trackerPaint.setColor(sliderTrackerColor);
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(2 * density);
        trackerPaint.setAntiAlias(true);

        textPaint.setColor(0xff1c1c1c);
        textPaint.setTextSize(14 * density);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /**
     * Draws the hue strip with its border and, unless the selection is gray, a rounded marker 4dp
     * wide, centered on the hue's x and extending markerPadding above and below the strip.
     */
    private void drawHuePanel(Canvas c) {
        RectF r = hueRect;

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            c.drawRect(r.left - borderWidth, r.top - borderWidth, r.right + borderWidth, r.bottom + borderWidth,
                    borderPaint);
        }

        // The 361-stop gradient is built once per layout and kept on huePaint; onSizeChanged and
        // setAlphaSliderVisible null it to force a rebuild with new coordinates.
        if (hueShader == null) {
            hueShader = new LinearGradient(r.left, r.top, r.right, r.top, buildHueColors(), null, Shader.TileMode.CLAMP);
            huePaint.setShader(hueShader);
        }

        c.drawRect(r, huePaint);

        if (hue != -1) {
            float extra = markerPadding;
            float circleLength = (4 * density) / 2;

            Point p = huePointAt(hue);

            RectF rf = new RectF();
            rf.top = r.top - extra;
            rf.bottom = r.bottom + extra;

            rf.left = p.x - circleLength;
            rf.right = p.x + circleLength;

            c.drawRoundRect(rf, 2, 2, trackerPaint);
        }
    }

    /**
     * Also stores y, clamped to the panel, in lastTouchY. While hue is -1, saturation stays 0 and
     * only value changes. For a panel 100 wide, x = left + 25 gives value 0.75.
     */
    private float[] svFromPoint(float x, float y) {
        // Clamping y here keeps a gray's tracker inside the panel when a drag leaves it.
        lastTouchY = Math.max(svRect.top, Math.min(svRect.bottom, y));
        RectF rect = svRect;
        float height = rect.height();
        float width = rect.width();

        float[] result = new float[2];

        if (x < rect.left) {
            x = 0f;
        } else if (x > rect.right) {
            x = width;
        } else {
            x = x - rect.left;
        }

        if (y < rect.top) {
            y = 0f;
        } else if (y > rect.bottom) {
            y = height;
        } else {
            y = y - rect.top;
        }
        if (hue != -1) {
            // Saturation grows linearly downward: y = top + 40 in an 80-high panel gives 0.5, the
            // bottom edge gives 1.
            result[0] = (1f / height) * y;
        }

        result[1] = 1 - (1f / width) * x;

        return result;
    }

    private float getInnerGap() {
        return innerGap;
    }

    /**
     * Returns 361 opaque colors for hues 360, 359 and so on down to 0, one per degree, so the
     * strip starts at hue 360 on the left and ends at hue 0 on the right, both red.
     */
    private int[] buildHueColors() {
        int[] result = new int[361];
        int i = result.length - 1;
        int j = 0;
        while (i >= 0) {
            result[j] = Color.HSVToColor(new float[] { i, 1f, 1f });
            i--;
            j++;
        }
        return result;
    }

    /**
     * Places the SV panel below the hue strip: its top skips the strip's top border, the strip
     * height, its bottom border, innerGap and its own border (three borderWidths in all), so the
     * two borders sit innerGap apart.
     */
    private void computeSvRect() {
        RectF boundBox = bounds;
        float rectLeft = boundBox.left + borderWidth;
        float rectTop = boundBox.top + borderWidth * 3 + huePanelHeight + innerGap;
        float rectRight = boundBox.right - borderWidth;
        float rectBottom = boundBox.bottom - borderWidth;

        svRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * A strip huePanelHeight tall at the top of bounds, inset by borderWidth on the left, top and
     * right to leave room for its border.
     */
    private void computeHueRect() {
        RectF boundBox = bounds;
        float rectLeft = boundBox.left + borderWidth;
        float rectTop = boundBox.top + borderWidth;
        float rectRight = boundBox.right - borderWidth;
        float rectBottom = rectTop + huePanelHeight;

        hueRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
    }

    /**
     * Set the color this view should show.
     * 
     * @param color The color that should be selected.
     * @param notify Whether the OnColorChangedListener should be called.
     */
    public void setColorInternal(int color, boolean notify) {
        float[] out = new float[3];
        Color.colorToHSV(color, out);

        // Android's HSV goes through CanvasConstants.toPickerHsv before it is stored; getColor
        // applies toColorHsv on the way back.
        float[] result = CanvasConstants.toPickerHsv(out);

        // The incoming alpha is dropped, so every color set here becomes fully opaque.
        alpha = 255;
        hue = result[0];
        saturation = result[1];
        value = result[2];

        // Zero saturation means the color has no hue, so the -1 gray marker is stored; the hue
        // marker then hides and the SV panel is drawn in gray.
        if (saturation == 0.0f) {
            hue = -1f;
        }

        // With notify the listener sees fromUser true, just as for a touch.
        if (notify && colorChangedListener != null) {
            colorChangedListener.onColorChanged(getColor(), true);
        }

        invalidate();
    }

    public String getAlphaSliderText() {
        return alphaSliderText;
    }

    public boolean getAlphaSliderVisible() {
        return alphaSliderVisible;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getColor() {
        // Rebuilds the ARGB color from the stored fields through CanvasConstants.toColorHsv; a
        // gray passes its hue of -1 through the same call.
        return Color.HSVToColor(alpha, CanvasConstants.toColorHsv(new float[] { hue, saturation, value }));
    }

    public float getDrawingOffset() {
        return drawingOffset;
    }

    public int getSliderTrackerColor() {
        return sliderTrackerColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing when padding and offsets leave bounds with no positive width or height;
        // otherwise the SV panel is drawn before the hue strip.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        drawSvPanel(canvas);
        drawHuePanel(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds is the view minus padding and drawingOffset on every side, with w - 1 and h - 1
        // being the last pixel column and row; both panel rectangles are then derived from it.
        bounds = new RectF();
        bounds.left = drawingOffset + getPaddingLeft();
        bounds.right = w - 1 - drawingOffset - getPaddingRight();
        bounds.top = drawingOffset + getPaddingTop();
        bounds.bottom = h - 1 - drawingOffset - getPaddingBottom();

        computeSvRect();
        computeHueRect();
        // The cached gradients hold the old panel coordinates.
        saturationShader = null;
        valueShader = null;
        hueShader = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down records the start point; down and move update the selection through handleTouch,
        // notify the listener, redraw and consume the event, while events that change nothing go
        // to View.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startTouchPoint = new Point((int) event.getX(), (int) event.getY());
            if (handleTouch(event)) {
                if (colorChangedListener != null) {
                    colorChangedListener.onColorChanged(getColor(), true);
                }
                invalidate();
                return true;
            }
            return super.onTouchEvent(event);
        case MotionEvent.ACTION_MOVE:
            if (handleTouch(event)) {
                if (colorChangedListener != null) {
                    colorChangedListener.onColorChanged(getColor(), true);
                }
                invalidate();
                return true;
            }
            return super.onTouchEvent(event);
        case MotionEvent.ACTION_UP:
            // Clearing the start point before handleTouch makes it return false, so lifting the
            // finger changes nothing and the event passes to View.
            startTouchPoint = null;
            if (handleTouch(event)) {
                if (colorChangedListener != null) {
                    colorChangedListener.onColorChanged(getColor(), true);
                }
                invalidate();
                return true;
            }
            return super.onTouchEvent(event);
        default:
            return super.onTouchEvent(event);
        }
    }

    public void setAlphaSliderText(int resId) {
        // Resolves the string resource and stores it through the String overload.
        setAlphaSliderText(getContext().getString(resId));
    }

    public void setAlphaSliderText(String text) {
        alphaSliderText = text;
        invalidate();
    }

    public void setAlphaSliderVisible(boolean visible) {
        // Acts only on a real change: all cached gradients are dropped and a new layout is
        // requested.
        if (alphaSliderVisible != visible) {
            alphaSliderVisible = visible;

            saturationShader = null;
            valueShader = null;
            hueShader = null;
            alphaShader = null;

            requestLayout();
        }
    }

    /**
     * Sets the color of the border drawn around the color panels.
     * @param color The color of the border.
     */
    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /**
     * Set the color this view should show.
     * 
     * @param color The color that should be selected.
     */
    public void setColor(int color) {
        setColorInternal(color, false);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
    }

    /**
     * Sets the color of the hue slider's tracker.
     * 
     * @param color The color of the tracker.
     */
    public void setSliderTrackerColor(int color) {
        sliderTrackerColor = color;
        // trackerPaint has to be updated here because createPaints read the color only once.
        trackerPaint.setColor(sliderTrackerColor);
        invalidate();
    }
}
