package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdrawing.sdk.util.DensityUtils;

/**
 * An arc of the shades of one hue, from startAngle over sweepAngle (Canvas degrees). A touch on
 * the arc picks the shade under it. The arc's center is (radius + strokeWidth / 2) from the view's
 * top and left, so a host that draws it translates by its own center less that amount.
 * <p>
 * Along the arc, position 0 to 1 gives: in saturation mode white to the pure hue (brightness 1); in
 * brightness mode black to the pure hue (saturation 1); otherwise white to the pure hue over the
 * first half and the pure hue to black over the second.
 */
public class ColorArcView extends View {
    private float startAngle = 0.0f;
    private float sweepAngle = 320.0f;
    private float radius = DensityUtils.dpToPx(40.0f);
    private float strokeWidth = DensityUtils.dpToPx(20.0f);
    private float hue;
    private float position = 0.5f;
    private boolean showTrack;
    private boolean saturationMode;
    private boolean brightnessMode;
    /** In compact mode no thumb is drawn; the host draws its own knob. */
    private boolean compactMode;
    private boolean shadowEnabled;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private boolean tracking;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorArcView(Context context) {
        super(context);
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The size is the arc's full circle with its stroke; the measure specs are not used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (radius * 2 + strokeWidth);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float c = radius + strokeWidth / 2;
        RectF oval = new RectF(c - radius, c - radius, c + radius, c + radius);
        if (shadowEnabled) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(shadowColor);
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
            paint.setShadowLayer(0, 0, 0, 0);
        }
        if (showTrack) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth + DensityUtils.dpToPx(2.0f));
            paint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
        }
        // The gradient runs from 0 to sweep/360 of the turn and is turned to start at startAngle.
        int steps = Math.max(2, (int) sweepAngle);
        int[] colors = new int[steps + 1];
        float[] positions = new float[steps + 1];
        for (int i = 0; i <= steps; i++) {
            colors[i] = colorAt((float) i / steps);
            positions[i] = sweepAngle / 360.0f * i / steps;
        }
        SweepGradient shader = new SweepGradient(c, c, colors, positions);
        Matrix matrix = new Matrix();
        matrix.setRotate(startAngle, c, c);
        shader.setLocalMatrix(matrix);
        arcPaint.setShader(shader);
        arcPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(oval, startAngle, sweepAngle, false, arcPaint);
        if (!compactMode) {
            PointF p = ColorUtils.pointOnCircle(startAngle + position * sweepAngle, radius, c, c);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getColor());
            canvas.drawCircle(p.x, p.y, strokeWidth / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtils.dpToPx(2.0f));
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, strokeWidth / 2, paint);
        }
    }

    /**
     * A down on the arc starts tracking; while tracking, moves and the up pick the shade at the
     * touch angle (beyond the arc's ends, the nearer end). Returns false for touches it does not
     * take.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float c = radius + strokeWidth / 2;
        float x = event.getX();
        float y = event.getY();
        float relative = (ColorUtils.angleBetween(c, c, x, y) - startAngle + 720.0f) % 360.0f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float distance = ColorUtils.distance(x, y, c, c);
                if (relative > sweepAngle || Math.abs(distance - radius) > strokeWidth / 2) {
                    return false;
                }
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (!tracking) {
                    return false;
                }
                tracking = event.getAction() == MotionEvent.ACTION_MOVE;
                break;
            default:
                tracking = false;
                return false;
        }
        if (relative > sweepAngle) {
            // Past the end: snap to whichever end is nearer around the gap.
            relative = relative - sweepAngle < 360.0f - relative ? sweepAngle : 0.0f;
        }
        position = relative / sweepAngle;
        invalidate();
        return true;
    }

    private int colorAt(float t) {
        float[] hsv = new float[] { hue, 1.0f, 1.0f };
        if (saturationMode) {
            hsv[1] = t;
        } else if (brightnessMode) {
            hsv[2] = t;
        } else if (t <= 0.5f) {
            hsv[1] = t * 2;
        } else {
            hsv[2] = 2 - t * 2;
        }
        return Color.HSVToColor(hsv);
    }

    /**
     * The shade at the picked position.
     */
    public int getColor() {
        return colorAt(position);
    }

    /**
     * Takes the colour's hue (unless it is a grey) and moves the pick to its shade.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (hsv[1] > 0) {
            hue = hsv[0];
        }
        if (saturationMode) {
            position = hsv[1];
        } else if (brightnessMode) {
            position = hsv[2];
        } else if (hsv[2] >= 1.0f) {
            position = hsv[1] / 2;
        } else {
            position = 1 - hsv[2] / 2;
        }
        invalidate();
    }

    public void setHue(float hue) {
        this.hue = ((hue % 360.0f) + 360.0f) % 360.0f;
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        requestLayout();
        invalidate();
    }

    /**
     * Draws a light track, a little wider than the arc, under it.
     */
    public void setShowTrack(boolean showTrack) {
        this.showTrack = showTrack;
        invalidate();
    }

    public void setSaturationMode(boolean saturationMode) {
        this.saturationMode = saturationMode;
        invalidate();
    }

    public void setBrightnessMode(boolean brightnessMode) {
        this.brightnessMode = brightnessMode;
        invalidate();
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        invalidate();
    }

    public void setShadow(boolean enable, int color, float radius, float dx, float dy) {
        this.shadowEnabled = enable;
        this.shadowColor = color;
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        invalidate();
    }
}
