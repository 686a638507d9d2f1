package com.samsung.android.sdrawing.sdk.ui.pallete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdrawing.sdk.DimenRes;

/**
 * Helper class which used to act as controller for circle representation on screen
 */
public class CircleView extends View {

    private int color = 0xffb2b2ff;
    /**
     * Field initializers run after super(context), so resources are available here. Every
     * constructor starts from these defaults before its body overrides them.
     */
    private float radius = getResources().getDimension(
            DimenRes.color_circle_radius);
    private float centerX = getResources().getDimension(
            DimenRes.color_circle_center);
    /**
     * By default the center lies at equal x and y.
     */
    private float centerY = centerX;
    private Paint paint;

    /**
     * Constructor of {@link CircleView}
     *
     * @param context Context to refer the application/ Activity details
     */
    public CircleView(Context context) {
        super(context);
        setFocusable(true);
    }

    /**
     * Constructor to initialize the {@link CircleView} with default color and color button center values
     *
     * @param context Context to refer the application/ Activity details
     * @param radius  Radius of the circle
     */
    public CircleView(Context context, float radius) {
        super(context);
        this.radius = radius;
        setFocusable(true);
    }

    /**
     * Constructor to initialize the {@link CircleView} with default color
     *
     * @param context Context to refer the application/ Activity details
     * @param radius  Radius of the circle
     * @param centerX Center of the color circle along X axis
     * @param centerY Center of the color circle along Y axis
     */

    public CircleView(Context context, float radius, float centerX, float centerY) {
        super(context);
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
        setFocusable(true);
    }

    /**
     * Constructor to initialize the {@link CircleView} with provided parameter values
     *
     * @param context Context to refer the application/ Activity details
     * @param radius  Radius of the circle
     * @param centerX Center of the color circle along X axis
     * @param centerY Center of the color circle along Y axis
     * @param color   Color argb value
     */
    public CircleView(Context context, float radius, float centerX,
                      float centerY, int color) {
        super(context);
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
        this.color = color;
        setFocusable(true);
    }

    /**
     * Constructor to initialize the {@link CircleView} with provided parameter values
     *
     * @param context Context to refer the application/ Activity details
     * @param radius  Radius of the circle
     * @param color   Color argb value
     */
    public CircleView(Context context, float radius, int color) {
        super(context);
        this.radius = radius;
        this.color = color;
        setFocusable(true);
    }

    /**
     * Constructor to initialize the {@link CircleView} with provided parameter color
     *
     * @param context Context to refer the application/ Activity details
     * @param color   Color argb value
     */
    public CircleView(Context context, int color) {
        super(context);
        this.color = color;
        setFocusable(true);
    }

    /**
     * The attribute constructors do not call setFocusable(true), unlike the others.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Method to get color of the color button / circle
     *
     * @return Return the color argb value
     */
    public int getColor() {
        return (color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint = new Paint();

        paint.setAntiAlias(true);

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        // The 3 px outline is centered on radius + 1, so for radius 20 it covers 19.5 to 22.5. It
        // overlaps the fill edge and needs room past the radius.
        canvas.drawCircle(centerX, centerY, radius + 1, paint);
    }

    /**
     * Method used to set color of the circle
     *
     * @param color Color argb value to be set for color button
     */
    public void setColor(int color) {
        this.color = color;
        // Redraws with the new color.
        invalidate();
    }

    /**
     * Sets the radius and gives the view the size of the circle with its outline, centered, for a
     * parent that adds it without layout params of its own.
     *
     * @param radius Radius of the circle
     */
    public void setRadius(float radius) {
        this.radius = radius;
        // The outline reaches radius + 2.5.
        centerX = centerY = radius + 3;
        int size = (int) Math.ceil(2 * centerX);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        invalidate();
    }

}
