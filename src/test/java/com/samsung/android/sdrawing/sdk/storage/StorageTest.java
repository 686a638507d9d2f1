/*
 * Tests saving, opening and exporting through SDSurface, on a surface built from the application
 * context with no mode listener. draw() prepares two layers before each test: layer 1 all red, and
 * a hidden, locked layer 2 with one blue pixel. Files go to a TemporaryFolder. The tests save a
 * .bme project and load it back, and export JPEG, PNG and BMP, checking pixels or the raw BMP
 * header. They also re-export a saved document through the storage manager and check that a
 * missing or truncated document fails to load.
 */
package com.samsung.android.sdrawing.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.samsung.android.sdrawing.sdk.SDrawing;
import com.samsung.android.sdrawing.sdk.engine.view.SDSurface;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Saving, opening and exporting go through SDSurface, as the app's save, load and export tasks do. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SDSurface surface;
    private SDLayerManager layers;
    private String dir;

    /** A surface whose layer 1 is red at the top left and whose hidden, locked layer 2 is blue. */
    @Before
    public void draw() throws Exception {
        new SDrawing(null); // loads the native core
        surface = new SDSurface(RuntimeEnvironment.getApplication(), 720, 1280, null);
        layers = surface.getLayerManager();
        layers.getLayers().get(1).getBitmap().eraseColor(Color.RED);
        // The new layer is fetched by id 2, the next id after the initial layer 1.
        layers.addNewLayer(true);
        SDLayer second = layers.getLayers().get(2);
        second.getBitmap().setPixel(5, 5, Color.BLUE);
        // The layer panel sets the flags on the layer as well as in the core.
        second.setVisible(false);
        layers.setLayerVisibility(2, false);
        second.setLocked(true);
        layers.setLayerLocked(2, true);
        dir = folder.getRoot().getPath();
    }

    @Test
    public void saveThenOpenGivesBackLayersAndSize() {
        Bitmap trace = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        trace.eraseColor(Color.YELLOW);
        surface.getTraceManager().setTraceBitmap(trace, 100, true);
        assertTrue(surface.saveProject("pic", dir));
        // After saving, layer 1 turns green and the trace is hidden, so the load must restore red
        // and the visible trace from the file.
        layers.getLayers().get(1).getBitmap().eraseColor(Color.GREEN);
        surface.getTraceManager().setTraceProperties(false, 255);

        assertTrue(surface.loadCanvas(dir + "/pic.bme", 1));
        assertEquals(720, layers.getWidth());
        assertEquals(1280, layers.getHeight());
        SDLayer first = layers.getLayers().get(1);
        SDLayer second = layers.getLayers().get(2);
        assertEquals(Color.RED, first.getBitmap().getPixel(100, 100));
        assertTrue(first.isVisible() && !first.isLocked());
        assertEquals(Color.BLUE, second.getBitmap().getPixel(5, 5));
        // Only one pixel was set blue, so (6, 6) staying transparent shows that layer 2 was not
        // filled on load.
        assertEquals(Color.TRANSPARENT, second.getBitmap().getPixel(6, 6));
        assertTrue(!second.isVisible() && second.isLocked());
        // (39, 29) is the far corner of the 40 x 30 trace, so the whole trace size survived the
        // round trip.
        assertEquals(Color.YELLOW, surface.getTraceManager().getTraceBitmap().getPixel(39, 29));
        assertEquals(100, surface.getTraceManager().getTraceOpacity());
        assertTrue(surface.getTraceManager().isTraceVisible());
    }

    @Test
    public void eachExportTypeWritesTheDrawingWithTheLogo() throws Exception {
        // The three calls produce pic.jpg, pic.png and pic.bmp, the files read below.
        assertTrue(surface.saveImageFile("pic", dir, 1, 90));
        assertTrue(surface.saveImageFile("pic", dir, 2, 100));
        assertTrue(surface.saveImageFile("pic", dir, 3, 100));
        for (String name : new String[] {"pic.jpg", "pic.png"}) {
            Bitmap picture = decode(name);
            assertEquals(720, picture.getWidth());
            // Hidden layer 2 is left out; the logo covers the bottom right corner.
            assertNear(Color.RED, picture.getPixel(5, 5));
            assertNotEquals(Color.RED, picture.getPixel(715, 1275));
        }

        byte[] bmp = Files.readAllBytes(new File(dir, "pic.bmp").toPath());
        // BMP headers are little-endian: offset 2 holds the file size, 18 and 22 the width and
        // height, and 28 the bits per pixel.
        ByteBuffer header = ByteBuffer.wrap(bmp).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals('B', bmp[0]);
        assertEquals('M', bmp[1]);
        assertEquals(bmp.length, header.getInt(2));
        assertEquals(720, header.getInt(18));
        assertEquals(1280, header.getInt(22));
        assertEquals(24, header.getShort(28));
        // Rows run bottom-up in BGR order: pixel (5, 5) sits in row 1274.
        int at = 54 + 1274 * 720 * 3 + 5 * 3;
        // Masking with 0xFF turns the signed bytes into 0 to 255 before the colour is rebuilt from
        // B, G, R order.
        assertEquals(Color.RED, Color.rgb(bmp[at + 2] & 0xFF, bmp[at + 1] & 0xFF, bmp[at] & 0xFF));

        // Sharing re-exports a saved document, here with no logo.
        surface.saveProject("pic", dir);
        // exportWithSignature reads the saved .bme and writes share.png. With null as the last
        // argument, the corner at (715, 1275) stays red, unlike in the exports above.
        assertTrue(surface.getStorageManager().exportWithSignature(dir + "/share.png", dir + "/pic.bme", 2, 75, null));
        assertEquals(Color.RED, decode("share.png").getPixel(715, 1275));
    }

    @Test
    public void missingOrDamagedDocumentFailsToOpen() throws Exception {
        assertFalse(surface.loadCanvas(dir + "/none.bme", 1));

        surface.saveProject("cut", dir);
        try (RandomAccessFile file = new RandomAccessFile(dir + "/cut.bme", "rw")) {
            // Halving the saved file cuts off its data, and loading must then report failure.
            file.setLength(file.length() / 2);
        }
        assertFalse(surface.loadCanvas(dir + "/cut.bme", 1));
    }

    private Bitmap decode(String name) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static void assertNear(int expected, int actual) {
        // Alpha is ignored, and the summed channel difference must stay under 12. For example, red
        // 250, green 3, blue 2 gives 5 + 3 + 2 = 10 and passes.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        // If the check fails, the assertion message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), diff < 12);
    }
}
