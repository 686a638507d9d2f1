/*
 * Checks sharing from the main drawing screen end to end: a photo share to a social dialog, a post
 * to an art service stub server, and share-sheet exports of a PNG and of the raw document,
 * including after the screen is recreated. Setup starts the activity, waits out its loading
 * dialog, draws one horizontal stroke with dispatched touch events, and records one painted pixel
 * of the current layer; later tests look for that pixel in every shared image. Two helpers drive
 * the shared paths: one opens the strip's share popup, the other picks a type in the share-type
 * dialog and captures the chooser intent. Sharing finishes asynchronously, so tests wait on
 * conditions with waitFor rather than asserting right after a click.
 */
package com.samsung.android.sdrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.samsung.android.sdrawing.Waits.views;
import static com.samsung.android.sdrawing.Waits.waitFor;
import static com.samsung.android.sdrawing.Waits.waitForDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.samsung.android.penup.internal.dialog.CollectionDialog;
import com.samsung.android.penup.internal.dialog.PostDialog;
import com.samsung.android.penup.model.CollectionItem;
import com.samsung.android.penup.stub.PenupStubServer;
import com.samsung.android.sdrawing.share.ShareManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Sharing from the main screen: the "Share" button's popup and the "More" menu's share entry. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    /**
     * The main screen under test; the recreation test replaces it with the rebuilt instance.
     */
    private SDrawingActivity activity;
    /**
     * The current layer's bitmap after the stroke, used as the reference for size and content of
     * shared images.
     */
    private Bitmap layer;
    /** A pixel in the middle of the stroke. */
    private int strokeX, strokeY;

    @Before
    public void start() throws Exception {
        ToolSettingsPrefs.markBasicHelpCompleted(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        activity = StartTest.start();
        // Polls at most 200 times with 20 ms sleeps, about 4 seconds, idling the main looper each
        // round so the dialog's dismissal can run; setup carries on even if the dialog is still
        // showing.
        for (int i = 0; i < 200 && activity.loadingDialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        long down = SystemClock.uptimeMillis();
        // One down, move and up sharing a down time draw a stroke along y = 300 from x = 80 to x =
        // 240 over 200 ms.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 80, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 160, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 240, 300, 0));
        ShadowLooper.idleMainLooper();
        layer = activity.drawingSurface.getLayerManager().getLayers()
                .get(activity.drawingSurface.getLayerManager().getCurrentLayerId()).getBitmap();
        // The buffer holds the whole layer row by row, so index i is the pixel at x = i % width, y
        // = i / width.
        int[] pixels = new int[layer.getWidth() * layer.getHeight()];
        List<Integer> painted = new ArrayList<>();
        // Passes that find no non-transparent pixel add nothing, so painted fills only on the pass
        // that ends the wait.
        waitFor(() -> {
            layer.getPixels(pixels, 0, layer.getWidth(), 0, 0, layer.getWidth(), layer.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                if (Color.alpha(pixels[i]) > 0) {
                    painted.add(i);
                }
            }
            return !painted.isEmpty();
        });
        // The middle painted pixel lies well inside the stroke.
        strokeX = painted.get(painted.size() / 2) % layer.getWidth();
        // Example: with a width of 1000, index 300150 gives x = 150 and y = 300.
        strokeY = painted.get(painted.size() / 2) / layer.getWidth();
    }

    /** Opens the share popup with the strip's "Share" button and taps the entry with this id. */
    private void sharePopup(int itemId) throws Exception {
        // The strip's button opens a popup, and the assertSame confirms it shows the share menu
        // view before one of its entries is tapped.
        activity.toolMenu.settingsButton.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(activity.toolMenu.settingsMenuView, activity.toolMenu.popupWindow.getContentView());
        activity.toolMenu.settingsMenuView.findViewById(itemId).performClick();
    }

    @Test
    public void facebookGetsTheDrawingAsScaledPhotoWithCaption() throws Exception {
        // The wait below compares identity with this earlier content, so it ends only when a new
        // share has actually been shown.
        ShareContent before = ShareDialog.getLastShownContent();
        sharePopup(R.id.facebook_view);

        waitFor(() -> ShareDialog.getLastShownContent() != before);
        SharePhoto photo = ((SharePhotoContent) ShareDialog.getLastShownContent()).getPhotos().get(0);
        assertEquals("drawn using Acme Canvas Android App.", photo.getCaption());
        Bitmap shared = photo.getBitmap();
        // The long side is scaled to 720 and the short side keeps the ratio. For a 1080×1920 layer
        // the photo is 1080*720/1920 = 405 by 720, and the stroke pixel is scaled the same way.
        int longSide = Math.max(layer.getWidth(), layer.getHeight());
        assertEquals(layer.getWidth() * 720 / longSide, shared.getWidth());
        assertEquals(layer.getHeight() * 720 / longSide, shared.getHeight());
        assertNotEquals(Color.WHITE, shared.getPixel(strokeX * 720 / longSide, strokeY * 720 / longSide));
        // No temporary JPEG is left in the share folder, and the progress dialog is closed.
        assertEquals(0, new File(DrawingFileUtils.SHARE_DIR).listFiles((dir, name) -> name.endsWith(".jpg")).length);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void artServicePostsTheDrawingWithItsFieldsIntoANewCollection() throws Exception {
        PenupStubServer server = new PenupStubServer(0);
        server.start();
        // The stub server's address is passed to the client through this system property.
        System.setProperty("penup.base.url", server.getBaseUrl());
        // An installed app is signed; the client sends the hash of its certificate.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // The finally block stops the server and clears the property so later tests don't reach a
        // dead address.
        try {
            sharePopup(R.id.penup_view);

            // No collection yet: the post dialog opens the new-collection dialog.
            Dialog collectionDialog = waitForDialog(CollectionDialog.class);
            Dialog postDialog = waitForDialog(PostDialog.class);
            views(collectionDialog, EditText.class).get(0).setText("Skies");
            views(collectionDialog, Button.class).get(1).performClick();
            Spinner collections = views(postDialog, Spinner.class).get(0);
            // The spinner is refilled from the server, so the test waits until the new collection
            // is the one selected.
            waitFor(() -> collections.getSelectedItem() != null
                    && "Skies".equals(((CollectionItem) collections.getSelectedItem()).getName()));
            List<EditText> fields = views(postDialog, EditText.class);
            fields.get(0).setText("Evening");
            fields.get(1).setText("Sunset #sky over town #red");
            // The option is found by its visible label and clicked.
            for (TextView text : views(postDialog, TextView.class)) {
                if (text.getText().toString().equals(activity.getString(R.string.post_artwork_wallpaper))) {
                    text.performClick();
                }
            }
            // The post dialog's second button sends the artwork.
            views(postDialog, Button.class).get(1).performClick();

            waitFor(() -> server.getArtworks().size() == 1);
            PenupStubServer.Artwork posted = server.getArtworks().get(0);
            assertEquals("Evening", posted.title);
            assertEquals("Sunset #sky over town #red", posted.description);
            // Tags are the words that follow "#" in the description, in order and without the "#":
            // "#sky" and "#red" give ["sky", "red"].
            assertEquals(List.of("sky", "red"), posted.tags);
            assertFalse(posted.downloadable);
            assertEquals(server.getCollections().get(0).id, posted.collectionId);
            // Unlike the photo share, the upload is a PNG at the layer's full width, so the stroke
            // pixel is checked at its unscaled position.
            assertTrue(posted.fileName.endsWith(".png"));
            Bitmap image = BitmapFactory.decodeByteArray(posted.data, 0, posted.data.length);
            assertEquals(layer.getWidth(), image.getWidth());
            assertNotEquals(Color.WHITE, image.getPixel(strokeX, strokeY));
            waitFor(() -> activity.getString(R.string.penup_complete_toast).equals(ShadowToast.getTextOfLatestToast()));
            // After the completion toast, no temporary PNG remains in the share folder.
            assertEquals(0, new File(DrawingFileUtils.SHARE_DIR).listFiles((dir, name) -> name.endsWith(".png")).length);
        } finally {
            server.stop();
            System.clearProperty("penup.base.url");
        }
    }

    /** Picks a type in the share-type dialog opened by the main screen and presses its share button. */
    private Intent shareAs(int typeId) {
        // The main screen adds the share-type dialog under the tag "file_share", and it must be in
        // share-sheet export mode.
        ShareFileTypeDiaLog dialog = (ShareFileTypeDiaLog) activity.getFragmentManager().findFragmentByTag("file_share");
        assertEquals(ShareManager.EXPORT_OPTION_SHARE_SHEET, dialog.exportOption);
        dialog.shareTypeGroup.check(typeId);
        dialog.shareButton.performClick();
        // The started activity is checked for the share request code; it is a chooser wrapping an
        // ACTION_SEND_MULTIPLE intent, and that inner intent is returned.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(ShareManager.REQUEST_SHARE, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send;
    }

    @Test
    public void otherAppsGetThePngThroughAChooser() throws Exception {
        sharePopup(R.id.more_share);
        ShadowLooper.idleMainLooper();
        Intent send = shareAs(R.id.share_file_type_png);

        assertEquals("image/png", send.getType());
        Uri uri = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // A content URI lets the receiving app read the file through a content resolver. The
        // decoded image must match the layer's size and contain the stroke.
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(layer.getWidth(), shared.getWidth());
            assertEquals(layer.getHeight(), shared.getHeight());
            assertNotEquals(Color.WHITE, shared.getPixel(strokeX, strokeY));
        }
    }

    @Test
    public void optionalMenuSharesTheRawDocument() throws Exception {
        // The options menu's share entry opens the same share-type dialog as the popup's "More"
        // entry.
        activity.toolMenu.optionButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.toolMenu.optionMenuView.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        Intent send = shareAs(R.id.share_raw_file);

        assertEquals("application/bme", send.getType());
        Uri uri = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        // The raw export's URI path is a usable file path, so the file is checked directly for a
        // non-empty size.
        assertTrue(uri.getPath().endsWith(".bme"));
        assertTrue(new File(uri.getPath()).length() > 0);
    }

    @Test
    public void theShareTypeDialogStillSharesAfterTheScreenIsRecreated() throws Exception {
        // A controller is built here instead of using setup's activity, because recreate is only
        // available through it.
        ActivityController<SDrawingActivity> controller = Robolectric.buildActivity(SDrawingActivity.class).setup();
        activity = controller.get();
        waitFor(() -> !activity.loadingDialog.isShowing());
        activity.toolMenu.optionButton.performClick();
        activity.toolMenu.optionMenuView.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        // A rotation builds the screen and its dialog anew.
        activity = controller.recreate().get();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("application/bme", shareAs(R.id.share_raw_file).getType());
    }
}
