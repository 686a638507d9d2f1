package com.samsung.android.penup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.penup.internal.dialog.CollectionDialog;
import com.samsung.android.penup.internal.dialog.PostDialog;
import com.samsung.android.penup.model.CollectionItem;
import com.samsung.android.penup.stub.PenupStubServer;
import com.samsung.android.sdrawing.R;
import com.samsung.android.sdrawing.share.PenupShareHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PenupClientTest {
    private final PenupStubServer server = new PenupStubServer(0);
    private Activity activity;
    private File artwork;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("penup.base.url", server.getBaseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An installed app is signed; the client sends the hash of its certificate.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        artwork = new File(activity.getCacheDir(), "drawing.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(artwork)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("penup.base.url");
    }

    @Test
    public void postDialogCreatesCollectionAndUploadsArtworkWithItsFields() throws Exception {
        byte[] bytes = Files.readAllBytes(artwork.toPath());
        new PenupShareHelper(activity).startUpload(artwork.getPath(), true);

        // No collection yet: the post dialog opens the new-collection dialog.
        CollectionDialog collectionDialog = (CollectionDialog) waitForDialog(CollectionDialog.class);
        PostDialog postDialog = (PostDialog) waitForDialog(PostDialog.class);
        views(collectionDialog, EditText.class).get(0).setText("Skies");
        views(collectionDialog, Button.class).get(1).performClick();
        Spinner collections = views(postDialog, Spinner.class).get(0);
        waitFor(() -> collections.getSelectedItem() != null
                && "Skies".equals(((CollectionItem) collections.getSelectedItem()).getName()));
        List<EditText> fields = views(postDialog, EditText.class);
        fields.get(0).setText("Evening");
        fields.get(1).setText("Sunset #sky over town #red");
        for (TextView text : views(postDialog, TextView.class)) {
            if (text.getText().toString().equals(activity.getString(R.string.post_artwork_wallpaper))) {
                text.performClick();
            }
        }
        views(postDialog, Button.class).get(1).performClick();

        waitFor(() -> server.getArtworks().size() == 1 && !artwork.exists());
        PenupStubServer.Artwork posted = server.getArtworks().get(0);
        assertEquals("Evening", posted.title);
        assertEquals("Sunset #sky over town #red", posted.description);
        assertEquals(List.of("sky", "red"), posted.tags);
        assertFalse(posted.downloadable);
        assertEquals(server.getCollections().get(0).id, posted.collectionId);
        assertEquals("drawing.png", posted.fileName);
        assertArrayEquals(bytes, posted.data);
        assertEquals(activity.getString(R.string.penup_complete_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelReportsError8000() {
        List<PenupError> results = new ArrayList<>();
        PenupClient client = new PenupClient.Builder(activity).setClientId("test")
                .addScope(PenupClient.Scope.POST_RESOURCES)
                .setConnectionCallback(new PenupClient.ConnectionCallback() {
                    public void onConnected() {
                    }

                    public void onConnectionFailed(PenupError error) {
                        results.add(error);
                    }
                }).build();
        client.connect();
        waitFor(client::isConnected);
        PenupApi.createCollection(client, "Mine", (error, resource) -> results.add(error));
        waitFor(() -> results.size() == 1);
        PenupApi.postArtwork(client, Uri.fromFile(artwork), (error, resource) -> results.add(error));

        // The post dialog lists the collection and preselects it.
        Dialog postDialog = waitForDialog(PostDialog.class);
        assertEquals("Mine", ((CollectionItem) views(postDialog, Spinner.class).get(0).getSelectedItem()).getName());
        views(postDialog, Button.class).get(0).performClick();
        waitFor(() -> results.size() == 2);
        assertEquals(8000, results.get(1).getCode());
        assertEquals("The post dialog is canceled.", results.get(1).getMessage());
        assertTrue(server.getArtworks().isEmpty());
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
