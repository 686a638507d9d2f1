package com.samsung.android.sdrawing.sdk.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.trace.SDTraceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Saves the canvas's layers as a document, loads a document back into them, and exports the
 * picture as JPEG, PNG or BMP with a signature logo.
 * <p>
 * A document (.bme or .tiff alike) is a DataOutputStream: the magic "SDRW", page width and
 * height, number of pages, trace width, height, opacity and visibility, then the trace image (if
 * its width is above 0) and each page (visible, locked, pixels) from the bottom layer up. Every
 * image is an int length followed by PNG bytes.
 * <p>
 * The activity hands this object to the gallery in an Intent; such a copy has no canvas, so the
 * layer and trace managers are transient.
 */
public class SDStorageManager implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = SDStorageManager.class.getSimpleName();
    private static final int MAGIC = 0x53445257;
    private static final int PREVIEW_LAYER_ID = 300;

    private transient SDLayerManager layerManager;
    private transient SDTraceManager traceManager;

    public SDStorageManager(SDLayerManager layerManager, SDTraceManager traceManager) {
        this.layerManager = layerManager;
        this.traceManager = traceManager;
    }

    /**
     * Returns the header of the document at path, or null if it is missing or damaged. Both
     * versions (0 the working document, 1 a file the user opens) have the same form.
     */
    public SDStorageMetaInfo readMetaInfo(String path, int version) {
        try (DataInputStream in = open(path)) {
            return readHeader(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + path + ": " + e);
            return null;
        }
    }

    /**
     * Fills the layers SDCanvas made from readMetaInfo (page i goes to the i-th layer from the
     * bottom) and sets the trace image. Returns 1, 0 for a document without pages, or 147 if it
     * cannot be read.
     */
    public int loadDocument(String path, int version) {
        Document document;
        try {
            document = readDocument(path);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + path + ": " + e);
            return 147;
        }
        if (document.pages.isEmpty()) {
            return 0;
        }
        List<SDLayer> layers = pages();
        for (int i = 0; i < layers.size() && i < document.pages.size(); i++) {
            SDLayer layer = layers.get(i);
            SDLayer page = document.pages.get(i);
            layer.clearBitmap();
            new Canvas(layer.getBitmap()).drawBitmap(page.getBitmap(), 0, 0, null);
            layer.setVisible(page.isVisible());
            layer.setLocked(page.isLocked());
            page.recycle();
        }
        if (document.trace != null) {
            SDStorageMetaInfo info = document.info;
            traceManager.setTraceBitmap(document.trace, info.mTraceOpacity, info.mTraceVisibility);
        }
        return 1;
    }

    /**
     * Writes the canvas as the document name in directory; a name without an extension gets
     * ".bme". Returns 1, or 145 (logged here) if the file cannot be written.
     */
    public int copyDocument(String directory, String name) {
        File file = new File(directory, name.indexOf('.') < 0 ? name + ".bme" : name);
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            List<SDLayer> pages = pages();
            Bitmap trace = traceManager.getTraceBitmap();
            out.writeInt(MAGIC);
            out.writeInt(layerManager.getWidth());
            out.writeInt(layerManager.getHeight());
            out.writeInt(pages.size());
            out.writeInt(trace != null ? trace.getWidth() : 0);
            out.writeInt(trace != null ? trace.getHeight() : 0);
            out.writeInt(traceManager.getTraceOpacity());
            out.writeBoolean(traceManager.isTraceVisible());
            if (trace != null) {
                writeImage(out, trace);
            }
            for (SDLayer page : pages) {
                out.writeBoolean(page.isVisible());
                out.writeBoolean(page.isLocked());
                writeImage(out, page.getBitmap());
            }
            // The written document holds every change, so the canvas counts as saved.
            layerManager.markDirtyForStorage(layerManager.getCurrentLayerId(), false);
            return 1;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file + ": " + e);
            return 145;
        }
    }

    /**
     * Exports the visible layers on white with the logo at the bottom right. Type 2 writes PNG,
     * 3 BMP, any other JPEG at the given quality.
     */
    public boolean exportSignature(String path, int type, int quality, Bitmap logo) {
        return export(compose(pages(), layerManager.getWidth(), layerManager.getHeight()), logo, path, type, quality);
    }

    /**
     * Exports the document or image at source like exportSignature, to destination.
     */
    public boolean exportWithSignature(String destination, String source, int type, int quality, Bitmap logo) {
        Bitmap picture;
        try {
            Document document = readDocument(source);
            picture = compose(document.pages, document.info.mPageWidth, document.info.mPageHeight);
        } catch (IOException notADocument) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap image = BitmapFactory.decodeFile(source, options);
            if (image == null) {
                Log.e(TAG, "cannot read " + source);
                return false;
            }
            picture = compose(Collections.singletonList(new SDLayer(1, image)), image.getWidth(), image.getHeight());
        }
        return export(picture, logo, destination, type, quality);
    }

    /**
     * 1 if path holds a readable document, else 147.
     */
    public int getStatus(String path) {
        return readMetaInfo(path, 1) != null ? 1 : 147;
    }

    public boolean removeDocument(String path) {
        return new File(path).delete();
    }

    /**
     * Nothing is kept: documents and exports take the page size from the layers when written.
     */
    public void updateSizes(int surfaceWidth, int surfaceHeight, int canvasWidth, int canvasHeight) {
    }

    /**
     * The drawing layers from bottom to top, as they stand on screen, without the preview layer.
     */
    private List<SDLayer> pages() {
        LinkedHashMap<Integer, SDLayer> layers = new LinkedHashMap<Integer, SDLayer>(layerManager.getLayers());
        layers.remove(PREVIEW_LAYER_ID);
        return new ArrayList<SDLayer>(layers.values());
    }

    private static Bitmap compose(List<SDLayer> pages, int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        for (SDLayer page : pages) {
            if (page.isVisible()) {
                canvas.drawBitmap(page.getBitmap(), 0, 0, null);
            }
        }
        return picture;
    }

    private static boolean export(Bitmap picture, Bitmap logo, String path, int type, int quality) {
        if (logo != null) {
            new Canvas(picture).drawBitmap(logo, picture.getWidth() - logo.getWidth(),
                    picture.getHeight() - logo.getHeight(), null);
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
            if (type == 3) {
                writeBmp(picture, out);
                return true;
            }
            return picture.compress(type == 2 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path + ": " + e);
            return false;
        } finally {
            picture.recycle();
        }
    }

    /**
     * Plain 24-bit BMP: 14-byte file header, 40-byte info header, rows bottom-up in BGR order,
     * each padded to 4 bytes.
     */
    private static void writeBmp(Bitmap picture, OutputStream out) throws IOException {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int rowSize = (width * 3 + 3) & ~3;
        ByteBuffer header = ByteBuffer.allocate(54).order(ByteOrder.LITTLE_ENDIAN);
        header.put((byte) 'B').put((byte) 'M').putInt(54 + rowSize * height).putInt(0).putInt(54);
        header.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(rowSize * height).putInt(2835).putInt(2835).putInt(0).putInt(0);
        out.write(header.array());
        int[] pixels = new int[width];
        byte[] row = new byte[rowSize];
        for (int y = height - 1; y >= 0; y--) {
            picture.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                row[x * 3] = (byte) pixels[x];
                row[x * 3 + 1] = (byte) (pixels[x] >> 8);
                row[x * 3 + 2] = (byte) (pixels[x] >> 16);
            }
            out.write(row);
        }
    }

    private static void writeImage(DataOutputStream out, Bitmap bitmap) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        out.writeInt(png.size());
        png.writeTo(out);
    }

    private static DataInputStream open(String path) throws IOException {
        return new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
    }

    private static SDStorageMetaInfo readHeader(DataInputStream in) throws IOException {
        if (in.readInt() != MAGIC) {
            throw new IOException("not a drawing document");
        }
        SDStorageMetaInfo info = new SDStorageMetaInfo();
        info.mPageWidth = in.readInt();
        info.mPageHeight = in.readInt();
        info.mNoOfPages = in.readInt();
        info.mTraceBitmapWidth = in.readInt();
        info.mTraceBitmapHeight = in.readInt();
        info.mTraceOpacity = in.readInt();
        info.mTraceVisibility = in.readBoolean();
        if (info.mPageWidth <= 0 || info.mPageHeight <= 0 || info.mNoOfPages < 0) {
            throw new IOException("bad page size or count");
        }
        return info;
    }

    private static Document readDocument(String path) throws IOException {
        try (DataInputStream in = open(path)) {
            Document document = new Document();
            document.info = readHeader(in);
            if (document.info.mTraceBitmapWidth > 0) {
                document.trace = readImage(in);
            }
            for (int i = 1; i <= document.info.mNoOfPages; i++) {
                boolean visible = in.readBoolean();
                boolean locked = in.readBoolean();
                SDLayer page = new SDLayer(i, readImage(in));
                page.setVisible(visible);
                page.setLocked(locked);
                document.pages.add(page);
            }
            return document;
        }
    }

    private static Bitmap readImage(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > in.available()) {
            throw new IOException("image cut short");
        }
        byte[] png = new byte[length];
        in.readFully(png);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, length, options);
        if (image == null) {
            throw new IOException("damaged image");
        }
        return image;
    }

    /**
     * A document read whole: its header, its pages as layers and its trace image (or null).
     */
    private static class Document {
        SDStorageMetaInfo info;
        List<SDLayer> pages = new ArrayList<SDLayer>();
        Bitmap trace;
    }
}
