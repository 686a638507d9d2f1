/*
 * Drives an on-canvas selection frame that can be created by dragging, moved, resized from eight
 * handles and rotated from a handle above it. When the frame holds a bitmap, it also shows an
 * OK/Cancel button strip to confirm or dismiss the selection. onTouchEvent maps each pointer into
 * the frame's unrotated space, picks a drag mode through getHitType, and updates the shared
 * bounds, rotation and anchor fields. draw reads those same fields, re-centres the frame after
 * resizes, rebuilds the scaled bitmap, and paints the frame, handles, buttons and angle label. The
 * button hit tests in onTouchEvent use positions computed by the latest drawButtons call, so a
 * draw must happen before the buttons respond.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.samsung.android.sdrawing.sdk.Dimens;
import com.samsung.android.sdrawing.sdk.Drawables;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

/**
 * A class that handles object selection operations.
 */
class SDSelector {
    /**
     * Only getHitType reads this: when true, a touch outside the frame but inside the view starts
     * a new selection (drag mode 1).
     */
    private boolean interactive = false;

    /**
     * The frame rectangle in its own unrotated coordinates; the drawn frame is this rectangle
     * turned by rotation degrees about its centre. A value of -1 on every side marks the cleared
     * state.
     */
    private RectF bounds;
    /**
     * Axis-aligned box around the four rotated corners, refreshed by drawButtons and clamped to
     * the view before it is handed to onOkButtonPressed.
     */
    private RectF rotatedBounds;
    /**
     * Snapshot taken before each move or resize step so that the step can be undone when
     * isWithinView rejects it.
     */
    private RectF savedBounds;
    /**
     * Shared by every rotatePointAround call, so its contents are overwritten on each use.
     */
    private Matrix rotateMatrix;
    /**
     * sourceBitmap is the full-resolution copy; scaledBitmap is regenerated from it at the frame's
     * current size for drawing, so repeated resizes always start from the full image.
     */
    private Bitmap sourceBitmap;
    private Bitmap scaledBitmap;
    /**
     * Paint alpha used when scaleMode is not 1; setBitmap resets it to 255, and it is passed to
     * the listener on OK.
     */
    private int alpha;
    private int scaleMode;

    /**
     * Static, so every instance sees the value written by the most recently constructed selector.
     */
    static int rotateTextSize;
    private int resizePointSize, rotatePointRadius, rotateTextX, rotateTextY1, rotateTextY2;
    private int rotateRoundRadius, pointRadius;
    private int buttonTop;
    private int buttonCenterX, buttonWidth, buttonHeight, buttonSize, buttonGap;
    /**
     * handleX/handleY hold the rotate handle centre in unrotated frame space as of the last draw,
     * for hit testing; anchorX/anchorY are the on-screen point the frame was turned around before
     * the current resize step.
     */
    private float handleX, handleY, anchorX, anchorY;
    /**
     * lastX/lastY track the last accepted screen point for moves, lastAngleX/lastAngleY the last
     * accepted point for resizes mapped into the frame's rotated axes, and downX/downY the start
     * of a new selection.
     */
    private float rotation, lastX, lastY, downX, downY, lastAngleX, lastAngleY;
    /**
     * boundsWidth/boundsHeight are the integer sizes that normalizeBounds imposes on bounds while
     * drawing.
     */
    private int viewWidth, viewHeight, boundsWidth, boundsHeight;
    private String degreeSymbol = "\u00b0";
    private SelectorPaints paints;

    /**
     * Set by setBitmap; gates bitmap drawing, the button strip and the button hit tests in
     * onTouchEvent.
     */
    private boolean hasBitmap = false;
    // 0 none, 1 new selection, 2 move, 3-6 top/bottom/left/right edge,
    // 7-10 top-left/top-right/bottom-left/bottom-right corner, 11 rotate handle
    private int dragMode;
    /**
     * Set once a second pointer appears; every event is then ignored until an ACTION_UP clears it.
     */
    private boolean multiTouch;

    private Context context = null;
    private int orientation;
    private int displayRotation;
    /**
     * Degrees the button icons and angle label are turned by; it stays 0 until
     * onConfigurationChanged or refreshOrientation runs.
     */
    private int buttonAngle;

    private Drawable okButton, cancelButton;
    private Drawable normalButton, okSelectedButton, cancelSelectedButton;
    /**
     * Background drawable for the whole button strip; it is swapped to a highlighted variant on
     * press and back to normalButton on release.
     */
    private Drawable currentButton;

    private SelectorListener listener;
    /**
     * Set on every ACTION_UP so that the next draw skips the rotation label once; that draw then
     * clears it.
     */
    private boolean justReleased;

    public SDSelector(Context context) {
        this.context = context;
        // Scale mode 1 is the default, so the bitmap is drawn with the layer opacity rather than
        // alpha until setScaleMode changes it.
        this.scaleMode = 1;
        initResources();
    }

