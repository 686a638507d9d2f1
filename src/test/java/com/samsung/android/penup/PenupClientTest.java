/*
 * Tests that cancelling the post dialog reports error 8000 and uploads nothing. setUp starts a
 * stub server, names its URL in a system property, builds a Robolectric activity with a signing
 * certificate and writes a small PNG; the test then connects, creates a collection, posts the PNG
 * and presses the dialog's first button. All callbacks append to one list, so waiting on its size
 * orders the steps.
 */
package com.samsung.android.penup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.samsung.android.sdrawing.Waits.views;
import static com.samsung.android.sdrawing.Waits.waitFor;
import static com.samsung.android.sdrawing.Waits.waitForDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.Spinner;

import com.samsung.android.penup.internal.dialog.PostDialog;
import com.samsung.android.penup.model.CollectionItem;
import com.samsung.android.penup.stub.PenupStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PenupClientTest {
    private final PenupStubServer server = new PenupStubServer(0);
    private Activity activity;
    private File artwork;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before the client is built, so its requests go to the stub server; tearDown clears
        // it for later tests.
        System.setProperty("penup.base.url", server.getBaseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An installed app is signed; the client sends the hash of its certificate.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // A 40x30 solid-colour PNG in the cache folder serves as the artwork to post.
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
    public void cancelReportsError8000() {
        // Collects callback errors in arrival order: index 0 from createCollection, index 1 from
        // the post.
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
        // The collection call is made only after connecting has finished.
        waitFor(client::isConnected);
        PenupApi.createCollection(client, "Mine", (error, resource) -> results.add(error));
        waitFor(() -> results.size() == 1);
        // Posting opens the post dialog instead of uploading straight away.
        PenupApi.postArtwork(client, Uri.fromFile(artwork), (error, resource) -> results.add(error));

        // The post dialog lists the collection and preselects it.
        Dialog postDialog = waitForDialog(PostDialog.class);
        assertEquals("Mine", ((CollectionItem) views(postDialog, Spinner.class).get(0).getSelectedItem()).getName());
        // The test relies on the dialog's first button being the one that cancels.
        views(postDialog, Button.class).get(0).performClick();
        waitFor(() -> results.size() == 2);
        assertEquals(8000, results.get(1).getCode());
        assertEquals("The post dialog is canceled.", results.get(1).getMessage());
        // A cancelled post must leave the server without artworks.
        assertTrue(server.getArtworks().isEmpty());
    }
}
