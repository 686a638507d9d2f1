/*
 * Robolectric tests of the file popup's jobs on the main screen: new canvas, save, export, open
 * from the gallery and exit. Before each test, start() clears the app folder under
 * CanvasConstants.rootPath, builds the activity through a controller kept in a field and waits for
 * its loading dialog. Tests later use the controller to pause, resume, recreate or destroy the
 * activity. Work that runs off the main thread is awaited with waitUntilClosed, which sleeps and
 * idles the main looper until a given dialog closes. Dialogs are reached as fragments by tag, and
 * results are checked on disk, in toasts and in layer bitmaps.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.samsung.android.sdrawing.gallery.ui.ImageGridActivity;
import com.samsung.android.sdrawing.sdk.ViewIdResources;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

/** The file popup's jobs, each run by tapping the real views of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {

    /**
     * Kept so tests can pause, resume, recreate and destroy the activity, and can deliver results
     * to it while it is paused.
     */
    private ActivityController<SDrawingActivity> controller;
    private SDrawingActivity activity;

    @Before
    public void start() {
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        DrawingJobsTest.tutorialsSeen();
        // Clearing happens before the activity is built, because a start restores a document left
        // behind, as the last test shows.
        deleteAll(new File(CanvasConstants.rootPath));
        controller = Robolectric.buildActivity(SDrawingActivity.class).setup();
        activity = controller.get();
        // The start loads in the background; each test begins only once that dialog has closed.
        waitUntilClosed(activity.loadingDialog);
    }

    /** Lets a background load or save run until its dialog closes. */
    private static void waitUntilClosed(Dialog dialog) {
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds. The sleep gives the worker
        // thread time, and idling runs the callbacks it posts, such as closing the dialog.
        for (int i = 0; i < 250 && dialog.isShowing(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being ignored.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the dialog is still showing when the time is up.
        assertFalse(dialog.isShowing());
    }

    /** Drawings and documents of an earlier test stay in the app folder, which all tests share. */
    private static void deleteAll(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            // Children go first, because File.delete does not remove a directory that still has
            // entries.
            deleteAll(children[i]);
        }
        // The folder itself is removed too; a false result is ignored.
        file.delete();
    }

    /** Opens the file popup with the strip's file button and taps the item with this id. */
    private void fileMenu(int itemId) {
        // Idling 300 ms of looper time lets the popup's delayed work run, so its items can be
        // found and clicked.
        activity.toolMenu.fileButton.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        activity.toolMenu.fileMenuView.findViewById(itemId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends DOWN, MOVE and UP straight to the drawing surface, bypassing activity dispatch, at x
     * 100, 200 and 300 on row y; drawStroke(300) draws from (100,300) to (300,300).
     */
    private void drawStroke(int y) {
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            activity.drawingSurface.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    actions[i], 100 + 100 * i, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    private DialogFragment fragment(String tag) {
        // Returns null when no fragment has this tag, which tests use to show that a dialog did
        // not open.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void newGoesToCanvasSizeAtOnceOrAsksToSaveAChangedCanvasFirst() {
        // With no changes, New opens the canvas size dialog at once.
        fileMenu(R.id.new_file_button);
        assertNotNull(fragment("canvas_size_dialog"));
        // The new name is "Canvas_" plus one four-digit group and four two-digit groups, joined by
        // underscores.
        assertTrue(activity.fileName.matches("Canvas_\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d"));
        fragment("canvas_size_dialog").dismiss();
        ShadowLooper.idleMainLooper();

        drawStroke(300);
        // After a stroke, New asks first, and the size dialog is not shown yet.
        assertTrue(activity.drawingSurface.hasUnsavedChanges());
        fileMenu(R.id.new_file_button);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertNull(fragment("canvas_size_dialog"));
        // Choosing to save leads to the name dialog; the size dialog follows only after the save.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        SaveFileDialogFragment name = (SaveFileDialogFragment) fragment("file_input");
        name.fileNameField.setText("before new");
        name.saveButton.performClick();
        waitUntilClosed(activity.progressDialog);
        // Documents are written as "<name>.bme" in SAVE_DIRECTORY.
        assertTrue(new File(CanvasConstants.SAVE_DIRECTORY, "before new.bme").exists());
        assertNotNull(fragment("canvas_size_dialog"));
    }

    @Test
    public void everyShownEntryOfTheFilePopupHasAListener() {
        activity.toolMenu.fileButton.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The entries sit in the first child of the file popup's view; hidden entries are exempt
        // from the check.
        ViewGroup entries = (ViewGroup) activity.toolMenu.fileMenuView.getChildAt(0);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            assertTrue(entry.getVisibility() != View.VISIBLE || entry.hasOnClickListeners());
        }
    }

    @Test
    public void customSizeFormIsInReachOnASmallScreenAndSetAddsTheSize() {
        fileMenu(R.id.new_file_button);
        Dialog dialog = fragment("canvas_size_dialog").getDialog();
        ListView list = dialog.findViewById(R.id.canvas_list);
        // Number of sizes before one is added.
        int sizes = list.getCount();
        dialog.findViewById(R.id.add_new_canvas).performClick();
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        // Each view must be fully on screen: a visible rect exists, it is as tall as the view and
        // it is not empty, so a form that is clipped or scrolled off fails.
        for (int id : new int[] {R.id.canvas_height, R.id.canvas_canvas_btn, R.id.set_canvas_btn}) {
            View view = dialog.findViewById(id);
            assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.height() > 0);
        }
        ((TextView) dialog.findViewById(R.id.canvas_height)).setText("300");
        // With a height entered the Set button is enabled, and clicking it adds one row to the
        // list.
        assertTrue(dialog.findViewById(R.id.set_canvas_btn).isEnabled());
        dialog.findViewById(R.id.set_canvas_btn).performClick();
        assertEquals(sizes + 1, list.getCount());
    }

    @Test
    public void saveNameTakesLettersDigitsSpaceUnderscoreHyphenUpTo127() {
        fileMenu(R.id.save_file_button);
        SaveFileDialogFragment dialog = (SaveFileDialogFragment) fragment("file_input");
        // Accepted: letters, digits, space, underscore and hyphen, and a name of 127 characters.
        String[] good = {"my drawing_2-b", repeat('a', 127)};
        // Rejected: empty, a dot, a slash, a name of only underscores and a space, and 128
        // characters.
        String[] bad = {"", "a.b", "x/y", "__ ", repeat('a', 128)};
        for (String name : bad) {
            dialog.fileNameField.setText(name);
            assertFalse(name, dialog.saveButton.isEnabled());
        }
        // The 128-character name was entered last, so its toast is the latest one.
        assertEquals("File name max limit 128.", ShadowToast.getTextOfLatestToast());
        for (String name : good) {
            dialog.fileNameField.setText(name);
            assertTrue(name, dialog.saveButton.isEnabled());
        }
        // Entering a disallowed character again brings up the character-rule toast.
        dialog.fileNameField.setText("a.b");
        ShadowLooper.idleMainLooper();
        assertEquals("Allowed Character A-Z a-z 0-9 - _", ShadowToast.getTextOfLatestToast());
    }

    private static String repeat(char c, int n) {
        // A new char array holds only '\0', and each is replaced by c: repeat('a', 3) gives "aaa".
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void saveWritesTheDrawingAndAsksBeforeOverwriting() {
        drawStroke(300);
        fileMenu(R.id.save_file_button);
        SaveFileDialogFragment dialog = (SaveFileDialogFragment) fragment("file_input");
        // Saved as "cat": the file must be non-empty, the toast must report the save and the
        // surface must have no unsaved changes.
        dialog.fileNameField.setText("cat");
        dialog.saveButton.performClick();
        waitUntilClosed(activity.progressDialog);
        File saved = new File(CanvasConstants.SAVE_DIRECTORY, "cat.bme");
        assertTrue(saved.length() > 0);
        assertEquals("Drawing saved", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.drawingSurface.hasUnsavedChanges());

        // Resetting the time stamp lets the later overwrite show as a newer lastModified.
        saved.setLastModified(0);
        fileMenu(R.id.save_file_button);
        dialog = (SaveFileDialogFragment) fragment("file_input");
        // The name field is not set again, so the dialog's own name is used; the first tap only
        // asks, turning the button into "Yes".
        dialog.saveButton.performClick();
        assertEquals("Yes", dialog.saveButton.getText().toString());
        ShadowLooper.idleMainLooper();
        // The second tap confirms and rewrites the file.
        dialog.saveButton.performClick();
        waitUntilClosed(activity.progressDialog);
        assertEquals("Drawing overwritten", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.lastModified() > 0);
    }

    @Test
    public void exportWritesJpegAtTheSliderQualityPngAndBmp() throws Exception {
        drawStroke(300);
        String[] types = {"jpg", "png", "bmp"};
        int[] radios = {R.id.radio_file_type_jpeg, R.id.radio_file_type_png, R.id.radio_file_type_bmp};
        // Expected first two bytes: JPEG's FF D8, PNG's 0x89 'P' and BMP's "BM". They are compared
        // as text because ISO-8859-1 maps each byte to the char of the same value.
        String[] magic = {"\u00ff\u00d8", "\u0089P", "BM"};
        for (int i = 0; i < 3; i++) {
            fileMenu(R.id.export_button);
            SaveFileDialogFragment dialog = (SaveFileDialogFragment) fragment("file_input");
            dialog.getView().findViewById(radios[i]).performClick();
            // Only the JPEG round sets quality: the slider at 40 updates its label and the
            // activity's exportQuality.
            if (i == 0) {
                ((SeekBar) dialog.getView().findViewById(R.id.quality_seekbar)).setProgress(40);
                assertEquals("40", ((TextView) dialog.getView().findViewById(R.id.quality_progress_value)).getText().toString());
                assertEquals(40, activity.exportQuality);
            }
            dialog.fileNameField.setText("picture");
            dialog.saveButton.performClick();
            waitUntilClosed(activity.progressDialog);
            // Exports go to savePath, apart from the .bme documents in SAVE_DIRECTORY.
            File file = new File(CanvasConstants.savePath, "picture." + types[i]);
            byte[] head = new byte[2];
            try (FileInputStream in = new FileInputStream(file)) {
                in.read(head);
            }
            assertEquals(magic[i], new String(head, "ISO-8859-1"));
        }
        // The last round was BMP, so its toast is the latest.
        assertEquals("Exported as BMP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExportDialogStillExportsAfterTheScreenIsRecreated() {
        drawStroke(300);
        fileMenu(R.id.export_button);
        // A rotation builds the screen and its dialog anew.
        activity = controller.recreate().get();
        // The new activity loads again; the test waits for it before using the restored dialog,
        // found under the same tag.
        waitUntilClosed(activity.loadingDialog);
        SaveFileDialogFragment dialog = (SaveFileDialogFragment) fragment("file_input");
        dialog.fileNameField.setText("turned");
        // No type was chosen, so the file is expected under the default JPEG type.
        dialog.saveButton.performClick();
        waitUntilClosed(activity.progressDialog);
        assertTrue(new File(CanvasConstants.savePath, "turned.jpg").length() > 0);
    }

    @Test
    public void galleryPickOpensTheDrawingAfterAskingAboutAChangedCanvas() {
        drawStroke(300);
        // get(1) is the live layer bitmap; drawn is a frozen copy of it taken after the first
        // stroke.
        Bitmap layer = activity.drawingSurface.getLayerManager().getLayers().get(1).getBitmap();
        Bitmap drawn = layer.copy(Bitmap.Config.ARGB_8888, false);
        // Saved as "cat" directly through the surface, then changed by a second stroke so the
        // canvas has unsaved changes.
        activity.drawingSurface.saveProject("cat", CanvasConstants.SAVE_DIRECTORY);
        drawStroke(200);
        assertFalse(drawn.sameAs(layer));
        fileMenu(R.id.open_gallery_button);
        // The popup starts the gallery for a result; the intent is kept both to build the gallery
        // and to route its answer back.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        controller.pause();
        // Setup cleared the folder and only "cat" was saved, so the first grid item is that
        // document.
        ImageGridActivity gallery = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The gallery's result code and intent are handed to the main screen as it would receive
        // them.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        controller.resume();
        ShadowLooper.idleMainLooper();

        SaveFileDialogFragment ask = (SaveFileDialogFragment) fragment("file_input_gallery");
        assertEquals("Save Previous Drawing?", ask.overwriteText.getText().toString());
        // Cancel declines saving the changed canvas, and the document opens.
        ask.cancelButton.performClick();
        assertEquals("cat opened", ShadowToast.getTextOfLatestToast());
        waitUntilClosed(ShadowDialog.getLatestDialog());
        // The opened layer equals the copy taken before the second stroke.
        assertTrue(drawn.sameAs(activity.drawingSurface.getLayerManager().getLayers().get(1).getBitmap()));

        // A .png file is refused because of its type.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(CanvasConstants.SAVE_DIRECTORY, "cat.png"))));
        assertEquals("Wrong File Type", ShadowToast.getTextOfLatestToast());
        // A name with no dot at all is the wrong type too.
        int toasts = ShadowToast.shownToastCount();
        // A path with no extension must add exactly one toast, and it reports the wrong type.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/cat")));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Wrong File Type", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the saved document with this name from File > Open and waits for "Loading...". */
    private void open(String name) {
        // The main screen is paused while the result arrives and resumed afterwards, as it is
        // while the gallery covers it.
        fileMenu(R.id.open_gallery_button);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery covers the main screen while the user picks.
        controller.pause();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(CanvasConstants.SAVE_DIRECTORY, name + ".bme"))));
        controller.resume();
        ShadowLooper.idleMainLooper();
        // The ask-to-save dialog appears only when there are unsaved changes; if it does, Cancel
        // opens the document without saving.
        if (fragment("file_input_gallery") != null) {
            ((SaveFileDialogFragment) fragment("file_input_gallery")).cancelButton.performClick();
        }
        // Waits on the latest dialog, which is the loading dialog of the open.
        waitUntilClosed(ShadowDialog.getLatestDialog());
    }

    /** Exports the drawing as PNG under this name from File > Export and reads the picture back. */
    private Bitmap exportPng(String name) {
        fileMenu(R.id.export_button);
        SaveFileDialogFragment dialog = (SaveFileDialogFragment) fragment("file_input");
        dialog.getView().findViewById(R.id.radio_file_type_png).performClick();
        dialog.fileNameField.setText(name);
        dialog.saveButton.performClick();
        waitUntilClosed(activity.progressDialog);
        // Reads the written PNG back; decodeFile gives null if it cannot be decoded.
        return BitmapFactory.decodeFile(new File(CanvasConstants.savePath, name + ".png").getPath());
    }

    /** Whether red outweighs blue at (360, 544), where the half-opaque strokes below cross. */
    private static boolean redOnTop(Bitmap picture) {
        // Where both half-opaque strokes cross, the upper layer dominates the blend, so red above
        // blue means the red layer is on top.
        int pixel = picture.getPixel(360, 544);
        return Color.red(pixel) > Color.blue(pixel);
    }

    @Test
    public void layerOrderFromADragIsKeptInTheExportAndTheSavedDocument() {
        // A red horizontal stroke on the first layer and a blue vertical stroke on a newly added
        // layer; on the window they cross at (160,200).
        DrawingJobsTest.pickDefaultColour(activity, DrawingJobsTest.RED);
        DrawingJobsTest.touch(activity, 80, 200, 240, 200, 200);
        DrawingJobsTest.pickDefaultColour(activity, DrawingJobsTest.BLUE);
        activity.toolMenu.layerButton.performClick();
        activity.layerView.findViewById(ViewIdResources.layer_add_btn).performClick();
        DrawingJobsTest.touch(activity, 160, 120, 160, 280, 200);
        // The surface's delayed tap handling closes popups; the panel is opened after it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reopens the layer panel once the popups are closed.
        activity.toolMenu.layerButton.performClick();
        ListView list = (ListView) activity.layerView.findViewById(ViewIdResources.layer_list);
        // Dragging row 1 to row 0 must put the red layer on top in the export.
        LayerJobsTest.drag(list, 1, 0);
        assertTrue(redOnTop(exportPng("dragged")));

        // Saving and reopening must keep this order: row 0 then holds the layer with red at the
        // crossing and row 1 the blue one.
        fileMenu(R.id.save_file_button);
        ((SaveFileDialogFragment) fragment("file_input")).fileNameField.setText("order");
        ((SaveFileDialogFragment) fragment("file_input")).saveButton.performClick();
        waitUntilClosed(activity.progressDialog);
        open("order");
        assertTrue(redOnTop(((SDLayer) list.getAdapter().getItem(0)).getBitmap()));
        assertFalse(redOnTop(((SDLayer) list.getAdapter().getItem(1)).getBitmap()));
        assertTrue(redOnTop(exportPng("opened")));
    }

    @Test
    public void openClosesLoadingWhenTheLayerCountCrossesOneAfterTheLayerPanelWasShown() {
        // One drawn layer, saved as "one".
        drawStroke(300);
        Bitmap drawn = activity.drawingSurface.getLayerManager().getLayers().get(1).getBitmap()
                .copy(Bitmap.Config.ARGB_8888, false);
        activity.drawingSurface.saveProject("one", CanvasConstants.SAVE_DIRECTORY);
        activity.toolMenu.layerButton.performClick();
        ShadowLooper.idleMainLooper();
        // Two adds give three layers, saved as "three" after the panel has been drawn and closed.
        activity.layerView.findViewById(ViewIdResources.layer_add_btn).performClick();
        activity.layerView.findViewById(ViewIdResources.layer_add_btn).performClick();
        // The panel is drawn as the screen shows it, then closed.
        activity.layerView.draw(new Canvas(Bitmap.createBitmap(activity.layerView.getWidth(),
                activity.layerView.getHeight(), Bitmap.Config.ARGB_8888)));
        activity.toolMenu.layerButton.performClick();
        activity.drawingSurface.saveProject("three", CanvasConstants.SAVE_DIRECTORY);
        ListView list = (ListView) activity.layerView.findViewById(ViewIdResources.layer_list);

        // Opening "one" must restore the drawing; open() fails if loading does not close in time.
        open("one");
        assertTrue(drawn.sameAs(activity.drawingSurface.getLayerManager().getLayers().get(1).getBitmap()));
        activity.toolMenu.layerButton.performClick();
        ShadowLooper.idleMainLooper();
        // The panel's list must follow the opened document: one row for "one", then three rows for
        // "three".
        assertEquals(1, list.getChildCount());
        open("three");
        activity.toolMenu.layerButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void exitAsksAndSaveAndExitSavesBeforeFinishing() {
        // Back asks before leaving; the neutral button closes the dialog and keeps the activity
        // running.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        drawStroke(300);
        // With changes, the positive answer to Exit leads to the name dialog, and the activity
        // finishes only after the save.
        fileMenu(R.id.exit_app_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        SaveFileDialogFragment dialog = (SaveFileDialogFragment) fragment("file_input");
        dialog.fileNameField.setText("last");
        dialog.saveButton.performClick();
        waitUntilClosed(activity.progressDialog);
        assertTrue(new File(CanvasConstants.SAVE_DIRECTORY, "last.bme").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithChangesKeepsTheDocumentAndTheNextStartRestoresIt() {
        drawStroke(300);
        Bitmap drawn = activity.drawingSurface.getLayerManager().getLayers().get(1).getBitmap()
                .copy(Bitmap.Config.ARGB_8888, false);
        // The copy is checked to hold paint, so the later match is not between two blank layers.
        assertFalse(drawn.sameAs(Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888)));
        fileMenu(R.id.exit_app_button);
        // The negative answer leaves without showing the name dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Pausing and stopping write the working document to the path the drawing reports.
        controller.pause().stop();
        assertTrue(new File(activity.sdDrawing.getDocument()).length() > 0);
        controller.destroy();

        // A new activity built while the folder is kept restores that document on start.
        activity = Robolectric.buildActivity(SDrawingActivity.class).setup().get();
        waitUntilClosed(activity.loadingDialog);
        assertTrue(drawn.sameAs(activity.drawingSurface.getLayerManager().getLayers().get(1).getBitmap()));
    }
}
