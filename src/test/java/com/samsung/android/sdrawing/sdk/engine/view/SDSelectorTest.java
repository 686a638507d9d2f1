/*
 * Tests SDSelector outside a surface. selector() builds the main activity with the help marked
 * done, sizes a selector and installs a listener that records the rectangle and bitmap reported on
 * OK. Each test sets a pasted bitmap, draws once, and feeds touches straight to onTouchEvent at
 * scale 1. tapOk then finds the OK icon by its drawn colour and taps its centre.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.samsung.android.sdrawing.SDrawingActivity;
import com.samsung.android.sdrawing.ToolSettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selection frame over the main screen: a pasted image, moved, then confirmed with OK. */
@RunWith(RobolectricTestRunner.class)
public class SDSelectorTest {
    /**
     * Both fields are written only by the OK callback: reported stays null until OK fires, and
     * image keeps its previous value unless cleared.
     */
    private RectF reported;
    private Bitmap image;

    private static void touch(SDSelector selector, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, down + 50, action, x, y, 0);
        // The scale of 1 matches the 1f used in every draw call, so touch and drawn coordinates
        // agree.
        selector.onTouchEvent(event, 1f);
        event.recycle();
    }

    private SDSelector selector(int width, int height) {
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        SDrawingActivity activity = Robolectric.buildActivity(SDrawingActivity.class).setup().get();
        SDSelector selector = new SDSelector(activity);
        selector.setViewSize(width, height);
        selector.setSelectorListener(new SDSelector.SelectorListener() {
            public void onOkButtonPressed(RectF rect, RectF rotatedRect, Bitmap bitmap, int alpha) {
                reported = new RectF(rect);
                image = bitmap;
            }

            public void onCancelButtonPressed() {
            }
        });
        return selector;
    }

    /** Taps the middle of the OK icon (res/drawable/selection_ok_button.png, green) as drawn. */
    private static void tapOk(SDSelector selector, int width, int height) {
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        selector.draw(new Canvas(screen), 1f);
        // The OK button's position is not computed; instead, every pixel of the icon's colour is
        // averaged to give its centroid. If the icon is not drawn, count stays 0 and the float
        // division gives NaN coordinates.
        int sumX = 0, sumY = 0, count = 0;
        for (int y = 0; y < screen.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                if (screen.getPixel(x, y) == 0xFF2EB872) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
        }
        float okX = (float) sumX / count;
        float okY = (float) sumY / count;
        long down = SystemClock.uptimeMillis();
        touch(selector, down, MotionEvent.ACTION_DOWN, okX, okY);
        touch(selector, down, MotionEvent.ACTION_UP, okX, okY);
    }

    @Test
    public void okReportsTheSelectedArea() {
        SDSelector selector = selector(300, 400);
        // A 100 x 50 image is centred: (100,175)-(200,225).
        selector.setBitmap(true, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), 0);
        // The frame is drawn once before any touch, the same order tapOk keeps.
        selector.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)), 1f);

        // Drag the frame 20 px right and 30 px down from inside it.
        long down = SystemClock.uptimeMillis();
        // The down at (150, 200) is inside the frame, so the drag moves it by (20, 30) instead of
        // resizing it, giving (120, 205)-(220, 255).
        touch(selector, down, MotionEvent.ACTION_DOWN, 150, 200);
        touch(selector, down, MotionEvent.ACTION_MOVE, 170, 230);
        touch(selector, down, MotionEvent.ACTION_UP, 170, 230);
        tapOk(selector, 300, 400);

        assertNotNull(reported);
        assertEquals(new RectF(120, 205, 220, 255), reported);
    }

    /**
     * Drags a corner of a 100 x 50 image, red on the left and blue on the right, from (fromX,
     * fromY) to (toX, fromY) and returns the colour at the top-left of the image OK reports.
     */
    private int dragCornerAcross(SDSelector selector, float fromX, float fromY, float toX) {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Canvas canvas = new Canvas(picture);
        // Clipping to the right half before drawColor leaves x 0 to 49 red and x 50 to 99 blue.
        canvas.clipRect(50, 0, 100, 50);
        canvas.drawColor(Color.BLUE);
        // Centred: (250,175)-(350,225).
        selector.setBitmap(true, picture, 0);
        selector.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)), 1f);
        long down = SystemClock.uptimeMillis();
        touch(selector, down, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(selector, down, MotionEvent.ACTION_MOVE, toX, fromY);
        touch(selector, down, MotionEvent.ACTION_UP, toX, fromY);
        // Clearing image first ensures the pixel read below comes from this drag's OK and not from
        // an earlier call.
        image = null;
        tapOk(selector, 600, 400);
        // Pixel (0, 0) of the reported bitmap is blue only if the left and right halves were
        // swapped.
        return image.getPixel(0, 0);
    }

    @Test
    public void aCornerDraggedPastTheOppositeSideMirrorsTheImageSideways() {
        SDSelector selector = selector(600, 400);
        // Top-left, top-right, bottom-right and bottom-left, each across the opposite side.
        assertEquals(Color.BLUE, dragCornerAcross(selector, 250, 175, 360));
        assertEquals(Color.BLUE, dragCornerAcross(selector, 350, 175, 240));
        assertEquals(Color.BLUE, dragCornerAcross(selector, 350, 225, 240));
        assertEquals(Color.BLUE, dragCornerAcross(selector, 250, 225, 360));
    }
}
