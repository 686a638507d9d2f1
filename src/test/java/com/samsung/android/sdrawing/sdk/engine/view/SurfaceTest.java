/*
 * Builds an SDSurface on a plain Activity after loading the native core and gives it no-op mode,
 * tap, symmetry and history listeners. It then measures and lays the surface out at 720 x 1280, so
 * touches and draws map one-to-one onto the canvas. The tests drive it through touch events, the
 * canvas size dialog, insertion mode and the trace manager. Results are checked in layer pixels or
 * screen pixels.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.samsung.android.sdrawing.sdk.R;
import com.samsung.android.sdrawing.sdk.SDrawing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The surface as the activity hosts it: 720x1280 on screen, the default canvas 720x1280. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceTest {
    private Activity activity;
    private SDSurface surface;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SDrawing(activity);
        surface = new SDSurface(activity, 720, 1280, new SDSurface.SurfaceModeChangeListener() {
            public void onSelectionEnabled(boolean enabled) { }
            public void onInsertionEnabled(boolean enabled) { }
            public void onColorPickerEnabled(boolean enabled) { }
        });
        surface.setSurfaceTapListener(new SDSurface.SDSurfaceTapListener() {
            public boolean onSurfaceTouched(int layer, int action, boolean flag) { return true; }
            public boolean onSurfaceTapped(int id) { return true; }
        });
        surface.setSymmetryDisableListener(disable -> { });
        surface.getHistoryManager().setListener(() -> { });
        // Exact measure specs and a layout at (0, 0) give the view the same size as the canvas, so
        // view coordinates equal canvas coordinates.
        surface.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 720, 1280);
    }

    private void touch(long down, int action, float x, float y) {
        // All events of one gesture share its down time, and each takes the current time as its
        // event time.
        surface.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void strokeReachesTheCoreAndUndoRestoresTheLayer() {
        // Layer 1 is the layer the surface starts with; its bitmap is read directly after the
        // stroke and again after undo.
        Bitmap layer = surface.getLayerManager().getLayers().get(1).getBitmap();
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 100, 300);
        touch(down, MotionEvent.ACTION_MOVE, 200, 300);
        touch(down, MotionEvent.ACTION_MOVE, 300, 300);
        touch(down, MotionEvent.ACTION_UP, 300, 300);

        // (250, 300) lies on the stroke from x 100 to 300 at y 300, so non-zero alpha shows the
        // stroke reached the layer. After undo, the pixel is fully transparent 0.
        assertNotEquals(0, Color.alpha(layer.getPixel(250, 300)));
        assertTrue(surface.hasUnsavedChanges());
        assertTrue(surface.getHistoryManager().undo());
        assertEquals(0, layer.getPixel(250, 300));
    }

    @Test
    public void pickingAPresetResizesTheCanvas() {
        surface.showCanvasSizeDialog(activity.getFragmentManager());
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("canvas_size_dialog");
        ListView list = dialog.getDialog().findViewById(R.id.canvas_list);

        // Rows: the default (HD) first, then Full HD, Square, ... as res/raw/pre_canvas_data lists them.
        list.getAdapter().getView(2, null, list).performClick();

        // Row 2 sets both sides to 1024, and both the layer manager and layer 1's bitmap take the
        // new size.
        assertEquals(1024, surface.getLayerManager().getWidth());
        assertEquals(1024, surface.getLayerManager().getHeight());
        assertEquals(1024, surface.getLayerManager().getLayers().get(1).getBitmap().getWidth());
        // The dialog is dismissed through a fragment transaction, so pending transactions run
        // again before checking that it is no longer added.
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void insertionWithNoImageStaysOff() {
        surface.toggleInsertion(true);

        // With no image set, the toggle leaves insertion off and nothing is drawn over the centre,
        // which stays white.
        assertFalse(surface.isInsertionEnabled());
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(screen));
        assertEquals(Color.WHITE, screen.getPixel(360, 640));
    }

    @Test
    public void traceImageShowsOnTheCanvas() {
        Bitmap image = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        // An opaque blue image of canvas size, at opacity 255 and visible, covers the centre
        // pixel.
        surface.getTraceManager().setTraceBitmap(image, 255, true);

        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(360, 640));

        // Hiding the trace leaves white at the centre; the same screen bitmap is reused and fully
        // redrawn.
        surface.getTraceManager().setTraceProperties(false, 255);
        surface.draw(new Canvas(screen));
        assertEquals(Color.WHITE, screen.getPixel(360, 640));
    }
}
