/*
 * A circular colour picker that draws a hue band around a separate inner arc view (hueRing) and
 * turns touches into colour changes. onMeasure sizes the view from hueRadius and hueStrokeWidth,
 * fixes bounds and the centre, resizes the inner arc and rebuilds the sweep shader. While the
 * dirty flag is set, the next draw rebuilds the band outline and its touch region. Each touch goes
 * to the inner arc first unless hueLocked is set. If the arc does not consume it, a touch inside
 * the band sets the hue and selector angle from the touch angle. The colour is always read back
 * from the inner arc and reported to the listener, with finished set on touch up.
 */
package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdrawing.sdk.StyleableResources;
import com.samsung.android.sdrawing.sdk.util.DensityUtils;
import com.samsung.android.sdrawing.sdk.ui.UiHelper;

public class ColorHueSaturationView extends View {
    private static final String TAG = ColorHueSaturationView.class.getSimpleName();
    private Context context;
    private static final int DEFAULT_COLOR = Color.rgb(180, 60, 240);
    private UiHelper uiHelper;
    /**
     * Set only when a down lands in the band's touch region; it gates the move handling and the
     * final notification on up.
     */
    private boolean touchDown;
    /**
     * Holds the last colour read back from hueRing by notifyColorChanged, so it can differ from
     * the value passed to setColor.
     */
    private int color = 0;
    private float centerX;
    private float centerY;
    private float hue;
    private float hueStartAngle;
    private float hueSweepAngle;
    private float hueStrokeWidth;
    private float hueRadius;
    private RectF bounds;
    /**
     * Canvas angle in degrees where drawSelector places the knob on the band's centre line.
     */
    private float selectorAngle;
    private float selectorStrokeWidth;
    private Paint selectorPaint;
    private Shader sweepShader;
    private Paint shadowPaint;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    /**
     * Set by setters that change geometry and by onSizeChanged and onMeasure; only updateHitRegion
     * clears it, during drawHueBand.
     */
    private boolean dirty;
    private Path cachedPath;
    private Region boundsRegion;
    private Region touchRegion;
    private float saturationStartAngle;
    private float saturationStrokeWidth;
    private float saturationSweepAngle;
    private float saturationRadius;
    private ColorArcView hueRing;
    /**
     * When true the inner arc is neither drawn nor offered touches, so every touch goes to the
     * band logic.
     */
    private boolean hueLocked;
    private boolean selectorHidden;
    private Paint ringPaint;
    private boolean shadowEnabled;
    private boolean roundCaps;
    private boolean showTrack;

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private OnColorChangedListener listener;
    /**
     * Written by drawHueRing on each draw and read by onTouchEvent, so touches map to the arc as
     * it was last drawn; it stays at zero until the first draw.
     */
    private Point offset = new Point(0, 0);
    private Path bufferPath;
    private Region clipRegion;