    /**
     * Allocates the reusable rectangles and loads the drawables and pixel dimensions from
     * resources, truncating each dimension to int. Orientation and display rotation are captured
     * here, but buttonAngle is derived only later.
     */
    private void initResources() {
        bounds = new RectF();
        rotatedBounds = new RectF();
        savedBounds = new RectF();
        paints = new SelectorPaints();
        rotateMatrix = new Matrix();

        normalButton = context.getResources().getDrawable(Drawables.selection_normal_button);
        okSelectedButton = context.getResources().getDrawable(Drawables.selection_ok_selected_button);
        cancelSelectedButton = context.getResources().getDrawable(Drawables.selection_cancel_selected_button);

        okButton = context.getResources().getDrawable(Drawables.selection_ok_button);
        cancelButton = context.getResources().getDrawable(Drawables.selection_cancel_button);
        currentButton = normalButton;

        resizePointSize = (int)context.getResources().getDimension(Dimens.selection_resize_point);
        rotatePointRadius = (int)context.getResources().getDimension(Dimens.selection_rotate_point_radius);
        rotateTextX = (int)context.getResources().getDimension(Dimens.selection_rotate_text_x);
        rotateTextY1 = (int)context.getResources().getDimension(Dimens.selection_rotate_text_y1);
        rotateTextY2 = (int)context.getResources().getDimension(Dimens.selection_rotate_text_y2);
        rotateTextSize = (int)context.getResources().getDimension(Dimens.selection_rotate_text_size);
        rotateRoundRadius = (int)context.getResources().getDimension(Dimens.selection_rotate_round_rect);
        buttonGap = (int)context.getResources().getDimension(Dimens.selection_button_gap);
        buttonWidth = (int)context.getResources().getDimension(Dimens.selection_button_width);
        buttonHeight = (int)context.getResources().getDimension(Dimens.selection_button_height);
        pointRadius = (int)context.getResources().getDimension(Dimens.selection_point_radius);
        buttonSize = (int)context.getResources().getDimension(Dimens.selection_button_size);

        orientation = context.getResources().getConfiguration().orientation;
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        displayRotation = windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * Set view width and height.
     * 
     * @param width View width.
     * @param height View height.
     */
    public void setViewSize(int width, int height) {
        // setBitmap reads this size to fit and centre the image, and the new-selection,
        // isWithinView and button placement checks use it as their limits, so it needs to be set
        // first.
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Set SelectorListener.
     * 
     * @param listener SelectorListener instance.
     */
    public void setSelectorListener(SelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the current local centre through a rotation about the previous anchor, giving where
     * that centre lands on screen while the frame turns around the old centre. Example: rotation
     * 90, anchor (100,100) and new centre (110,100) give (100,110).
     */
    private PointF getRotatedCenter() {
        PointF c = new PointF(bounds.centerX(), bounds.centerY());
        return rotatePointAround(anchorX, anchorY, rotation, c);
    }

    /**
     * Refreshes the cached sizes from bounds; an edge drag changes only the dimension along its
     * axis, so top/bottom drags leave width alone and left/right drags leave height alone.
     */
    private void updateSize() {
        if (isSideEdgeDrag()) {
            boundsWidth = (int)Math.abs(bounds.right - bounds.left);
        } else if (isTopEdgeDrag()) {
            boundsHeight = (int)Math.abs(bounds.bottom - bounds.top);
        } else {
            boundsWidth = (int)Math.abs(bounds.right - bounds.left);
            boundsHeight = (int)Math.abs(bounds.bottom - bounds.top);
        }
    }

    /**
     * Rebuilds bounds from the cached integer sizes, keeping the side opposite the dragged handle
     * fixed. Left-side drags (5, 7, 9) keep right, the rest keep left; top-side drags (3, 7, 8)
     * keep bottom, the rest keep top. Example: mode 7 with right 200 and boundsWidth 80 gives left
     * 120.
     */
    private void normalizeBounds() {
        switch (dragMode) {
            case 5:
            case 7:
            case 9:
                bounds.left = bounds.right - boundsWidth;
                break;
            default:
                bounds.right = bounds.left + boundsWidth;
        }

        switch (dragMode) {
            case 3:
            case 7:
            case 8:
                bounds.top = bounds.bottom - boundsHeight;
                break;
            default:
                bounds.bottom = bounds.top + boundsHeight;
        }
    }

    /**
     * True if any side is positive; the cleared state with all sides at -1, like any frame with no
     * positive side, counts as empty.
     */
    private boolean hasBounds() {
        return bounds.left > 0 || bounds.right > 0 || bounds.top > 0 || bounds.bottom > 0;
    }

    /**
     * Draws the selection frame, its handles and buttons.
     * 
     * @param canvas Canvas to draw
     * @param zoom Zoom factor.
     */
    public void draw(Canvas canvas, float zoom) {
        // Nothing is drawn while the frame reads as empty.
        if (hasBounds()) {
            canvas.save();
            if (isResizing()) {
                // After a resize the frame's local centre has moved, but it is still turned around
                // the old anchor. Shifting bounds so their centre lands on the rotated centre
                // keeps the fixed side in place on screen, and that centre then becomes the new
                // anchor.
                PointF c = getRotatedCenter();
                float dx = c.x - bounds.centerX();
                float dy = c.y - bounds.centerY();
                bounds.left += dx;
                bounds.right += dx;

                bounds.top += dy;
                bounds.bottom += dy;

                // Everything until restore is drawn in the frame's unrotated space.
                canvas.rotate(rotation, bounds.centerX(), bounds.centerY());

                updateSize();

                anchorX = c.x;
                anchorY = c.y;
            } else {
                canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
            }

            // Resize modes rebuild scaledBitmap from sourceBitmap on every draw. Sizes are raised
            // to at least 1 because createScaledBitmap rejects a zero width or height.
            if (dragMode >= 3 && dragMode <= 10) {
                boundsWidth = boundsWidth == 0 ? 1 : boundsWidth;
                boundsHeight = boundsHeight == 0 ? 1 : boundsHeight;
                if (hasBitmap) {
                    scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, boundsWidth,
                            boundsHeight, true);
                }
            }
            if (hasBitmap && scaledBitmap != null) {
                int beforeAlpha = paints.getAlpha();
                // Scale mode 1 takes alpha from the layer opacity times 2.55, rounded up: 100
                // gives 255 and 50 gives 128. The paint's previous alpha is restored afterwards so
                // that later draws are unaffected.
                if (scaleMode == 1) {
                    paints.setAlpha((int)Math.ceil(SDLayerManager.getOpacity() * 2.55f));
                } else {
                    paints.setAlpha(alpha);
                }
                canvas.drawBitmap(scaledBitmap, bounds.left, bounds.top,
                        paints.getPaint(0));
                paints.setAlpha(beforeAlpha);
            }

            // normalizeBounds runs after the bitmap is placed, so the frame and handles use the
            // integer-size bounds while the bitmap sits at the pre-normalised left/top.
            normalizeBounds();

            // Stroke width shrinks as zoom grows and is rounded up: zoom 2 gives 2, zoom 0.5 gives
            // 8.
            paints.setStrokeWidth((int)Math.ceil(4f / zoom));
            canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom,
                    paints.getPaint(1));

            // The handle centre is cached in unrotated space, matching how onTouchEvent maps
            // touches before getHitType compares them with it.
            RectF r = getRotateHandleRect(zoom);
            handleX = r.centerX();
            handleY = r.centerY();
            canvas.drawLine((bounds.left + bounds.right) / 2, bounds.top, handleX, handleY,
                    paints.getPaint(1));
            // The handle circle is drawn twice, first with paint 2 and then with paint 6, the same
            // layering drawResizeHandles uses with paints 5 and 6.
            canvas.drawCircle(handleX, handleY, rotatePointRadius / zoom,
                    paints.getPaint(2));
            canvas.drawCircle(handleX, handleY, rotatePointRadius / zoom,
                    paints.getPaint(6));

            drawResizeHandles(canvas, zoom);

            // The buttons and angle label come after restore, so they stay aligned with the view
            // instead of turning with the frame.
            canvas.restore();

            if (hasBitmap)
                drawButtons(canvas, zoom);

            // The label is hidden for the one draw right after a release, and otherwise appears
            // only while the rotate handle is dragged.
            if (justReleased) {
                justReleased = false;
            } else if (isRotating()) {
                float cx = bounds.centerX();
                float cy = bounds.centerY();

                paints.setZoom(zoom);

                RectF box = new RectF();
                box.set(cx - rotateTextX / zoom, cy - rotateTextY1 / zoom, cx + rotateTextX / zoom,
                        cy + rotateTextY2 / zoom);

                // The angle is truncated and shifted into 0–359: -30.7 becomes -30 and then 330.
                int rotateValue = (int)rotation;

                if (rotateValue < 0)
                    rotateValue += 360;

                int angle = buttonAngle;

                // In a view wider than tall the label turns 90 degrees less, as in drawButtons: a
                // buttonAngle of 90 becomes 0.
                if (viewWidth > viewHeight)
                    angle = buttonAngle - 90;

                canvas.save();
                canvas.rotate(angle, box.centerX(), box.centerY());
                canvas.drawRoundRect(box, rotateRoundRadius / zoom, rotateRoundRadius / zoom,
                        paints.getPaint(3));
                canvas.drawText(Integer.toString(rotateValue) + degreeSymbol, cx, cy,
                        paints.getPaint(4));
                canvas.restore();
            }
        }
    }

    /**
     * Reports whether the frame still reaches into the view. It is false when all four rotated
     * corners lie beyond one view edge, or when the unrotated bounds lie wholly beyond one; a
     * frame only partly outside still counts as within.
     */
    private boolean isWithinView() {
        boolean result = false;

        float cx = bounds.centerX();
        float cy = bounds.centerY();

        PointF s = new PointF(bounds.left, bounds.top);
        PointF p1 = rotatePointAround(cx, cy, rotation, s);

        s = new PointF(bounds.right, bounds.top);
        PointF p2 = rotatePointAround(cx, cy, rotation, s);

        s = new PointF(bounds.left, bounds.bottom);
        PointF p3 = rotatePointAround(cx, cy, rotation, s);

        s = new PointF(bounds.right, bounds.bottom);
        PointF p4 = rotatePointAround(cx, cy, rotation, s);

        if ((p1.x <= 0 && p2.x <= 0 && p3.x <= 0 && p4.x <= 0)
                || (p1.x >= viewWidth && p2.x >= viewWidth && p3.x >= viewWidth && p4.x >= viewWidth)
                || (p1.y <= 0 && p2.y <= 0 && p3.y <= 0 && p4.y <= 0)
                || (p1.y >= viewHeight && p2.y >= viewHeight && p3.y >= viewHeight && p4.y >= viewHeight)) {
            result = false;
        } else if ((bounds.left <= 0 && bounds.right <= 0) || (bounds.left >= viewWidth && bounds.right >= viewWidth)
                || (bounds.top <= 0 && bounds.bottom <= 0) || (bounds.top >= viewHeight && bounds.bottom >= viewHeight)) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Draws eight handles in unrotated frame space, circles at the four corners and squares at the
     * four edge midpoints, each drawn with paint 5 and then paint 6. Their size divides by zoom:
     * resizePointSize 20 at zoom 2 gives a half-size of 5.
     */
    private void drawResizeHandles(Canvas canvas, float zoom) {
        RectF handle = new RectF();
        float hw = resizePointSize / (2f * zoom);
        float hh = resizePointSize / (2f * zoom);
        float cx = bounds.centerX();
        float cy = bounds.centerY();

        handle.set(bounds.left - hw, bounds.top - hh,
                bounds.left + hw, bounds.top + hh);
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(5));
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(6));

        handle.set(bounds.right - hw, bounds.top - hh,
                bounds.right + hw, bounds.top + hh);
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(5));
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(6));

        handle.set(bounds.left - hw, bounds.bottom - hh,
                bounds.left + hw, bounds.bottom + hh);
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(5));
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(6));

        handle.set(bounds.right - hw, bounds.bottom - hh,
                bounds.right + hw, bounds.bottom + hh);
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(5));
        canvas.drawCircle(handle.centerX(), handle.centerY(), handle.width() / 2
                , paints.getPaint(6));

        canvas.drawRect(cx - hw, bounds.top - hh, cx + hw, bounds.top + hh,
                paints.getPaint(5));
        canvas.drawRect(cx - hw, bounds.top - hh, cx + hw, bounds.top + hh,
                paints.getPaint(6));

        canvas.drawRect(cx - hw, bounds.bottom - hh, cx + hw, bounds.bottom + hh,
                paints.getPaint(5));
        canvas.drawRect(cx - hw, bounds.bottom - hh, cx + hw, bounds.bottom + hh,
                paints.getPaint(6));

        canvas.drawRect(bounds.left - hw, cy - hh, bounds.left + hw, cy + hh,
                paints.getPaint(5));
        canvas.drawRect(bounds.left - hw, cy - hh, bounds.left + hw, cy + hh,
                paints.getPaint(6));

        canvas.drawRect(bounds.right - hw, cy - hh, bounds.right + hw, cy + hh,
                paints.getPaint(5));
        canvas.drawRect(bounds.right - hw, cy - hh, bounds.right + hw, cy + hh,
                paints.getPaint(6));
    }

    /**
     * Places the OK/Cancel strip below the frame's rotated bounding box, offset by the button gap
     * plus the handle's distance above the frame. If the strip would pass the view bottom it moves
     * above the box, and if that passes the top it falls back to just below the box centre. It
     * then clamps horizontally and stores buttonCenterX and buttonTop for onTouchEvent's hit
     * tests.
     */
    private void drawButtons(Canvas canvas, float zoom) {
        updateRotatedCorners();

        buttonCenterX = (int)((rotatedBounds.left + rotatedBounds.right) / 2);
        buttonTop = (int)((rotatedBounds.bottom) + (buttonGap / zoom) + Math.abs(handleY - bounds.top));

        float buttonHalfWidth = (buttonWidth / (2.0f * zoom));
        float imageHeight = (buttonHeight / zoom);

        if ((buttonTop + imageHeight) > viewHeight) {
            buttonTop = (int)(rotatedBounds.top - Math.abs(handleY - bounds.top) - (buttonGap / zoom) - imageHeight);
            if (buttonTop <= 0)
                buttonTop = (int) (rotatedBounds.centerY() + (buttonGap / zoom));
        }

        // Example: buttonWidth 200 at zoom 2 gives a half-width of 50, so a centre of 30 is pushed
        // to 50, which keeps the strip's left edge at 0.
        if ((buttonCenterX - buttonHalfWidth) < 0)
            buttonCenterX = (int) Math.ceil(buttonHalfWidth);
        else if ((buttonCenterX + buttonHalfWidth) > viewWidth)
            buttonCenterX = (int) (viewWidth - buttonHalfWidth);

        int scaledSizeHalf = (int) (buttonSize / (2.0f * zoom));

        // The strip is split in half, OK on the left and Cancel on the right; each icon is a
        // square of buttonSize/zoom centred in its half.
        Rect okLoc = new Rect();
        okLoc.left = (int) (buttonCenterX - buttonHalfWidth);
        okLoc.top = buttonTop;
        okLoc.right = buttonCenterX;
        okLoc.bottom = (int) (buttonTop + imageHeight);

        int okCenterX = okLoc.centerX();
        int okCenterY = okLoc.centerY();
        okButton.setBounds(okCenterX - scaledSizeHalf, okCenterY - scaledSizeHalf,
                okCenterX + scaledSizeHalf, okCenterY + scaledSizeHalf);

        Rect cancelLoc = new Rect();
        cancelLoc.left = buttonCenterX;
        cancelLoc.top = buttonTop;
        cancelLoc.right = (int) (buttonCenterX + buttonHalfWidth);
        cancelLoc.bottom = (int) (buttonTop + imageHeight);

        int cancelCenterX = cancelLoc.centerX();
        int cancelCenterY = cancelLoc.centerY();
        cancelButton.setBounds(cancelCenterX - scaledSizeHalf,
                cancelCenterY - scaledSizeHalf,
                cancelCenterX + scaledSizeHalf, cancelCenterY + scaledSizeHalf);

        // The background spans the whole strip and is drawn unturned; only the icons below are
        // turned by the orientation angle.
        currentButton.setBounds((int) (buttonCenterX - buttonHalfWidth), buttonTop, (int) (buttonCenterX + buttonHalfWidth), (int) (buttonTop + imageHeight));
        currentButton.draw(canvas);

        int angle = buttonAngle;

        if (viewWidth > viewHeight)
            angle = buttonAngle - 90;

        canvas.save();
        canvas.rotate(angle, okLoc.centerX(), okLoc.centerY());
        okButton.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.rotate(angle, cancelLoc.centerX(), cancelLoc.centerY());
        cancelButton.draw(canvas);
        canvas.restore();
    }

    /**
     * Rotates the four corners about the frame centre and stores their axis-aligned bounding box.
     * At 90 degrees, a 100×40 frame centred at (200,200) yields (180,150,220,250).
     */
    private void updateRotatedCorners() {
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        PointF s = new PointF(bounds.left, bounds.top);
        PointF tl = rotatePointAround(cx, cy, rotation, s);
        s = new PointF(bounds.right, bounds.top);
        PointF tr = rotatePointAround(cx, cy, rotation, s);
        s = new PointF(bounds.left, bounds.bottom);
        PointF bl = rotatePointAround(cx, cy, rotation, s);
        s = new PointF(bounds.right, bounds.bottom);
        PointF br = rotatePointAround(cx, cy, rotation, s);
        rotatedBounds.set(getBoundingRect(tl, tr, bl, br));
    }

    /**
     * Returns the smallest rectangle containing all four points, taking the minimum and maximum of
     * each coordinate.
     */
    private RectF getBoundingRect(PointF p1, PointF p2, PointF p3, PointF p4) {
        float minX = p1.x <= p2.x ? p1.x : p2.x;
        minX = p3.x <= minX ? p3.x : minX;
        minX = p4.x <= minX ? p4.x : minX;

        float maxX = p1.x >= p2.x ? p1.x : p2.x;
        maxX = p3.x >= maxX ? p3.x : maxX;
        maxX = p4.x >= maxX ? p4.x : maxX;

        float minY = p1.y <= p2.y ? p1.y : p2.y;
        minY = p3.y <= minY ? p3.y : minY;
        minY = p4.y <= minY ? p4.y : minY;

        float maxY = p1.y >= p2.y ? p1.y : p2.y;
        maxY = p3.y >= maxY ? p3.y : maxY;
        maxY = p4.y >= maxY ? p4.y : maxY;

        return new RectF(minX, minY, maxX, maxY);
    }

    /**
     * Rotates a point about (cx, cy) with the standard rotation formula; with y growing downwards,
     * positive angles turn clockwise on screen. The int parameters truncate fractional touch
     * positions before rotating.
     */
    private PointF rotatePoint(int x, int y, float cx, float cy, double degrees) {
        double angle = Math.toRadians(degrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double dx = x - cx;
        double dy = y - cy;
        float xnew = (float)(cx + (dx * cos - dy * sin));
        float ynew = (float)(cy + (dx * sin + dy * cos));
        return new PointF(xnew, ynew);
    }

    /**
     * Performs the same rotation as rotatePoint, but on float input through Matrix, reusing
     * rotateMatrix.
     */
    private PointF rotatePointAround(float cx, float cy, float degrees, PointF point) {
        rotateMatrix.setRotate(degrees, cx, cy);
        float[] pts = new float[2];
        pts[0] = point.x;
        pts[1] = point.y;
        rotateMatrix.mapPoints(pts);
        PointF out = new PointF(pts[0], pts[1]);
        return out;
    }

    /**
     * Computes the pointer's angle around the frame centre, measured from straight up and positive
     * clockwise, because dy is taken as centre minus y. Right of centre gives 90, below gives 180
     * and left gives -90; atan2 keeps the result within -180..180.
     */
    private void updateRotation(float x, float y) {
        float cx = bounds.centerX();
        float dy = bounds.centerY() - y;
        float dx = x - cx;
        double rad = Math.atan2(dx, dy);
        float degree = (float)(rad * 180 / Math.PI);
        rotation = normalizeAngle(degree);
    }

    /**
     * Shifts the frame by the pointer movement since the last accepted point. A step that would
     * leave the frame wholly outside the view is reverted and lastX/lastY stay put, so the next
     * move is measured from the last accepted position.
     */
    private void moveBounds(float x, float y) {
        savedBounds.set(bounds);

        bounds.left += (x - lastX);
        bounds.right += (x - lastX);
        bounds.top += (y - lastY);
        bounds.bottom += (y - lastY);

        if (isWithinView()) {
            lastX = x;
            lastY = y;
        } else {
            bounds.set(savedBounds);
        }
    }

    /**
     * Grows a new selection from its start point. The pointer, rotated about the frame centre,
     * sets the left or right side depending on which side of downX it lies, and the top or bottom
     * side by downY; a coordinate outside the view leaves that axis unchanged. Example: start
     * (100,100) and pointer (60,150) at rotation 0 give bounds (60,100,101,150).
     */
    private void resizeEdge(float x, float y) {
        PointF p = rotatePoint((int)x, (int)y, bounds.centerX(), bounds.centerY(), rotation);

        if (x >= 0 && x <= viewWidth) {
            if (x < downX)
                bounds.left = p.x;
            else {
                bounds.right = p.x;
            }
        }
        if (y >= 0 && y <= viewHeight) {
            if (y < downY)
                bounds.top = p.y;
            else
                bounds.bottom = p.y;
        }
        // Moving the anchor to the new centre means draw applies no shift, and the cached sizes
        // let normalizeBounds keep this size.
        anchorX = bounds.centerX();
        anchorY = bounds.centerY();
        boundsWidth = (int)Math.abs(bounds.right - bounds.left);
        boundsHeight = (int)Math.abs(bounds.bottom - bounds.top);
    }

    /**
     * Brings an angle strictly inside -360..360 by adding or subtracting 360, recursing while it
     * is still out of range: 720 becomes 360 and then 0, and -400 becomes -40.
     */
    private float normalizeAngle(float degree) {
        float value = degree;

        if (-360 >= degree)
            value = degree + 360;
        if (360 <= degree)
            value = degree - 360;

        if (-360 >= value || 360 <= value)
            value = normalizeAngle(value);
        return value;
    }

    /**
     * Returns the rotate handle's rectangle, centred horizontally on the frame above its top edge.
     * Its half-width is rotatePointRadius × 1.5 / zoom, so it shrinks with zoom, while the
     * constant offset terms are not divided by zoom.
     */
    private RectF getRotateHandleRect(float zoom) {
        RectF handle = new RectF();

        int radius = rotatePointRadius;
        float scale = 1.5f / zoom;

        handle.set(
                bounds.left + ((bounds.right - bounds.left) / 2) - radius * scale,
                bounds.top - radius * 4 * scale - 30 + radius,
                bounds.left + ((bounds.right - bounds.left) / 2) + radius * scale,
                bounds.top - scale * radius - 30 + radius
                );
        return handle;
    }

    /**
     * Check and handle motion events.
     * 
     * @param event The MotionEvent obtained from the platform.
     * @param zoom Zoom factor.
     */
    public void onTouchEvent(MotionEvent event, float zoom) {
        int actionCode;
        PointF p;

        // Once a second pointer is seen the gesture is abandoned: all events, including the final
        // release, are swallowed and the frame is left as it was.
        if (multiTouch) {
            actionCode = event.getAction();
            if (actionCode == MotionEvent.ACTION_UP)
                multiTouch = false;
            return;
        }

        if (event.getPointerCount() > 1) {
            multiTouch = true;
            return;
        }

        float x = event.getX();
        float y = event.getY();
        actionCode = event.getAction();

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // The touch is rotated backwards about the frame centre into the frame's unrotated
                // space, so getHitType can compare it with the axis-aligned bounds and the cached
                // handle position.
                p = rotatePoint((int)x, (int)y, bounds.centerX(), bounds.centerY(), -rotation);
                dragMode = getHitType(p.x, p.y, zoom, event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS);

                if (isMoving()) {
                    lastX = x;
                    lastY = y;
                } else if (isResizing()) {
                    // Resize deltas are measured along the frame's rotated axes. Rotating about
                    // the view centre instead of the frame centre adds only a constant offset,
                    // which cancels when resizeByDrag subtracts two points mapped the same way.
                    p = rotatePoint((int)x, (int)y, this.viewWidth / 2, this.viewHeight / 2, -rotation);
                    lastAngleX = p.x;
                    lastAngleY = p.y;

                    // The current centre becomes the anchor that draw uses to keep the fixed side
                    // in place during the resize.
                    anchorX = bounds.centerX();
                    anchorY = bounds.centerY();
                } else if (dragMode == 1) {
                    // A new selection starts as a 1×1 frame at the touch point with rotation
                    // cleared, and only when the touch lies within the view.
                    if (x >= 0 && x <= viewWidth && y >= 0 && y <= viewHeight) {
                        rotation = 0;
                        downX = x;
                        downY = y;
                        bounds.left = x;
                        bounds.top = y;
                        bounds.right = x + 1;
                        bounds.bottom = y + 1;
                        boundsWidth = (int)Math.abs(bounds.right - bounds.left);
                        boundsHeight = (int)Math.abs(bounds.bottom - bounds.top);
                        anchorX = bounds.centerX();
                        anchorY = bounds.centerY();
                    }
                }

                // Highlights the pressed half of the button strip, using the positions from the
                // last drawButtons call.
                if (hasBitmap) {
                    float buttonHalfWidth = (buttonWidth / (2.0f * zoom));
                    float imageHeight = (buttonHeight / zoom);

                    int okLeft = (int)(buttonCenterX - buttonHalfWidth);
                    int cancelRight = (int)(buttonCenterX + buttonHalfWidth);

                    if (x >= okLeft && x <= okLeft + buttonHalfWidth
                            && y >= buttonTop && y <= buttonTop + imageHeight)
                        currentButton = okSelectedButton;
                    else if (x <= cancelRight && x >= cancelRight - buttonHalfWidth
                            && y >= buttonTop && y <= buttonTop + imageHeight)
                        currentButton = cancelSelectedButton;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Mode 1 grows a new selection, modes 3–10 resize, 11 rotates and 2 moves; mode 0
                // ignores the movement.
                if (dragMode == 1)
                    resizeEdge(x, y);
                else if (isResizing())
                    resizeByDrag(x, y);
                else if (isRotating())
                    updateRotation(x, y);
                else if (isMoving())
                    moveBounds(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (hasBitmap) {
                    float buttonHalfWidth = (buttonWidth / (2.0f * zoom));
                    float imageHeight = (buttonHeight / zoom);

                    int okLeft = (int)(buttonCenterX - buttonHalfWidth);
                    int cancelRight = (int)(buttonCenterX + buttonHalfWidth);

                    // OK fires only for a release on the left half within 500 ms of the down
                    // event. The rotated box is first clamped to the view on each side, so a left
                    // of -12 becomes 0.
                    if (x >= okLeft && x <= okLeft + buttonHalfWidth
                            && y >= buttonTop && y <= buttonTop + imageHeight
                            && event.getEventTime() - event.getDownTime() < 500) {
                        if (rotatedBounds.left < 0)
                            rotatedBounds.left = 0;
                        else if (rotatedBounds.left > viewWidth)
                            rotatedBounds.left = viewWidth;

                        if (rotatedBounds.right < 0)
                            rotatedBounds.right = 0;
                        else if (rotatedBounds.right > viewWidth)
                            rotatedBounds.right = viewWidth;

                        if (rotatedBounds.top < 0)
                            rotatedBounds.top = 0;
                        else if (rotatedBounds.top > viewHeight)
                            rotatedBounds.top = viewHeight;

                        if (rotatedBounds.bottom < 0)
                            rotatedBounds.bottom = 0;
                        else if (rotatedBounds.bottom > viewHeight)
                            rotatedBounds.bottom = viewHeight;

                        // The listener receives the bounds in unrotated frame space, the clamped
                        // rotated box, the full-resolution source bitmap and alpha.
                        listener.onOkButtonPressed(bounds, rotatedBounds, sourceBitmap, alpha);
                    } else if (x <= cancelRight && x >= cancelRight - buttonHalfWidth
                            && y >= buttonTop && y <= buttonTop + imageHeight
                            && event.getEventTime() - event.getDownTime() < 500) {
                        listener.onCancelButtonPressed();
                    }
                    // Any release with a bitmap restores the normal strip background, whether or
                    // not a button fired.
                    currentButton = normalButton;
                } else if ((dragMode == 2) || (dragMode >= 3 && dragMode <= 11))
                    dragMode = 1;
                // Without a bitmap, a release after moving, resizing or rotating drops back to
                // mode 1, and justReleased suppresses the angle label on the next draw.
                justReleased = true;
                break;
        }
    }

    // Mode 2 flips vertically, mode 3 horizontally; other modes return the bitmap unchanged.
    private Bitmap flipBitmap(Bitmap bitmap, int mode) {
        Bitmap bitmapOutput = null;

        // A null bitmap yields null, and modes other than 2 and 3 return the input itself without
        // recycling it.
        if (bitmap == null)
            return bitmapOutput;

        Matrix matrix = new Matrix();
        if (mode == 2)
            matrix.preScale(1.0f, -1.0f);
        else if (mode == 3)
            matrix.preScale(-1.0f, 1.0f);
        else
            return bitmap;
        // The flipped copy is created with filtering and the input is then recycled, so callers
        // must replace their reference; in nested calls the intermediate result is recycled too.
        bitmapOutput = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        if (bitmap != null)
            bitmap.recycle();
        return bitmapOutput;
    }

    private void resizeByDrag(float x, float y) {
        // Applies the pointer delta, in the frame's rotated axes, to the sides owned by the
        // dragged handle. When a dragged side crosses the opposite side, the handle becomes its
        // mirror (top-left 7 turns into bottom-left 9), sourceBitmap is flipped along that axis so
        // the image mirrors with the frame, and the step is undone if the frame leaves the view.
        savedBounds.set(bounds);

        PointF p = rotatePoint((int)x, (int)y, viewWidth / 2, viewHeight / 2, -rotation);
        float deltaX = p.x - lastAngleX;
        float deltaY = p.y - lastAngleY;

        switch (dragMode) {
            case 7:
                bounds.top = bounds.top + deltaY;
                bounds.left = bounds.left + deltaX;
                // Example for top alone crossing: top 100, bottom 120 and deltaY 30 push top to
                // 130, so top is set to 120, bottom becomes 150, the mode becomes 9 and the image
                // flips vertically. When both axes cross at once, the image flips both ways and
                // the mode moves to the diagonal corner.
                if ((bounds.top > bounds.bottom) && (bounds.left > bounds.right)) {
                    bounds.top = bounds.bottom;
                    bounds.bottom = bounds.bottom + deltaY;
                    bounds.left = bounds.right;
                    bounds.right = bounds.right + deltaX;
                    dragMode = 10;
                    sourceBitmap = flipBitmap(flipBitmap(sourceBitmap, 2), 3);
                } else if (bounds.top > bounds.bottom) {
                    bounds.top = bounds.bottom;
                    bounds.bottom = bounds.bottom + deltaY;
                    dragMode = 9;
                    sourceBitmap = flipBitmap(sourceBitmap, 2);
                } else if (bounds.left > bounds.right) {
                    bounds.left = bounds.right;
                    bounds.right = bounds.right + deltaX;
                    dragMode = 8;
                    sourceBitmap = flipBitmap(sourceBitmap, 3);
                }
                break;
            case 8:
                bounds.top = bounds.top + deltaY;
                bounds.right = bounds.right + deltaX;
                if ((bounds.top > bounds.bottom) && (bounds.right < bounds.left)) {
                    bounds.top = bounds.bottom;
                    bounds.bottom = bounds.bottom + deltaY;
                    bounds.right = bounds.left;
                    bounds.left = bounds.left + deltaX;
                    dragMode = 9;
                    sourceBitmap = flipBitmap(flipBitmap(sourceBitmap, 2), 3);
                } else if (bounds.top > bounds.bottom) {
                    bounds.top = bounds.bottom;
                    bounds.bottom = bounds.bottom + deltaY;
                    dragMode = 10;
                    sourceBitmap = flipBitmap(sourceBitmap, 2);
                } else if (bounds.right < bounds.left) {
                    bounds.right = bounds.left;
                    bounds.left = bounds.left + deltaX;
                    dragMode = 7;
                    sourceBitmap = flipBitmap(sourceBitmap, 3);
                }
                break;
            case 10:
                bounds.bottom = bounds.bottom + deltaY;
                bounds.right = bounds.right + deltaX;
                if ((bounds.bottom < bounds.top) && (bounds.right < bounds.left)) {
                    bounds.bottom = bounds.top;
                    bounds.top = bounds.top + deltaY;
                    bounds.right = bounds.left;
                    bounds.left = bounds.left + deltaX;
                    dragMode = 7;
                    sourceBitmap = flipBitmap(flipBitmap(sourceBitmap, 2), 3);
                } else if (bounds.bottom < bounds.top) {
                    bounds.bottom = bounds.top;
                    bounds.top = bounds.top + deltaY;
                    dragMode = 8;
                    sourceBitmap = flipBitmap(sourceBitmap, 2);
                } else if (bounds.right < bounds.left) {
                    bounds.right = bounds.left;
                    bounds.left = bounds.left + deltaX;
                    dragMode = 9;
                    sourceBitmap = flipBitmap(sourceBitmap, 3);
                }
                break;
            case 9:
                bounds.bottom = bounds.bottom + deltaY;
                bounds.left = bounds.left + deltaX;
                if ((bounds.bottom < bounds.top) && (bounds.left > bounds.right)) {
                    bounds.bottom = bounds.top;
                    bounds.top = bounds.top + deltaY;
                    bounds.left = bounds.right;
                    bounds.right = bounds.right + deltaX;
                    dragMode = 8;
                    sourceBitmap = flipBitmap(flipBitmap(sourceBitmap, 2), 3);
                } else if (bounds.bottom < bounds.top) {
                    bounds.bottom = bounds.top;
                    bounds.top = bounds.top + deltaY;
                    dragMode = 7;
                    sourceBitmap = flipBitmap(sourceBitmap, 2);
                } else if (bounds.left > bounds.right) {
                    bounds.left = bounds.right;
                    bounds.right = bounds.right + deltaX;
                    dragMode = 10;
                    sourceBitmap = flipBitmap(sourceBitmap, 3);
                }
                break;
            // Edge handles change a single side and flip along one axis only: bottom 4 and top 3
            // swap with each other, as do left 5 and right 6.
            case 4:
                bounds.bottom = bounds.bottom + deltaY;
                if (bounds.bottom < bounds.top) {
                    bounds.bottom = bounds.top;
                    bounds.top = bounds.top + deltaY;
                    dragMode = 3;
                    sourceBitmap = flipBitmap(sourceBitmap, 2);
                }
                break;
            case 5:
                bounds.left = bounds.left + deltaX;
                if (bounds.left > bounds.right) {
                    bounds.left = bounds.right;
                    bounds.right = bounds.right + deltaX;
                    dragMode = 6;
                    sourceBitmap = flipBitmap(sourceBitmap, 3);
                }
                break;
            case 6:
                bounds.right = bounds.right + deltaX;
                if (bounds.right < bounds.left) {
                    bounds.right = bounds.left;
                    bounds.left = bounds.left + deltaX;
                    dragMode = 5;
                    sourceBitmap = flipBitmap(sourceBitmap, 3);
                }
                break;
            case 3:
                bounds.top = bounds.top + deltaY;
                if (bounds.top > bounds.bottom) {
                    bounds.top = bounds.bottom;
                    bounds.bottom = bounds.bottom + deltaY;
                    dragMode = 4;
                    sourceBitmap = flipBitmap(sourceBitmap, 2);
                }
                break;
        }

        // Only accepted steps advance lastAngleX/lastAngleY, so after a rejected step the next
        // delta is measured from the last accepted pointer.
        if (isWithinView()) {
            lastAngleX = p.x;
            lastAngleY = p.y;
        } else {
            bounds.set(savedBounds);
        }
    }

    /**
     * Modes 3–10 are the four edge midpoints followed by the four corners.
     */
    private boolean isResizing() {
        return dragMode >= 3 && dragMode <= 10;
    }

    private boolean isMoving() {
        return dragMode == 2;
    }

    private boolean isRotating() {
        return dragMode == 11;
    }

    private boolean isSideEdgeDrag() {
        return dragMode == 5 || dragMode == 6;
    }

    private boolean isTopEdgeDrag() {
        return dragMode == 3 || dragMode == 4;
    }

    /**
     * Returns whether the selector is displaying a bitmap inside itself.
     * 
     * @return {@code true} if it is displaying a bitmap inside. {@code false} otherwise.
     */
    public boolean isShowingBitmap() {
        return hasBitmap;
    }

    /**
     * Returns whether the selector is in interactive mode or not.
     * 
     * @return {@code true} if it is in interactive mode. {@code false} otherwise.
     */
    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Set the selector interactive mode state.
     * 
     * @param interactive Interactive mode state.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Set alpha value of the selected object.
     * 
     * @param alpha Alpha value of the selected object.
     */
    public void setAlpha(int alpha) {
        // Used for drawing only when scaleMode is not 1, and overwritten with 255 by every
        // setBitmap call.
        this.alpha = alpha;
    }

    /**
     * Set scale mode of the selected object.
     * 
     * @param mode Scale mode of the selected object.
     */
    public void setScaleMode(int mode) {
        // Mode 1 draws the bitmap with the layer opacity; any other value uses alpha.
        this.scaleMode = mode;
    }

    /**
     * Set the selector frame bounds to the given bounds.
     * 
     * @param rect RectF whose bounds will be the bounds of the selector's frame.
     */
    public void setBounds(RectF rect) {
        // Only the rectangle's values are copied. The cached sizes and anchor are not updated
        // here, and draw's normalizeBounds applies those cached sizes to the frame.
        bounds.set(rect);
    }

    /**
     * Returns the rotation value of the selector in degrees.
     * 
     * @return rotation value.
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Returns the bounds of selector frame.
     * 
     * @return {@link RectF} instance which holds frame bounds.
     */
    public RectF getBounds() {
        // Returns the live field, so changes made by the caller alter the frame directly.
        return bounds;
    }

    /**
     * Resets the selector to its initial state.
     * 
     * @return {@code true} if selector was already in its initial state. {@code false} otherwise.
     */
    public boolean reset(boolean interactive) {
        // Sets the frame to -1 on every side with drag mode 0, unless it already reads as cleared;
        // that check compares left with right, top with bottom, and top with -1. The interactive
        // flag and start point are updated either way.
        downX = downY = 0;
        boolean initialized = false;
        this.interactive = interactive;
        if (!(bounds.left == bounds.right && bounds.top == bounds.bottom && bounds.top == -1)) {
            bounds.left = bounds.top = bounds.right = bounds.bottom = -1;
            dragMode = 0;
        } else {
            initialized = true;
        }
        return initialized;
    }

    /**
     * Resets the bitmap to its initial state.
     * 
     * @param saveBitmap {@code true} to keep the current bitmap, {@code false} to clear it.
     * @return {@code true} if a bitmap is set to the selector. {@code false} otherwise.
     */
    public boolean resetBitmap(boolean saveBitmap) {
        // With saveBitmap and a held image, setBitmap takes a fresh copy of it, re-centres the
        // frame and clears the rotation; otherwise the selector is cleared.
        if (saveBitmap && sourceBitmap != null) {
            return setBitmap(saveBitmap, sourceBitmap, 0);
        }

        return setBitmap(saveBitmap, null, 0);
    }

    /**
     * Replaces the held bitmap, scaled to the current frame bounds.
     * 
     * @param saveBitmap Save this bitmap or not.
     * @param bitmap The bitmap to set.
     * @return {@code true} if the bitmap was copied. {@code false} otherwise.
     */
    public boolean updateBitmap(boolean saveBitmap, Bitmap bitmap, float rotateValue) {
        // Replaces the image with a mutable copy scaled to the current frame size, without moving
        // the frame or changing hasBitmap, rotation or alpha. The frame must be at least 1 pixel
        // each way for createScaledBitmap, and a bitmap whose config is null is refused with
        // false.
        if (!saveBitmap || bitmap == null || bitmap.getConfig() == null) {
            return false;
        }

        sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int)(bounds.right - bounds.left),
                (int)(bounds.bottom - bounds.top), true);

        return true;
    }

    /**
     * Sets a bitmap to hold.
     * <p>
     * The selector pastes the bitmap and shows selected object.
     * 
     * @param saveBitmap Save this bitmap or not.
     * @param bitmap The bitmap to set.
     * @param rotateValue Rotation value of the object.
     * @return {@code true} if bitmap is set to the selector. {@code false} otherwise.
     */
    public boolean setBitmap(boolean saveBitmap, Bitmap bitmap, float rotateValue) {
        boolean newBitmap = false;

        // Each call resets alpha to 255 and takes rotateValue as the frame rotation, even when the
        // call ends up clearing the selector.
        alpha = 255;
        hasBitmap = saveBitmap;
        rotation = rotateValue;

        // The clearing path sets every side to -1, zeroes the sizes and anchor, resets the drag
        // mode and recycles the scaled bitmap; the source reference is dropped without recycling.
        if (!saveBitmap || bitmap == null || bitmap.getConfig() == null) {
            hasBitmap = false;
            bounds.left = bounds.top = bounds.right = bounds.bottom = -1;
            boundsWidth = 0;
            boundsHeight = 0;
            anchorX = anchorY = 0;
            dragMode = 0;

            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
            sourceBitmap = null;
        } else {
            bounds.left = bounds.top = 0;

            // A mutable copy is kept, so later flips and recycling never touch the caller's
            // bitmap.
            sourceBitmap = bitmap.copy(bitmap.getConfig(), true);

            // An image that fits inside the view is centred at its natural size.
            if (sourceBitmap.getWidth() <= viewWidth && sourceBitmap.getHeight() <= viewHeight) {
                bounds.left = viewWidth / 2f - sourceBitmap.getWidth() / 2f;
                bounds.top = viewHeight / 2f - sourceBitmap.getHeight() / 2f;
                if (bounds.left < 0)
                    bounds.left = 0;
                if (bounds.top < 0)
                    bounds.top = 0;
                bounds.right = bounds.left + sourceBitmap.getWidth();
                bounds.bottom = bounds.top + sourceBitmap.getHeight();
            } else {
                // A larger image is scaled by the smaller of the two fit ratios: a 2000×1000 image
                // in a 1000×800 view uses 0.5 rather than 0.8, giving a 1000×500 frame at (0,150).
                float scale = (float)viewWidth / (float)sourceBitmap.getWidth();
                float altScale = (float)viewHeight / (float)sourceBitmap.getHeight();
                if (!(scale < altScale)) {
                    scale = altScale;
                }
                bounds.left = viewWidth / 2f - (sourceBitmap.getWidth() * scale) / 2f;
                bounds.top = viewHeight / 2f - (sourceBitmap.getHeight() * scale) / 2f;
                if (bounds.left < 0)
                    bounds.left = 0;
                if (bounds.top < 0)
                    bounds.top = 0;
                bounds.right = bounds.left + sourceBitmap.getWidth() * scale;
                bounds.bottom = bounds.top + sourceBitmap.getHeight() * scale;
            }
            // The anchor and cached sizes are seeded so that draw and normalizeBounds start from
            // the fitted frame.
            anchorX = bounds.centerX();
            anchorY = bounds.centerY();
            boundsWidth = (int)Math.abs(bounds.right - bounds.left);
            boundsHeight = (int)Math.abs(bounds.bottom - bounds.top);
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int)(bounds.right - bounds.left),
                    (int)(bounds.bottom - bounds.top), true);
            newBitmap = true;
        }

        return newBitmap;
    }

    private int getHitType(float x, float y, float zoom, boolean stylusTapped) {
        int type = 0;

        // The tests run in a fixed order, so edge midpoints win over corners, any handle over the
        // interior, and the interior over a new selection; on a small frame where areas overlap,
        // the earlier test takes the touch. Each test is a square of pointRadius/zoom, so 30 at
        // zoom 2 means strictly within 15 units.
        int size = (int)(pointRadius / zoom);

        if (Math.abs(bounds.top - y) < size
                && Math.abs(x - (bounds.left + bounds.right) / 2) < size)
            type = 3;
        else if (Math.abs(bounds.bottom - y) < size
                && Math.abs(x - (bounds.left + bounds.right) / 2) < size)
            type = 4;
        else if (Math.abs(bounds.left - x) < size
                && Math.abs(y - (bounds.top + bounds.bottom) / 2) < size)
            type = 5;
        else if (Math.abs(bounds.right - x) < size
                && Math.abs(y - (bounds.top + bounds.bottom) / 2) < size)
            type = 6;
        else if (Math.abs(bounds.left - x) < size
                && Math.abs(y - bounds.top) < size)
            type = 7;
        else if (Math.abs(bounds.right - x) < size
                && Math.abs(y - bounds.top) < size)
            type = 8;
        else if (Math.abs(bounds.left - x) < size
                && Math.abs(y - bounds.bottom) < size)
            type = 9;
        else if (Math.abs(bounds.right - x) < size
                && Math.abs(y - bounds.bottom) < size)
            type = 10;
        else if (Math.abs(handleX - x) < size
                && Math.abs(y - handleY) < size)
            type = 11;
        else if ((x > bounds.left && x < bounds.right
                && y > bounds.top && y < bounds.bottom))
            type = 2;
        else if (interactive && x >= 0 && x <= viewWidth && y >= 0 && y <= viewHeight)
            type = 1;
        // 0 means the touch hit nothing and, outside interactive mode, starts no selection.
        return type;
    }

    /**
     * Notify the selector a configuration change has occurred.
     * 
     * @param newConfig The new configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // With a null config, as refreshOrientation passes, the stored orientation is kept and
        // only the display rotation is re-read.
        if (newConfig != null)
            orientation = newConfig.orientation;

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        displayRotation = windowManager.getDefaultDisplay().getRotation();

        // Landscape maps rotations 0 and 90 to 90, and 180 and 270 to 270; portrait maps 0 and 270
        // to 0, and 90 and 180 to 180. Any other orientation leaves buttonAngle unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    buttonAngle = 90;
                    break;
                case Surface.ROTATION_90:
                    buttonAngle = 90;
                    break;
                case Surface.ROTATION_180:
                    buttonAngle = 270;
                    break;
                case Surface.ROTATION_270:
                    buttonAngle = 270;
                    break;
                default:
                    break;
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    buttonAngle = 0;
                    break;
                case Surface.ROTATION_90:
                    buttonAngle = 180;
                    break;
                case Surface.ROTATION_180:
                    buttonAngle = 180;
                    break;
                case Surface.ROTATION_270:
                    buttonAngle = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates the button angle from the current display rotation.
     */
    public void refreshOrientation() {
        // Reuses onConfigurationChanged with the orientation captured earlier, so only the display
        // rotation can change the angle.
        onConfigurationChanged(null);
    }

    /**
     * Receives the OK and Cancel button presses of the selector.
     */
    public interface SelectorListener {

        /**
         * Receives the frame in unrotated coordinates, its rotated bounding box clamped to the
         * view, the held full-resolution bitmap and the alpha value.
         */
        public void onOkButtonPressed(RectF selectedRect, RectF selectedRotatedRect,
                Bitmap selectedImage, int selectedAlpha);

        /**
         * Called for a release on the Cancel half of the strip within 500 ms of the press.
         */
        public void onCancelButtonPressed();

    }

}
