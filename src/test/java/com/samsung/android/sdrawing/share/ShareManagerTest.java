package com.samsung.android.sdrawing.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.samsung.android.sdrawing.DrawingFileUtils;
import com.samsung.android.sdrawing.sdk.SDrawing;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private Activity activity;
    private SDSurface surface;
    private ShareManager shareManager;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SDrawing(activity);
        surface = new SDSurface(activity, 720, 1280, new SDSurface.SurfaceModeChangeListener() {
            public void onSelectionEnabled(boolean enabled) { }
            public void onInsertionEnabled(boolean enabled) { }
            public void onColorPickerEnabled(boolean enabled) { }
        });
        shareManager = new ShareManager(activity, surface.getStorageManager());
    }

    @Test
    public void facebookShareShowsScaledPhotoWithCaptionAndDeletesTheJpeg() {
        shareManager.share(surface, "TiTle", "Description");

        waitFor(() -> ShareDialog.getLastShownContent() != null);
        SharePhoto photo = ((SharePhotoContent) ShareDialog.getLastShownContent()).getPhotos().get(0);
        assertEquals("drawn using Acme Canvas Android App.", photo.getCaption());
        // 720x1280 fits into 720x720 as 405x720.
        assertEquals(405, photo.getBitmap().getWidth());
        assertEquals(720, photo.getBitmap().getHeight());
        assertEquals(0, new File(DrawingFileUtils.SHARE_DIR).listFiles((dir, name) -> name.endsWith(".jpg")).length);
    }

    @Test
    public void otherAppsGetThePngThroughAChooser() throws Exception {
        shareManager.exportUris(surface, 2, null);

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = (Uri) send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(720, shared.getWidth());
            assertEquals(1280, shared.getHeight());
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
