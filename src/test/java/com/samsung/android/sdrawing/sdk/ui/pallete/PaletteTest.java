package com.samsung.android.sdrawing.sdk.ui.pallete;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdrawing.sdk.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The colour views, laid out and drawn as a host does, then touched. */
@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    private int picked;

    /** Measures with the same specs each time, lays out (width by half of it, or 0: as measured), draws. */
    private static Bitmap lay(View view, int width) {
        view.measure(0, 0);
        view.layout(0, 0, width > 0 ? width : view.getMeasuredWidth(),
                width > 0 ? width / 2 : view.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Presses, moves and releases at the point of the band at the given Canvas angle. */
    private static void touchBand(ColorHueSaturationView view, float radius, double degrees) {
        float c = view.getHueStrokeWidth() / 2 + radius;
        float x = (float) (c + radius * Math.cos(Math.toRadians(degrees)));
        float y = (float) (c + radius * Math.sin(Math.toRadians(degrees)));
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(down, down + 20, action, x, y, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    private float pickedHue() {
        float[] hsv = new float[3];
        Color.colorToHSV(picked, hsv);
        return hsv[0];
    }

    @Test
    public void hueBandPicksTheHueItShowsAndFollowsANewRadius() {
        ColorHueSaturationView view = new ColorHueSaturationView(RuntimeEnvironment.getApplication());
        view.setOnColorChangedListener((color, notify, finished) -> picked = color);
        // A half band from the top (-90) round the right to the bottom: hue 180 shows at its middle.
        view.setHueStartAngle(-90);
        view.setHueSweepAngle(180);
        Bitmap shot = lay(view, 0);
        float radius = shot.getWidth() / 2f - view.getHueStrokeWidth() / 2;
        touchBand(view, radius, 0);
        assertEquals(180, pickedHue(), 2);
        // A colour set in code puts the selector's white ring where the band shows its hue: red, top.
        view.setColor(Color.RED);
        float c = view.getHueStrokeWidth() / 2 + radius;
        float ring = (view.getHueStrokeWidth() - DensityUtils.dpToPx(3)) / 2;
        assertEquals(Color.WHITE, lay(view, 0).getPixel((int) c, (int) (c - radius - ring)));

        // A larger band, set once laid out: its new part takes touches, and the inner arc grows.
        view.setHueRadius(radius * 1.5f);
        shot = lay(view, 0);
        picked = 0;
        touchBand(view, radius * 1.5f, 45);
        assertEquals(270, pickedHue(), 2);
        c = view.getHueStrokeWidth() / 2 + radius * 1.5f;
        assertEquals(255, Color.alpha(shot.getPixel((int) (c - radius * 1.1f), (int) c)));
    }

    @Test
    public void pickerStripShowsTheHueATouchPicksAfterAResize() {
        ColorPickerView view = new ColorPickerView(RuntimeEnvironment.getApplication());
        view.setOnColorChangedListener((color, fromUser) -> picked = color);
        view.setColor(Color.RED);
        lay(view, 200);
        Bitmap shot = lay(view, 400);
        // Three quarters along the hue strip, whose left edge is 360 and right edge 0.
        int y = (int) view.getDrawingOffset() + 8;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, y, 0);
        view.onTouchEvent(event);
        event.recycle();
        float[] hsv = new float[3];
        Color.colorToHSV(shot.getPixel(300, y), hsv);
        assertEquals(pickedHue(), hsv[0], 3);
    }

    @Test
    public void circleGridDropsRowsBeyondTheNewColours() {
        CircleGridView grid = new CircleGridView(RuntimeEnvironment.getApplication());
        grid.setColors(new int[] { Color.RED, Color.GREEN, Color.BLUE, Color.BLACK }, 2);
        grid.setColors(new int[] { Color.YELLOW }, 1);
        assertEquals(1, ((ViewGroup) grid.getChildAt(0)).getChildCount());
    }
}
