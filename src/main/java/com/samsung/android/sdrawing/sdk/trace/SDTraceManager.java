package com.samsung.android.sdrawing.sdk.trace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

/**
 * Holds the trace image, a picture shown over the page to trace along. The image itself goes to
 * the core through the layer manager; the trace layer is a page-sized copy drawn with the trace
 * opacity (alpha 0..255), and its visibility is the trace visibility. SDCanvas draws that layer
 * last and picks colours from it.
 */
public class SDTraceManager {
    /**
     * Id of the trace layer. It is kept out of the layer map, like the spares (100, 200) and the
     * preview layer (300).
     */
    static final int TRACE_LAYER_ID = 400;

    private final TraceBitmapUpdateListener listener;
    private Bitmap traceBitmap;
    private SDLayer traceLayer;
    private int opacity = 255;
    private boolean colorPickEnabled = false;

    public SDTraceManager(Context context, TraceBitmapUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Makes bitmap the trace image. It is handed to the core as it is (a document load fills it
     * afterwards, then calls updateTrace), and the trace layer is built from it at page size.
     */
    public void setTraceBitmap(Bitmap bitmap, int opacity, boolean visible) {
        SDLayerManager layerManager = listener.getLayerManager();
        if (traceLayer != null) {
            layerManager.removeTraceLayer();
            traceLayer.recycle();
        }
        traceBitmap = bitmap;
        this.opacity = opacity;
        Bitmap shown = Bitmap.createBitmap(layerManager.getWidth(), layerManager.getHeight(),
                Bitmap.Config.ARGB_8888);
        traceLayer = layerManager.createTraceLayer(TRACE_LAYER_ID, shown, traceBitmap,
                TRACE_LAYER_ID, true);
        traceLayer.setVisible(visible);
        updateTrace();
    }

    /**
     * Redraws the trace layer from the trace image with the current opacity.
     */
    public void updateTrace() {
        if (traceLayer == null) {
            return;
        }
        Bitmap shown = traceLayer.getBitmap();
        shown.eraseColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(opacity);
        new Canvas(shown).drawBitmap(traceBitmap, 0, 0, paint);
        listener.onTraceBitmapUpdate();
    }

    public void setTraceProperties(boolean visible, int opacity) {
        if (traceLayer == null) {
            return;
        }
        traceLayer.setVisible(visible);
        this.opacity = opacity;
        updateTrace();
    }

    /**
     * Drops the trace, as a new page size needs (the layer manager has new layers by then).
     */
    public void resetTrace() {
        colorPickEnabled = false;
        if (traceLayer == null) {
            return;
        }
        listener.getLayerManager().removeTraceLayer();
        traceLayer.recycle();
        traceLayer = null;
        traceBitmap = null;
    }

    public SDLayer getTraceLayer() {
        return traceLayer;
    }

    /** The trace image as it was given, before the opacity is applied. */
    public Bitmap getTraceBitmap() {
        return traceLayer != null ? traceBitmap : null;
    }

    public int getTraceOpacity() {
        return opacity;
    }

    public boolean isTraceEnabled() {
        return traceLayer != null;
    }

    public boolean isTraceVisible() {
        return traceLayer != null && traceLayer.isVisible();
    }

    /**
     * Whether a touch picks the trace colour under it for the OnTraceColorPickListener the surface
     * was given: off until the trace view's pick-colour control turns it on, and off again when the
     * trace is cleared.
     */
    public boolean isColorPickEnabled() {
        return colorPickEnabled;
    }

    public void setColorPickEnabled(boolean enabled) {
        colorPickEnabled = enabled;
    }

    /**
     * Gives the trace manager the canvas's layer manager and tells the canvas to redraw.
     */
    public interface TraceBitmapUpdateListener {
        SDLayerManager getLayerManager();

        void onTraceBitmapUpdate();
    }

    /**
     * Receives the opaque colour picked from the trace layer.
     */
    public interface OnTraceColorPickListener {
        void onTraceColorPickListen(int color);
    }
}