    public ColorHueSaturationView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ColorHueSaturationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ColorHueSaturationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Attributes or defaults must be read first, because initPaints copies the stroke widths and
     * updateHueRing derives the inner arc from hueRadius and hueStrokeWidth. The hue band is then
     * forced to a full circle from angle 0, whatever the attributes gave.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        this.uiHelper = UiHelper.getInstance(this.context);
        if (attrs != null) {
            readAttributes(attrs, defStyle);
        } else {
            initDefaults();
        }
        this.hueStartAngle = 0.0f;
        this.hueSweepAngle = 360.0f;
        initPaints();
        updateHueRing(attrs, defStyle);
    }

    private void updateHueRing(AttributeSet attrs, int defStyle) {
        // Any saturation radius or stroke width read from attributes is replaced here. With
        // hueRadius 100 and hueStrokeWidth 15, the space is 85, the stroke is 59.5 and the radius
        // is 85 - 29.75 = 55.25, so the arc's outer edge sits at 85.
        this.saturationStrokeWidth = (this.hueRadius - this.hueStrokeWidth) * 0.7f;
        this.saturationRadius = (this.hueRadius - this.hueStrokeWidth) - this.saturationStrokeWidth / 2.0f;
        this.hueRing = new ColorArcView(this.context);
        this.hueRing.setSweepAngle(this.saturationSweepAngle);
        this.hueRing.setHue(this.hue);
        this.hueRing.setRadius(this.saturationRadius);
        this.hueRing.setStartAngle(0.0f);
        this.hueRing.setStrokeWidth(this.saturationStrokeWidth);
    }

    /**
     * Used when the view is built without attributes; the inner arc's sweep of 320 degrees leaves
     * a 40 degree gap.
     */
    private void initDefaults() {
        this.hue = 0.0f;
        this.saturationStartAngle = 0.0f;
        this.hueSweepAngle = 360.0f;
        this.hueStartAngle = 0.0f;
        this.saturationSweepAngle = 320.0f;
        this.hueStrokeWidth = DensityUtils.dpToPx(15.0f);
        this.hueRadius = DensityUtils.dpToPx(100.0f);
        this.selectorStrokeWidth = DensityUtils.dpToPx(3.0f);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = this.context.getTheme().obtainStyledAttributes(attrs, StyleableResources.ColorHueSaturationView,
                defStyle, 0);
        try {
            // The fallback is the field's current value, which is still 0 at this point.
            this.hue = typedArray.getFloat(StyleableResources.ColorHueSaturationView_default_hue, this.hue);
            this.saturationStartAngle = typedArray.getFloat(StyleableResources.ColorHueSaturationView_saturation_start_angle,
                    0.0f);
            this.saturationSweepAngle = typedArray.getFloat(StyleableResources.ColorHueSaturationView_saturation_sweep_angle,
                    320.0f);
            this.saturationRadius = typedArray.getDimension(StyleableResources.ColorHueSaturationView_saturation_view_radius,
                    DensityUtils.dpToPx(40.0f));
            this.saturationStrokeWidth = typedArray.getDimension(
                    StyleableResources.ColorHueSaturationView_saturation_stroke_width, DensityUtils.dpToPx(38.0f));
            this.hueStrokeWidth = typedArray.getDimension(StyleableResources.ColorHueSaturationView_hue_stroke_width,
                    DensityUtils.dpToPx(15.0f));
            this.hueRadius = typedArray.getDimension(StyleableResources.ColorHueSaturationView_hue_radius,
                    DensityUtils.dpToPx(100.0f));
            this.selectorStrokeWidth = typedArray.getDimension(
                    StyleableResources.ColorHueSaturationView_hue_selector_stroke_width, DensityUtils.dpToPx(3.0f));
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            typedArray.recycle();
        }
    }

    /**
     * Safe to call more than once: the paints are created only on the first call, and later calls
     * only re-apply the current stroke widths.
     */
    private void initPaints() {
        if (ringPaint == null) {
            ringPaint = new Paint();
            ringPaint.setAntiAlias(true);
            ringPaint.setStyle(Paint.Style.STROKE);
        }
        ringPaint.setStrokeWidth(hueStrokeWidth);
        if (selectorPaint == null) {
            selectorPaint = new Paint();
            selectorPaint.setAntiAlias(true);
            selectorPaint.setColor(Color.WHITE);
            selectorPaint.setStyle(Paint.Style.STROKE);
        }
        selectorPaint.setStrokeWidth(selectorStrokeWidth);
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * applyColor runs with notify false, so no listener is called, but color is still overwritten
     * with what hueRing reports.
     */
    public void setColor(int color) {
        this.color = color;
        applyColor(color, false);
    }

    public void setHueStrokeWidth(float width) {
        hueStrokeWidth = width;
        dirty = true;
        // Re-applies the new width to the band paint; the size and bounds follow in onMeasure.
        initPaints();
        requestLayout();
        invalidate();
    }

    /**
     * No paint depends on the radius, so unlike setHueStrokeWidth this needs only a relayout.
     */
    public void setHueRadius(float radius) {
        hueRadius = radius;
        dirty = true;
        requestLayout();
        invalidate();
    }

    public void setHueStartAngle(float startAngle) {
        hueStartAngle = startAngle;
        dirty = true;
        // The sweep gradient is rebuilt in onMeasure, which the relayout brings about.
        requestLayout();
        invalidate();
    }

    public void setHueSweepAngle(float sweepAngle) {
        // The sweep gradient is rebuilt in onMeasure, which the relayout brings about.
        hueSweepAngle = sweepAngle;
        dirty = true;
        requestLayout();
        invalidate();
    }

    public void applyColor(int color, boolean notify) {
        float[] hsv = new float[3];
        // Only the hue is taken from the HSV triple here; saturation and value reach the inner arc
        // through hueRing.setColor below.
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        // The selector sits where the band shows the hue: on a full band from 0, hue 120 puts it
        // at about 120 degrees.
        selectorAngle = hueStartAngle + hue * (int) hueSweepAngle / 359.0f;
        // hueToAngle shifts the angle by half of the inner arc's gap. With a 320 sweep the shift
        // is 20, so a selector at 120 starts the arc at 140.
        hueRing.setStartAngle(hueToAngle(selectorAngle));
        hueRing.setColor(color);
        notifyColorChanged(notify, true);
        invalidate();
    }

    /**
     * Unlike applyColor, this neither updates color nor calls the listener.
     */
    public void setHue(float hue) {
        this.hue = hue;
        this.selectorAngle = this.hueStartAngle + this.hue * (int) this.hueSweepAngle / 359.0f;
        this.hueRing.setHue(this.hue);
        this.hueRing.setStartAngle(hueToAngle(this.selectorAngle));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the band outline and the touch region to be rebuilt on the next draw.
        dirty = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the size is the band's diameter plus one stroke width
        // plus padding. A radius of 100 and stroke of 15 give 215 before padding.
        int minw = (int) (hueRadius * 2 + hueStrokeWidth);
        int desiredWidth = minw + (getPaddingLeft() + getPaddingRight());
        int minh = (int) (hueRadius * 2 + hueStrokeWidth);
        int desiredHeight = minh + (getPaddingTop() + getPaddingBottom());
        super.onMeasure(desiredWidth, desiredHeight);
        setMeasuredDimension(desiredWidth, desiredHeight);
        // The inner arc keeps the share of the space inside the band that updateHueRing gave it.
        hueRing.setStrokeWidth((hueRadius - hueStrokeWidth) * 0.7f);
        hueRing.setRadius((hueRadius - hueStrokeWidth) - hueRing.getStrokeWidth() / 2.0f);
        hueRing.onMeasure(desiredWidth, desiredHeight);
        // bounds is the square around the band's centre line, inset half a stroke, so the outer
        // edge of the band meets the padding.
        float left = getPaddingLeft() + hueStrokeWidth / 2;
        float top = getPaddingTop() + hueStrokeWidth / 2;
        float right = left + hueRadius * 2;
        float bottom = top + hueRadius * 2;
        bounds = new RectF(left, top, right, bottom);
        centerX = bounds.left + (bounds.width() / 2.0f);
        centerY = bounds.top + (bounds.height() / 2.0f);
        dirty = true;
        // The shader is centred on bounds, so it must be rebuilt after bounds changes.
        updateShader();
    }

    public void setHueLocked(boolean locked) {
        this.hueLocked = locked;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters here. drawShadow rebuilds cachedPath while dirty but does not clear the
        // flag. drawHueBand clears it, so it must run after drawShadow.
        if (this.shadowEnabled) {
            drawShadow(canvas);
        }
        if (showTrack) {
            drawTrack(canvas);
        }
        drawHueBand(canvas);
        if (!hueLocked) {
            drawHueRing(canvas);
        }
        if (!selectorHidden) {
            drawSelector(canvas);
        }
    }

    /**
     * cachedPath is built with no padding here, so the shadow follows the visible band.
     */
    private void drawShadow(Canvas canvas) {
        if (dirty) {
            cachedPath = buildRingPath(0.0f);
        }
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStrokeWidth(shadowRadius);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        canvas.drawPath(cachedPath, shadowPaint);
        // Clears the shadow layer after the draw so it does not stay set on the paint between
        // frames.
        shadowPaint.setShadowLayer(0, 0, 0, 0);
    }

    // A light track, a little wider than the band, under it.
    private void drawTrack(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(hueStrokeWidth + DensityUtils.dpToPx(2.0f));
        p.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, hueStartAngle, hueSweepAngle, false, p);
    }

    private void drawHueRing(Canvas canvas) {
        canvas.save();
        // Centres the inner arc's square, of side 2 × (radius + stroke / 2), on the band's centre.
        // A centre of 107.5 with radius 55.25 and stroke 59.5 gives 107.5 - 85 = 22.5, which
        // truncates to 22.
        offset.x = (int) (bounds.left + bounds.width() / 2 - (hueRing.getRadius() + hueRing
                .getStrokeWidth() / 2));
        offset.y = (int) (bounds.top + bounds.height() / 2 - (hueRing.getRadius() + hueRing
                .getStrokeWidth() / 2));
        canvas.translate(offset.x, offset.y);
        this.hueRing.draw(canvas);
        // Restoring keeps the translation from moving the selector, which is drawn afterwards.
        canvas.restore();
    }

    private void drawHueBand(Canvas canvas) {
        if (dirty) {
            // The touch path is built with 5 dp of padding. That moves only the inner edge inward;
            // the outer edge stays at hueRadius plus half the stroke, so touches just inside the
            // band still hit.
            updateHitRegion(canvas, buildRingPath(DensityUtils.dpToPx(10.0f) / 2));
            cachedPath = buildRingPath(0.0f);
        }
        // A full sweep is drawn as a plain stroked circle with the sweep shader, and the outline
        // path is used only for a partial band.
        if (this.hueSweepAngle >= 360.0f) {
            ringPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(this.centerX, this.centerY, this.hueRadius, ringPaint);
            return;
        }
        ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(cachedPath, ringPaint);
    }

    // Outline of the ring: inner arc, end cap, outer arc backwards, start cap.
    private Path buildRingPath(float padding) {
        Path arcPath = new Path();
        PointF center = new PointF();
        // The rectangle is first inset to the band's inner edge, at radius hueRadius - stroke / 2
        // - padding. It is later grown by stroke + padding, which puts the outer arc at hueRadius
        // + stroke / 2.
        RectF arcRect = new RectF(bounds);
        arcRect.left += (hueStrokeWidth / 2) + padding;
        arcRect.top += (hueStrokeWidth / 2) + padding;
        arcRect.right -= (hueStrokeWidth / 2) + padding;
        arcRect.bottom -= (hueStrokeWidth / 2) + padding;
        ringPaint.setStyle(Paint.Style.FILL);
        float sweepAngle;
        if (hueSweepAngle >= 360) {
            // A full turn is clamped just short of 360 degrees, so the outer arc stays a single
            // open sweep.
            sweepAngle = 359.9999f;
        } else {
            sweepAngle = this.hueSweepAngle;
        }
        arcPath.arcTo(arcRect, hueStartAngle, hueSweepAngle - 1);
        RectF capRect = new RectF();
        if (roundCaps) {
            // The round cap is a half circle one stroke wide, centred on the band's centre line at
            // the end angle. It is swept backwards from the inner edge to the outer edge.
            center = ColorUtils.pointOnCircle(hueStartAngle + sweepAngle, hueRadius, this.centerX, this.centerY);
            capRect.left = center.x - hueStrokeWidth / 2;
            capRect.top = center.y - hueStrokeWidth / 2;
            capRect.right = center.x + hueStrokeWidth / 2;
            capRect.bottom = center.y + hueStrokeWidth / 2;
            ColorUtils.pointOnCircle(hueStartAngle + hueSweepAngle, hueRadius, this.centerX, this.centerY);
            arcPath.arcTo(capRect, hueStartAngle + hueSweepAngle + 180.0f, -180.0f);
        } else {
            // Without round caps the end is a straight line out to the outer edge at the end
            // angle.
            center = ColorUtils.pointOnCircle(hueStartAngle + hueSweepAngle, hueRadius + hueStrokeWidth / 2,
                    this.centerX, this.centerY);
            arcPath.lineTo(center.x, center.y);
        }
        arcRect.left -= hueStrokeWidth + padding;
        arcRect.top -= hueStrokeWidth + padding;
        arcRect.right += hueStrokeWidth + padding;
        arcRect.bottom += hueStrokeWidth + padding;
        // The outer arc runs backwards, from the end angle to the start, so the outline forms one
        // closed loop.
        arcPath.arcTo(arcRect, hueStartAngle + hueSweepAngle, -sweepAngle);
        if (roundCaps) {
            center = ColorUtils.pointOnCircle(hueStartAngle - 1.0f, hueRadius, this.centerX, this.centerY);
            capRect.left = center.x - hueStrokeWidth / 2;
            capRect.top = center.y - hueStrokeWidth / 2;
            capRect.right = center.x + hueStrokeWidth / 2;
            capRect.bottom = center.y + hueStrokeWidth / 2;
            arcPath.arcTo(capRect, hueStartAngle, -180.0f);
        } else {
            center = ColorUtils.pointOnCircle(hueStartAngle, hueRadius - hueStrokeWidth / 2, this.centerX,
                    this.centerY);
            arcPath.lineTo(center.x, center.y);
        }
        arcPath.close();
        return arcPath;
    }

    /**
     * With null positions, SweepGradient spreads the 361 colours evenly over a full turn from the
     * positive x axis, so slot index n lands at about n degrees on the canvas. That is why
     * buildSweepColors places slots by canvas angle.
     */
    private void updateShader() {
        sweepShader = new SweepGradient(bounds.left + bounds.width() / 2.0f, bounds.top + bounds.height()
                / 2.0f, buildSweepColors(), null);
        ringPaint.setShader(sweepShader);
    }

    private void drawSelector(Canvas canvas) {
        selectorPaint.setColor(Color.WHITE);
        // The knob's stroke circle has radius (stroke - selectorStroke) / 2. With 15 and 3 that is
        // 6, and the outer edge of its 3-wide stroke reaches 7.5, half the band.
        PointF p = ColorUtils.pointOnCircle(selectorAngle, this.hueRadius, this.centerX, this.centerY);
        canvas.drawCircle(p.x, p.y, (this.hueStrokeWidth - this.selectorStrokeWidth) / 2.0f,
                this.selectorPaint);
    }

    /**
     * Region.setPath needs a clip region, so the path's own bounds are used as the clip. The path
     * is thereby turned into a pixel region for hitTest.
     */
    private void updateHitRegion(Canvas canvas, Path touchPath) {
        if (boundsRegion == null) {
            boundsRegion = new Region();
        }
        if (touchRegion == null) {
            touchRegion = new Region();
        }
        if (bufferPath == null) {
            bufferPath = new Path();
        }
        if (clipRegion == null) {
            clipRegion = new Region();
        }
        touchRegion.setEmpty();
        clipRegion.setEmpty();
        RectF bounds = new RectF();
        touchPath.computeBounds(bounds, true);
        boundsRegion.set((int) bounds.left, (int) bounds.top, (int) bounds.right,
                (int) bounds.bottom);
        touchRegion.setPath(touchPath, boundsRegion);
        dirty = false;
    }

    private boolean hitTest(float x, float y) {
        // Returns false until the first dirty draw has built the region.
        return touchRegion != null && touchRegion.contains((int) x, (int) y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw coordinates are kept before the event is shifted, because the band hit tests and
        // angles are in this view's coordinates.
        float x = event.getX();
        float y = event.getY();
        // The inner arc view is drawn translated by offset, so its events are shifted the same way.
        event.setLocation(event.getX() - offset.x, event.getY() - offset.y);
        // The band logic runs when the inner arc is locked out or does not consume the event.
        if (hueLocked || !hueRing.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down in the band only arms the drag and returns early; the hue first
                    // changes on a move.
                    if (hitTest(x, y)) {
                        touchDown = true;
                        return true;
                    }
                    return super.onTouchEvent(event);
                case MotionEvent.ACTION_UP:
                    if (touchDown) {
                        touchDown = false;
                        notifyColorChanged(true, true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_OUTSIDE:
                    if (touchDown) {
                        // A drag that leaves the band is projected radially onto its nearest edge.
                        // The projection keeps the angle, so the unprojected x and y still give
                        // the right angle below. The event is dropped only if the projected point
                        // is also outside the region.
                        if (!hitTest(x, y)) {
                            color = hueRing.getColor();
                            PointF onRing = pointOnRing(x, y);
                            if (!hitTest(onRing.x, onRing.y)) {
                                return false;
                            }
                        }
                        break;
                    }
                    return false;
                default:
                    break;
            }
            selectorAngle = ColorUtils.angleBetween(centerX, centerY, x, y);
            // The hue is the one the band shows under the touch: its angle past the start, spread
            // over the sweep as buildSweepColors spreads it. The selector keeps the touch angle.
            hue = ((selectorAngle - hueStartAngle) % 360.0f + 360.0f) % 360.0f * 359.0f / (int) hueSweepAngle;
            hueRing.setHue(hue);
            hueRing.setStartAngle(hueToAngle(selectorAngle));
            notifyColorChanged(true, false);
            invalidate();
        } else {
            // When the inner arc consumed the event, each event reports an unfinished change, and
            // up also reports a finished one.
            notifyColorChanged(true, false);
            invalidate();
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    notifyColorChanged(true, true);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void notifyColorChanged(boolean notify, boolean finished) {
        // color is refreshed from the inner arc even when notify is false, so getColor stays in
        // step with hueRing.
        this.color = this.hueRing.getColor();
        if (notify && this.listener != null) {
            this.listener.onColorChanged(this.color, notify, finished);
        }
    }

    // Projects the point radially onto the nearest edge of the ring.
    private PointF pointOnRing(float x, float y) {
        // With centre (100, 100), hueRadius 80 and stroke 20, the outer edge is 90. A point at
        // (200, 100) is 100 away, scale is 0.9, and x becomes 180 + 10 = 190. A point at (130,
        // 100) is 30 away, scale is 70/30, and x becomes 170 on the inner edge.
        float distance = ColorUtils.distance(x, y, centerX, centerY);
        float scale;
        if (distance > hueRadius + hueStrokeWidth / 2) {
            scale = (hueRadius + hueStrokeWidth / 2) / distance;
        } else {
            scale = (hueRadius - hueStrokeWidth / 2) / distance;
        }
        PointF newInRing = new PointF();
        newInRing.x = x * scale + (1 - scale) * centerX;
        newInRing.y = y * scale + (1 - scale) * centerY;
        return newInRing;
    }

    private float hueToAngle(float hue) {
        // Adds half of the inner arc's unused angle. A 320 sweep adds 20, so the arc's gap is
        // centred on the given angle.
        return ((360.0f - hueRing.getSweepAngle()) / 2.0f) + hue;
    }

    private int[] buildSweepColors() {
        int[] colors = new int[361];
        int i;
        int j;
        // Spreads hue 0 to 359 over the sweep. A 360 sweep gives steps of about 0.997; a 180 sweep
        // gives steps of about 1.99 over 181 slots. Slots start at the start angle's index (0 to
        // 359, so -15 starts at 345) and wrap modulo 361.
        float allTick = 359.0f / (int) hueSweepAngle;
        int k = ((int) hueStartAngle % 360 + 360) % 360;
        for (i = 0; i <= hueSweepAngle; i++) {
            float[] hsv = new float[3];
            hsv[0] = allTick * i;
            hsv[1] = 1;
            hsv[2] = 1;
            // Slots are taken modulo 361, so a sweep that starts late in the turn wraps into the
            // low slots.
            colors[k++ % colors.length] = Color.HSVToColor(hsv);
        }
        // The last slot copies the first so the gradient has no seam where the turn closes.
        colors[colors.length - 1] = colors[0];
        // Entries outside the sweep are still empty; fill them with the preceding color.
        i = ((int) hueStartAngle % 360 + 360) % 360;
        for (j = i + 1; j < colors.length + i; j++) {
            // Slots that the sweep left empty take the colour of the preceding slot. Slot 0 wraps
            // to the last slot, so the area past the sweep shows its last hue. Opaque HSV colours
            // are never zero, so only unfilled slots match.
            if (colors[j % colors.length] == 0x00000000 && j % colors.length > 0) {
                colors[j % colors.length] = colors[j % colors.length - 1];
            } else if (colors[j % colors.length] == 0x00000000) {
                colors[j % colors.length] = colors[colors.length - 1];
            }
        }
        return colors;
    }

    /**
     * The outline changes shape with the caps, so the path and touch region are rebuilt on the
     * next draw.
     */
    public void setRoundCaps(boolean roundCaps) {
        this.roundCaps = roundCaps;
        dirty = true;
        invalidate();
    }

    /**
     * No invalidate is made, so the change shows on the next redraw.
     */
    public void setSelectorHidden(boolean selectorHidden) {
        this.selectorHidden = selectorHidden;
    }

    /**
     * In compact mode the host draws its own knob, so the selector is hidden.
     */
    public void setCompactMode(boolean compact) {
        this.selectorHidden = compact;
        invalidate();
    }

    /**
     * In hue arc mode only the hue band is drawn and takes touches; the inner arc is left out.
     */
    public void setHueArcMode(boolean arcMode) {
        this.hueLocked = arcMode;
        invalidate();
    }

    public void setShowTrack(boolean showTrack) {
        this.showTrack = showTrack;
        invalidate();
    }

    /**
     * The value is handed to the inner arc's setHue unchanged.
     */
    public void setSaturationColor(float s) {
        hueRing.setHue(s);
    }

    public int getColor() {
        return this.color;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color, boolean notify, boolean finished);
    }

    public float getHueStrokeWidth() {
        return hueStrokeWidth;
    }

    /**
     * Nothing is redrawn here, and shadowDy is stored as a float; the shadow shows from the next
     * draw.
     */
    public void setShadow(boolean enable, int shadowColor, float shadowRadius, float shadowDx, int shadowDy) {
        this.shadowEnabled = enable;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
    }
}
