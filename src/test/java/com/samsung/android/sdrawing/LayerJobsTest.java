/*
 * Robolectric tests of the layer panel opened from the tool menu's layer button. They cover adding
 * up to the limit, deleting, duplicating, merging, locking, hiding, clearing, reordering by drag,
 * scrolling during a drag and loading a picture as a layer. Before each test the help and tutorial
 * preferences are prepared, then the activity is built. Helpers idle the main looper after each
 * tap so posted work and list layout finish before assertions. painted counts non-transparent
 * pixels, which lets strokes be compared by coverage rather than by exact pixels.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.ui.layer.SDLayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The layer panel's jobs, run from the layer button of the tool menu. */
@RunWith(RobolectricTestRunner.class)
public class LayerJobsTest {

    private ActivityController<SDrawingActivity> controller;
    private SDrawingActivity activity;
    private SDLayerManager layers;

    @Before
    public void start() {
        // Preferences are written before buildActivity so setup reads them.
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        DrawingJobsTest.tutorialsSeen();
        controller = Robolectric.buildActivity(SDrawingActivity.class).setup();
        activity = controller.get();
        // Posted startup work runs before the layer manager is read.
        ShadowLooper.idleMainLooper();
        layers = activity.drawingSurface.getLayerManager();
    }

    private SDLayerView openLayers() {
        activity.toolMenu.layerButton.performClick();
        ShadowLooper.idleMainLooper();
        // The panel is the activity's layerView field, filled once the layer button has been
        // handled.
        return activity.layerView;
    }

    private ListView list() {
        return (ListView) activity.layerView.findViewById(ViewIdResources.layer_list);
    }

    /** The row's view with this id, after the list has laid out its rows. */
    private View row(int position, int id) {
        ShadowLooper.idleMainLooper();
        return list().getChildAt(position - list().getFirstVisiblePosition()).findViewById(id);
    }

    private void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private int layerAt(int position) {
        // Row order comes from the adapter; each item is an SDLayer, and its id is returned.
        return ((SDLayer) list().getAdapter().getItem(position)).getId();
    }

