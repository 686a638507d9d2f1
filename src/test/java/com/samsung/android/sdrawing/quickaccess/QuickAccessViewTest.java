/*
 * Checks the floating dial against a real main screen. The test finds the SDSurface among the main
 * layout's children and draws one stroke on it. It then adds a QuickAccessView bound to the
 * surface's tool and history managers. Tap points are computed in polar form around the dial's
 * centre with at(), and the asserts read the layer bitmap and the current tool type.
 */
package com.samsung.android.sdrawing.quickaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.SDrawingActivity;
import com.samsung.android.sdrawing.ToolSettingsPrefs;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The floating dial shown over the main screen, driving the surface's history and tools. */
@RunWith(RobolectricTestRunner.class)
public class QuickAccessViewTest {

    private static void touch(View view, long down, int action, float x, float y) {
        // The event time is 20 ms after the down time. DOWN and UP from tap share one down time,
        // so they form a single gesture.
        MotionEvent event = MotionEvent.obtain(down, down + 20, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, MotionEvent.ACTION_UP, x, y);
    }

    /** A point of the dial at the given Canvas angle and distance from its centre. */
    private static float[] at(float c, double degrees, float distance) {
        // Canvas angles grow clockwise because y points down: 0 is to the right and 90 is below
        // the centre. For example, c = 100, 90 degrees and distance 10 give (100, 110).
        double rad = Math.toRadians(degrees);
        return new float[] { (float) (c + distance * Math.cos(rad)), (float) (c + distance * Math.sin(rad)) };
    }

    @Test
    public void undoArcUndoesAStrokeAndAToolSlotSelectsItsTool() {
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        SDrawingActivity activity = Robolectric.buildActivity(SDrawingActivity.class).setup().get();
        ViewGroup main = activity.findViewById(R.id.main_layout);
        // If no child is an SDSurface this stays null and the layer lookup below throws, failing
        // the test.
        SDSurface surface = null;
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof SDSurface) {
                surface = (SDSurface) main.getChildAt(i);
            }
        }
        Bitmap layer = surface.getLayerManager().getLayers()
                .get(surface.getLayerManager().getCurrentLayerId()).getBitmap();
        // An immutable copy of the still-empty layer, taken before any drawing, is the reference
        // that undo must restore exactly.
        Bitmap blank = layer.copy(layer.getConfig(), false);
        long down = SystemClock.uptimeMillis();
        // Down, move and up at y = 200, from x 40 to 200, make one horizontal stroke on the
        // current layer.
        touch(surface, down, MotionEvent.ACTION_DOWN, 40, 200);
        touch(surface, down, MotionEvent.ACTION_MOVE, 120, 200);
        touch(surface, down, MotionEvent.ACTION_UP, 200, 200);
        assertFalse(layer.sameAs(blank));

        QuickAccessView dial = new QuickAccessView(activity);
        dial.bindManagers(surface.getToolManager(), surface.getHistoryManager());
        main.addView(dial, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Idling lets layout run, so the dial has the width and height the screen bitmap needs.
        ShadowLooper.idleMainLooper();
        Bitmap screen = Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw builds the controls and folds the dial to its centre; a tap unfolds it.
        dial.draw(new Canvas(screen));
        int radius = activity.getResources().getDimensionPixelSize(R.dimen.quick_access_view_radius);
        // The centre sits 5dp of padding in, less the 1dp shadow offset.
        float center = radius + DensityUtils.dpToPx(5) - DensityUtils.dpToPx(1);
        // This tap is what unfolds the dial. The second draw lays out the unfolded controls before
        // any arc is tapped.
        tap(dial, center, center);
        dial.draw(new Canvas(screen));

        // Undo covers 120 to 150 degrees, between 0.74 and 1 radius.
        float[] undo = at(center, 135, radius * 0.87f);
        // 0.87 radius is the middle of the 0.74 to 1 band, and 135 degrees is the middle of the
        // undo arc, so small rounding in the centre cannot push the tap out.
        tap(dial, undo[0], undo[1]);
        assertTrue(layer.sameAs(blank));

        // Tool slot 1 (bottom, 45 to 134 degrees) holds the soft eraser 252.
        float[] slot = at(center, 90, radius * 0.47f);
        tap(dial, slot[0], slot[1]);
        assertEquals(252, surface.getToolManager().getCurrentToolType());
        // Slots 0 (right) and 2 (left) hold the pen 151 and the brush 101.
        slot = at(center, 0, radius * 0.47f);
        tap(dial, slot[0], slot[1]);
        assertEquals(151, surface.getToolManager().getCurrentToolType());
        slot = at(center, 180, radius * 0.47f);
        tap(dial, slot[0], slot[1]);
        assertEquals(101, surface.getToolManager().getCurrentToolType());
    }
}
