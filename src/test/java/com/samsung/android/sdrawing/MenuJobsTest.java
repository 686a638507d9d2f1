/*
 * Robolectric tests of the main screen's menus. They cover hiding the menu bar, selection mode,
 * trace, symmetry, inserting a picked picture, copying and pasting a selection, and network
 * drawing through a local NetworkRelay. Each test starts the activity with help and tutorials
 * marked seen. When a test has started the relay, @After stops it and clears its port property.
 * Gestures are fed straight to the surface's onTouchEvent. The helpers answer the image picker,
 * read the drawing mode through two private fields, and find the okay button by its colour on a
 * rendered frame.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.samsung.android.sdrawing.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.network.NetworkManager;
import com.samsung.android.sdrawing.sdk.trace.SDTraceManager;
import com.samsung.android.sdrawing.stubs.NetworkRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/** Selection, trace, symmetry, insert and network drawing, run from the main screen's menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    private SDrawingActivity activity;
    private SDToolMenu menu;
    private SDLayerManager layers;
    /**
     * Set only by connect, so tests that never connect leave it null.
     */
    private NetworkRelay relay;

    @Before
    public void start() {
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        DrawingJobsTest.tutorialsSeen();
        activity = Robolectric.buildActivity(SDrawingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        menu = activity.toolMenu;
        layers = activity.drawingSurface.getLayerManager();
    }

    @After
    public void stopRelay() {
        if (relay != null) {
            relay.stop();
            // The port property is cleared so a later test in the same JVM does not pick up a
            // stopped relay.
            System.clearProperty(NetworkManager.RELAY_PORT);
        }
    }

    private void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the "More" menu and taps its entry with this id. */
    private void more(int entryId) {
        tap(menu.optionButton);
        tap(menu.optionMenuView.findViewById(entryId));
    }

    /**
     * One gesture shares its down time, and each event gets the current uptime as its event time.
     */
    private void touch(long down, int action, float x, float y) {
        activity.drawingSurface.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Strokes 60 px to the right from (x, y) in two 30 px moves.
     */
    private void stroke(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        touch(down, MotionEvent.ACTION_MOVE, x + 30, y);
        touch(down, MotionEvent.ACTION_MOVE, x + 60, y);
        touch(down, MotionEvent.ACTION_UP, x + 60, y);
        ShadowLooper.idleMainLooper();
    }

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

    private Bitmap currentLayer() {
        return layers.getLayers().get(layers.getCurrentLayerId()).getBitmap();
    }

    /** The drawing mode the surface last handed to its SDCanvas (and so to the core). */
    private int drawingMode() throws Exception {
        // Reads the surface's private sdCanvas, then that object's private drawingMode field.
        Field canvasField = SDSurface.class.getDeclaredField("sdCanvas");
        canvasField.setAccessible(true);
        Object canvas = canvasField.get(activity.drawingSurface);
        Field mode = canvas.getClass().getDeclaredField("drawingMode");
        mode.setAccessible(true);
        return mode.getInt(canvas);
    }

    private File picture(int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // Every call overwrites the same file in the app cache folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the image picker that the insert entry started. */
    private void pickResult(int resultCode, File file) {
        // Checks that the insert entry started an ACTION_GET_CONTENT request with the activity's
        // import code, then returns the result. A null file sends no data intent, as a cancelled
        // pick does.
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(activity.requestImport, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        shadow.receiveResult(started.intent, resultCode,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** Drags a selection box on the surface. */
    private void box() {
        // The box runs from (40, 80) to (130, 230), so the selection's third and fourth values
        // must exceed its first and second.
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, 40, 80);
        touch(down, MotionEvent.ACTION_MOVE, 130, 230);
        touch(down, MotionEvent.ACTION_UP, 130, 230);
    }

    /** Taps the okay button, the green placeholder drawn under the paste area. */
    private void tapOkay() {
        View surface = activity.drawingSurface;
        Bitmap shot = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.draw(new Canvas(shot));
        // The centroid is the sum of the matching coordinates divided by their count. A 10 by 10
        // block at 10 to 19 gives sx 1450 and n 100, so it taps (14, 14). n is asserted positive
        // before the division.
        long sx = 0, sy = 0, n = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                if (shot.getPixel(x, y) == 0xFF2E7D32) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        assertTrue(n > 0);
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, sx / n, sy / n);
        touch(down, MotionEvent.ACTION_UP, sx / n, sy / n);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the file button's delayed tap and waits, in real time, until a next tap is a new one. */
    private static void waitPastDoubleTap() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        LockSupport.parkNanos(300_000_000L);
    }

    /**
     * Two quick taps hide the menu bar but keep the file button shown. A later single tap opens
     * the file menu, whose entry then reads show bar and brings the bar back.
     */
    @Test
    public void fileDoubleTapAndFileEntryHideAndShowTheRestOfTheMenuBar() {
        View bar = activity.findViewById(R.id.SDMenuLayout);
        tap(menu.fileButton);
        tap(menu.fileButton);
        waitPastDoubleTap();
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(menu.fileButton.isShown());

        tap(menu.fileButton);
        waitPastDoubleTap();
        View entry = menu.fileMenuView.findViewById(R.id.hide_or_show_menu_bar_button);
        assertEquals(activity.getString(R.string.show_bar),
                ((TextView) entry.findViewById(R.id.hide_or_show_menu_bar_txt)).getText().toString());
        tap(entry);
        assertTrue(bar.isShown());
    }

    /**
     * Picking the colour picker leaves selection mode, clears the area to -1 and deselects the
     * selection button. The selection popup view re-enters selection mode without reselecting the
     * picker.
     */
    @Test
    public void selectionButtonAndPopupToggleSelectionWhichExcludesThePicker() {
        tap(menu.selectionButton);
        assertTrue(activity.selectionMode);
        assertTrue(menu.selectionButton.isSelected());
        box();
        float[] box = activity.drawingSurface.getSelectionArea();
        assertTrue(box[2] > box[0] && box[3] > box[1]);

        tap(activity.findViewById(R.id.menu_color_picker));
        assertFalse(activity.selectionMode);
        assertFalse(menu.selectionButton.isSelected());
        assertEquals(-1f, activity.drawingSurface.getSelectionArea()[0], 0);

        tap(activity.selectionView);
        assertTrue(activity.selectionMode);
        assertFalse(activity.findViewById(R.id.menu_color_picker).isSelected());
        tap(menu.selectionButton);
        assertFalse(activity.selectionMode);
        assertFalse(activity.selectionView.isSelected());
    }

    @Test
    public void traceEntryLoadsAPictureWhoseOpacityAndVisibilityChange() {
        more(R.id.trace);
        assertEquals(View.VISIBLE, menu.toolContainer.getVisibility());
        assertEquals(View.VISIBLE, menu.traceButton.getVisibility());
        assertTrue(menu.isShowing());
        SDTraceManager trace = activity.drawingSurface.getTraceManager();
        // Taps the first picture in the trace list to load it onto the trace layer.
        tap(((ViewGroup) activity.traceTool.findViewById(ViewIdResources.trace_list)).getChildAt(0));
        assertTrue(trace.isTraceVisible());
        Bitmap shown = trace.getTraceLayer().getBitmap();
        int alpha = Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertNotEquals(0, alpha);

        View opacity = activity.traceTool.findViewById(ViewIdResources.seekbar_tool_property);
        // One DPAD_RIGHT step on the opacity seek bar raises the centre alpha. The same bitmap
        // object is read again, so the trace layer changes in place.
        opacity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)) > alpha);
        tap(activity.traceTool.findViewById(ViewIdResources.trace_visibility_btn));
        assertFalse(trace.isTraceVisible());

        // Closing the trace tool hides the tool container and the menu.
        tap(menu.traceMenuView.findViewById(R.id.close_tools_window));
        assertEquals(View.GONE, menu.toolContainer.getVisibility());
        assertFalse(menu.isShowing());
    }

    /** Painted pixels in the quarters of the current layer: upper left, upper right, lower left, lower right. */
    private int[] quarters() {
        // q % 2 picks the column and q / 2 the row. For an 800 by 600 layer, quarter 3 starts at
        // (400, 300). With an odd size, the last column or row is left out.
        Bitmap page = currentLayer();
        int w = page.getWidth() / 2, h = page.getHeight() / 2;
        int[] n = new int[4];
        for (int q = 0; q < 4; q++) {
            n[q] = painted(Bitmap.createBitmap(page, q % 2 * w, q / 2 * h, w, h));
        }
        return n;
    }

    @Test
    public void symmetryMirrorsTheStrokeIntoTheFourQuartersAndCloseMakesItSingle() throws Exception {
        // The concentric button is selected, and the stroke from (20, 100) to (80, 100) in the
        // upper left quarter must appear with equal counts in all four quarters.
        more(R.id.symmetry);
        assertEquals(View.VISIBLE, menu.symmetryButton.getVisibility());
        View mirror = activity.symmetryTool.findViewById(ViewIdResources.symmetry_concentric_btn);
        tap(mirror);
        assertTrue(mirror.isSelected());
        stroke(20, 100);
        assertEquals(4, drawingMode());
        int[] mirrored = quarters();
        assertTrue(mirrored[0] > 0);
        assertArrayEquals(new int[] { mirrored[0], mirrored[0], mirrored[0], mirrored[0] }, mirrored);

        // Closing the tool turns the mirror off. A new stroke then adds only to the upper left
        // quarter, and the other three quarters keep their counts.
        tap(menu.symmetryMenuView.findViewById(R.id.close_tools_window));
        assertEquals(1, drawingMode());
        assertFalse(mirror.isSelected());
        assertEquals(View.GONE, menu.toolContainer.getVisibility());
        stroke(20, 100);
        int[] single = quarters();
        assertTrue(single[0] > mirrored[0]);
        assertArrayEquals(new int[] { mirrored[1], mirrored[2], mirrored[3] }, new int[] { single[1], single[2], single[3] });
    }

    @Test
    public void insertedPictureIsPlacedAndPastedWithTheOkayButton() throws Exception {
        more(R.id.insert);
        assertEquals(View.VISIBLE, menu.insertButton.getVisibility());
        // A blue picture is returned from the picker; insertion stays active until the okay button
        // pastes it at the canvas centre.
        pickResult(Activity.RESULT_OK, picture(Color.BLUE));
        assertTrue(activity.drawingSurface.isInsertionEnabled());
        assertTrue(menu.insertButton.isSelected());
        tapOkay();
        assertFalse(activity.drawingSurface.isInsertionEnabled());
        assertFalse(menu.insertButton.isSelected());
        assertEquals(Color.BLUE, currentLayer().getPixel(layers.getWidth() / 2, layers.getHeight() / 2));
    }

    @Test
    public void selectionPopupCopiesTheLayerOrAllLayersAndPastesWithTheOkayButton() {
        // The first stroke goes on layer 1 and the second, on a new layer, lies 100 px lower. Both
        // sit inside the selection box.
        stroke(50, 100);
        int first = painted(currentLayer());
        tap(menu.layerButton);
        tap(activity.layerView.findViewById(ViewIdResources.layer_add_btn));
        stroke(50, 200);
        int second = painted(currentLayer());
        tap(menu.selectionButton);
        box();
        assertTrue(menu.selectionPopup.isShowing());
        // Paste stays disabled until something is copied.
        assertFalse(menu.pasteButton.isEnabled());
        // Copy takes only the current layer's pixels in the box, and copy all takes both layers,
        // whose strokes do not overlap.
        tap(menu.copyButton);
        assertEquals(second, painted(layers.getCopyBuffer()));
        tap(menu.copyAllButton);
        assertEquals(first + second, painted(layers.getCopyBuffer()));

        // The popup's cross closes it and clears the selection area.
        tap(menu.selectionPopup.getContentView().findViewById(ViewIdResources.cross_pop));
        assertFalse(menu.selectionPopup.isShowing());
        assertEquals(-1f, activity.drawingSurface.getSelectionArea()[0], 0);
        box();
        tap(menu.pasteButton);
        tapOkay();
        // The layer gains the whole buffer on top of its own stroke, so the pasted copy does not
        // overlap that stroke.
        assertEquals(first + 2 * second, painted(currentLayer()));
    }

    @Test
    public void cancelledPickIsMarkedAndTheCloseButtonLeavesInsertion() throws Exception {
        // A cancelled pick leaves the insert button unselected.
        more(R.id.insert);
        pickResult(Activity.RESULT_CANCELED, null);
        assertFalse(menu.insertButton.isSelected());

        more(R.id.insert);
        pickResult(Activity.RESULT_OK, picture(Color.BLUE));
        assertTrue(activity.drawingSurface.isInsertionEnabled());
        // Closing the insert tool ends insertion without pasting, so the layer stays empty.
        tap(menu.insertMenuView.findViewById(R.id.close_tools_window));
        assertFalse(activity.drawingSurface.isInsertionEnabled());
        assertEquals(View.GONE, menu.toolContainer.getVisibility());
        assertEquals(0, painted(currentLayer()));
    }

    private void connect() throws Exception {
        if (relay == null) {
            relay = new NetworkRelay();
            // start(0) returns the port the relay listens on. It goes into the system property
            // before the entry is tapped, so the activity's NetworkManager connects to it.
            System.setProperty(NetworkManager.RELAY_PORT, String.valueOf(relay.start(0)));
        }
        more(R.id.network_drawing_enable);
    }

    private android.app.DialogFragment canvasSizeDialog() {
        return (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("canvas_size_dialog");
    }

    /**
     * The state after a disconnect: network mode off, network button gone, and the option menu
     * offering enable rather than disable.
     */
    private void assertLocalMenu() {
        assertFalse(activity.networkMode);
        assertEquals(View.GONE, menu.networkButton.getVisibility());
        assertEquals(View.VISIBLE, menu.optionMenuView.findViewById(R.id.network_drawing_enable).getVisibility());
        assertEquals(View.GONE, menu.optionMenuView.findViewById(R.id.network_drawing_disable).getVisibility());
    }

    @Test
    public void networkDrawingShowsAPeersStrokesUntilStopped() throws Exception {
        connect();
        assertTrue(activity.networkMode);
        assertEquals(View.VISIBLE, menu.networkButton.getVisibility());
        assertEquals(View.VISIBLE, menu.optionMenuView.findViewById(R.id.network_drawing_disable).getVisibility());
        // Starting network drawing first asks whether to save. Declining opens the canvas size
        // dialog, which is dismissed here.
        AlertDialog askSave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.save), askSave.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        tap(askSave.getButton(DialogInterface.BUTTON_NEGATIVE));
        canvasSizeDialog().dismiss();
        ShadowLooper.idleMainLooper();

        NetworkManager peer = new NetworkManager(RuntimeEnvironment.getApplication(), 2, null);
        // The peer uses the same canvas size, and its four events run along y 120 through x 40,
        // 80, 120 and 160.
        peer.setCanvasSize(null, layers.getWidth(), layers.getHeight());
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            peer.sendTouchEvent(MotionEvent.obtain(down, down + i, actions[i], 40 + 40 * i, 120, 0));
        }
        // Waits until the peer's stroke has travelled through the relay and painted the current
        // layer.
        waitFor(() -> painted(currentLayer()) > 0);

        // The network popup's exit asks disconnect & save / disconnect / cancel; cancel stays.
        tap(menu.networkButton);
        tap(menu.networkMenuView.findViewById(R.id.network_drawing_exit));
        AlertDialog askStop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.disconnect_save), askStop.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        tap(askStop.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(activity.networkMode);

        // File > New on the changed canvas asks the same (mode 7); disconnect gives a new canvas.
        tap(menu.fileButton);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        tap(menu.fileMenuView.findViewById(R.id.new_file_button));
        askStop = ShadowAlertDialog.getLatestAlertDialog();
        // Here the neutral button is cancel, and the negative one disconnects and opens the canvas
        // size dialog for a new canvas.
        assertEquals(activity.getString(R.string.action_cancel), askStop.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        tap(askStop.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertLocalMenu();
        assertTrue(canvasSizeDialog().isAdded());
        // The peer is released so nothing is left connected to the relay, which @After then stops.
        peer.release();
    }

    @Test
    public void backInTheSavePromptOfAStartDisconnects() throws Exception {
        connect();
        assertTrue(activity.networkMode);
        AlertDialog askSave = ShadowAlertDialog.getLatestAlertDialog();
        // Back is sent as a key down then a key up. The save prompt must close and take the screen
        // back to local drawing.
        askSave.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        askSave.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertLocalMenu();
        assertFalse(askSave.isShowing());
    }
}