    /**
     * Feeds a horizontal stroke straight to the surface's onTouchEvent at height y, through x 60,
     * 140 and 220.
     */
    private void stroke(float y) {
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            activity.drawingSurface.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    actions[i], 60 + 80 * i, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Visits every pixel, so the cost grows with width times height.
     */
    private static int painted(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    private Bitmap bitmap(int layerId) {
        return layers.getLayers().get(layerId).getBitmap();
    }

    /**
     * Renders the surface into a fresh bitmap of its size so two renderings can be compared with
     * sameAs.
     */
    private Bitmap screen() {
        View surface = activity.drawingSurface;
        Bitmap shot = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(shot));
        return shot;
    }

    private DialogFragment layerOptions() {
        tap(activity.layerView.findViewById(ViewIdResources.menulayer));
        // Executing pending transactions makes the dialog fragment findable by its tag at once
        // rather than after the looper runs.
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("show_layer_option");
    }

    /**
     * There is one layer at start, so delete is disabled. Nine adds reach the limit of 10, shown
     * by a toast, and add turns off. Rows list the newest layer first, so row r holds id 10 minus
     * r: row 3 is layer 7.
     */
    @Test
    public void addUpToTheLimitSelectARowAndDeleteTheCurrentLayer() {
        SDLayerView panel = openLayers();
        View add = panel.findViewById(ViewIdResources.layer_add_btn);
        View delete = panel.findViewById(ViewIdResources.layer_delete_btn);
        assertFalse(delete.isEnabled());
        for (int i = 0; i < 9; i++) {
            tap(add);
        }
        assertEquals(10, layers.getLayerCount());
        assertEquals("Layer limit reached max 10.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isEnabled());
        assertEquals(10, layers.getCurrentLayerId());

        tap(row(3, ViewIdResources.bitmap_container));
        assertEquals(7, layers.getCurrentLayerId());
        tap(delete);
        assertFalse(layers.getLayers().containsKey(7));
        assertEquals(9, list().getAdapter().getCount());
        // Dropping below the limit re-enables add. Eight more deletes leave the single layer,
        // which cannot be deleted.
        assertTrue(add.isEnabled());
        for (int i = 0; i < 8; i++) {
            tap(delete);
        }
        assertEquals(1, layers.getLayerCount());
        assertFalse(delete.isEnabled());
    }

    /**
     * The stroke goes on layer 1, and the duplicate becomes layer 2 with identical pixels. The
     * second stroke lands on layer 2, which then holds layer 1's pixels plus the new stroke.
     * Merging all must therefore give exactly layer 2's count.
     */
    @Test
    public void duplicateCopiesTheCurrentLayerAndMergeAllJoinsEveryLayer() {
        stroke(200);
        openLayers();
        tap(layerOptions().getDialog().findViewById(ViewIdResources.duplicate_view));
        assertEquals(2, layers.getLayerCount());
        assertTrue(bitmap(2).sameAs(bitmap(1)));

        stroke(300);
        int expected = painted(bitmap(2));
        assertTrue(expected > painted(bitmap(1)));
        tap(layerOptions().getDialog().findViewById(ViewIdResources.merge_view));
        assertEquals(1, layers.getLayerCount());
        assertEquals(1, list().getAdapter().getCount());
        assertEquals(expected, painted(bitmap(layers.getCurrentLayerId())));
        // After a merge, undo is disabled.
        assertFalse(activity.findViewById(R.id.menu_undo).isEnabled());

        // Merging again with one layer left only shows a toast.
        tap(layerOptions().getDialog().findViewById(ViewIdResources.merge_view));
        assertEquals("There is only one layer.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With the panel's listener set to null, each job must still reach the layer manager.
     */
    @Test
    public void withNoLayerListenerAddMergeLockAndHideStillWork() {
        SDLayerView panel = openLayers();
        panel.setLayerChngListener(null);
        tap(panel.findViewById(ViewIdResources.layer_add_btn));
        assertEquals(2, layers.getLayerCount());
        tap(layerOptions().getDialog().findViewById(ViewIdResources.merge_view));
        assertEquals(1, layers.getLayerCount());
        tap(row(0, ViewIdResources.layer_lock_btn));
        assertTrue(layers.getLayers().get(layerAt(0)).isLocked());
        tap(row(0, ViewIdResources.layer_visibility_btn));
        assertFalse(layers.getLayers().get(layerAt(0)).isVisible());
    }

    /**
     * The options dialog is open when the activity is recreated, and the new activity must not
     * restore it.
     */
    @Test
    public void layerOptionsShownWhenTheScreenIsRecreatedCloseWithIt() {
        openLayers();
        layerOptions();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("show_layer_option"));
    }

    @Test
    public void lockedLayerTakesNoStrokeHiddenLayerIsNotShownClearEmptiesIt() {
        // Taken before any stroke, to compare with the screen while the only layer is hidden.
        Bitmap blank = screen();
        stroke(200);
        openLayers();
        int before = painted(bitmap(1));
        assertTrue(before > 0);
        ImageView preview = (ImageView) row(0, ViewIdResources.layer_preview);
        // The row preview shows the layer's own bitmap object rather than a copy, so it follows
        // every change to the layer.
        assertSame(bitmap(1), ((BitmapDrawable) preview.getDrawable()).getBitmap());

        // While locked, the row's button is selected and a stroke leaves the pixel count
        // unchanged; after unlocking, the same stroke adds pixels.
        tap(row(0, ViewIdResources.layer_lock_btn));
        assertTrue(row(0, ViewIdResources.layer_lock_btn).isSelected());
        stroke(300);
        assertEquals(before, painted(bitmap(1)));
        tap(row(0, ViewIdResources.layer_lock_btn));
        stroke(300);
        assertTrue(painted(bitmap(1)) > before);

        // Hiding the only layer makes the screen match the blank shot. The visibility button is
        // selected while the layer is hidden.
        tap(row(0, ViewIdResources.layer_visibility_btn));
        assertTrue(screen().sameAs(blank));
        assertTrue(row(0, ViewIdResources.layer_visibility_btn).isSelected());
        tap(row(0, ViewIdResources.layer_visibility_btn));
        assertFalse(screen().sameAs(blank));

        // Clear empties the layer and is recorded for undo.
        tap(row(0, ViewIdResources.layer_clear_btn));
        assertEquals(0, painted(bitmap(1)));
        assertTrue(activity.findViewById(R.id.menu_undo).isEnabled());
    }

    /** Long-presses the row at 'from' of the layer panel's list and drags it onto the row at 'to'. */
    static void drag(ListView list, int from, int to) {
        ShadowLooper.idleMainLooper();
        // The target height is 5 px below the top of row 'to', so the drop falls inside that row.
        dragTo(list, from, list.getChildAt(to).getTop() + 5);
    }

    /** Long-presses the row at 'from' and drags it to height y of the list, then lets it go. */
    private static void dragTo(ListView list, int from, float y) {
        View first = list.getChildAt(from);
        // Touches a quarter of the way across the row and 5 px below its top.
        float x = first.getWidth() / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, first.getTop() + 5, 0));
        // Advancing the looper one second lets the long-press timer fire before the move. The move
        // and up are stamped 1100 and 1200 ms after the down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Two adds give rows 3, 2 and 1 from the top. Dragging row 0 onto row 2 gives 2, 1, 3, and the
     * dragged layer stays current.
     */
    @Test
    public void longPressAndDragMovesALayerDownTheList() {
        SDLayerView panel = openLayers();
        tap(panel.findViewById(ViewIdResources.layer_add_btn));
        tap(panel.findViewById(ViewIdResources.layer_add_btn));
        drag(list(), 0, 2);
        assertEquals(2, layerAt(0));
        assertEquals(1, layerAt(1));
        assertEquals(3, layerAt(2));
        assertEquals(3, layers.getCurrentLayerId());
    }

    /**
     * Ten layers overflow the list, which starts unscrolled with its first row at the top.
     * Releasing 5 px above the bottom puts the row in the bottom band, and the scroll must leave
     * the first row above the top edge.
     */
    @Test
    public void aRowDraggedIntoTheBottomBandOfTheListScrollsIt() {
        SDLayerView panel = openLayers();
        for (int i = 0; i < 9; i++) {
            tap(panel.findViewById(ViewIdResources.layer_add_btn));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, list().getChildAt(0).getTop());
        // Let go at once: under the host, each scroll step posted while the drag lasts runs at the
        // same moment as the one before, without end.
        dragTo(list(), 0, list().getHeight() - 5);
        assertTrue(list().getChildAt(0).getTop() < 0);
    }

    @Test
    public void pictureFromTheOptionMenuBecomesANewLayer() throws Exception {
        // A 40 by 40 red PNG is written into the public Pictures folder for the picker dialog to
        // list.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "red.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(activity.toolMenu.optionButton);
        tap(activity.optionalMenu.findViewById(R.id.template));
        // The media dialog's "Open image", then the one image in Pictures.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, layers.getLayerCount());
        // The new layer must be current and show red at the canvas centre; the panel list grows to
        // match.
        assertEquals(Color.RED, bitmap(layers.getCurrentLayerId()).getPixel(layers.getWidth() / 2, layers.getHeight() / 2));
        assertEquals(2, list().getAdapter().getCount());

        // A path with no file must return false and leave the layer count unchanged.
        assertFalse(activity.layerView.addLayerFromFile(new File(folder, "missing.png").getPath()));
        assertEquals(2, layers.getLayerCount());
    }
}
