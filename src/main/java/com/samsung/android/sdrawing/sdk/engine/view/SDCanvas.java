/*
 * Holds the drawing state of one canvas: layers, trace image, history, storage and per-session
 * tool managers, linked to a native drawing core through native methods. The constructor builds
 * the managers, and then initCore gives the first layer and two spare bitmaps to the core and
 * registers a listener that turns native dirty rectangles into canvasUpdateListener callbacks.
 * Touches enter through handleTouch, which either queues copies for two worker threads or sends
 * them straight to the core through onTouchEvent, and the static touchMode flag picks the path.
 * drawCanvas layers the spare bitmaps, the current layer and the trace onto a view canvas. Layer
 * events arriving through layerUpdater stop pending touch work and ask for repaints, and
 * resizeCanvas, openDocument and release go through suspendEventHandling so the workers are joined
 * first.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.history.SDHistoryManager;
import com.samsung.android.sdrawing.sdk.layer.SDLayer;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.network.NetworkCanvasListener;
import com.samsung.android.sdrawing.sdk.network.NetworkManager;
import com.samsung.android.sdrawing.sdk.storage.SDStorageManager;
import com.samsung.android.sdrawing.sdk.storage.SDStorageMetaInfo;
import com.samsung.android.sdrawing.sdk.trace.SDTraceManager;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class SDCanvas {
    private static final String TAG = SDCanvas.class.getSimpleName();
    /**
     * Static, so every SDCanvas instance shares it. For tools other than 107, 0 means the next
     * touch is spent on suspending the queues and 1 means touches go straight to the core; a tool
     * 107 touch puts it back to 0.
     */
    public static int touchMode = 0;
    private static boolean bitmapAvailability = true;
    public static int noOfSessions = 0;
    public static ArrayList<String> sessions = new ArrayList<String>();
    /**
     * A tool 107 touch is added to both queues, queue2 first; clearQueues empties them in the same
     * order.
     */
    public TouchEventQueue queue1 = new TouchEventQueue();
    public TouchEventQueue queue2 = new TouchEventQueue();
    /**
     * Fields are set up in declaration order, so canvasWidth and canvasHeight are still 0 here and
     * this rect starts as 0,0,0,0. setCanvasSize sets it to the page size.
     */
    RectF canvasRect = new RectF(0, 0, this.canvasWidth, this.canvasHeight);
    private NetworkCanvasListener networkCanvasListener = new NetworkCanvasAdapter(this);
    Context mContext = null;
    private Bitmap canvasBitmap = null;
    private boolean emptyDocument = false;
    /**
     * Two worker slots, filled only by startWorkerThreads and drained by stopWorkerThreads.
     */
    private Thread[] houses = new Thread[2];
    private boolean started = false;
    private boolean redrawNeeded = false;
    private Paint mBitmapPaint;
    private Paint mCanvasPaint;
    private SDStorageMetaInfo metaInfo;
    private SDStorageManager storageManager;
    SDLayerManager layerManager;
    NetworkManager networkManager;
    SDHistoryManager historyManager;
    private Boolean locked = false;
    /**
     * Set by release and cleared by a successful resizeCanvas; while it is true drawCanvas draws
     * nothing.
     */
    Boolean shutting = false;
    private Boolean dirtyws = false;
    Boolean historyReady = false;
    SDCanvas.CanvasUpdateListener canvasUpdateListener;
    private SDCanvas.CoreUpdateListener coreUpdateListener;
    private boolean eventHandler = true;
    /**
     * Set true by the first touch the core accepts, and set back to false only by openDocument,
     * copyDocument and changeCanvasSize.
     */
    private boolean isTouchHandled = false;
    SDSurface.SDSurfaceTapListener tapStateListener;
    private SDTraceManager.OnTraceColorPickListener canvasColorPixelTapListener;

    //Tool Manager Data
    HashMap<String, ToolManager> toolManagers;
    /**
     * canvasWidth and canvasHeight come from setCanvasSize or updateCanvasSize; viewWidth and
     * viewHeight come from setCanvasSize or changeCanvasSize and bound the trace color pick in
     * handleTouch; drawingParam1 and drawingParam2 keep the ratios last passed to setDrawingMode.
     */
    int toolResult, drawingMode, canvasHeight, canvasWidth, drawingParam1, drawingParam2, viewWidth, viewHeight;
    private SDTraceManager traceManager;
    /**
     * Passes the layer manager to the trace manager and turns each trace bitmap change into a full
     * invalidate rather than a dirty-rect update.
     */
    private SDTraceManager.TraceBitmapUpdateListener traceUpdater = new SDTraceManager.TraceBitmapUpdateListener() {
        @Override
        public SDLayerManager getLayerManager() {
            return layerManager;
        }

        @Override
        public void onTraceBitmapUpdate() {
            if (canvasUpdateListener != null) {
                canvasUpdateListener.onCanvasInvalidate();
            }
        }
    };
    private SDLayerManager.SDLayerUpdateListener layerUpdater = new SDLayerManager.SDLayerUpdateListener() {
        // Starts at -1 so that the first selection of any id counts as a change and stops touch
        // work.
        int lastActive = -1;

        // Writes the top-left pixel of spare layer A, the visible current layer and spare layer B
        // back with its own value. The image stays the same, but each bitmap takes a write through
        // the Java Bitmap API after the native core has drawn into it.
        private void redrawBitmap() {

            Bitmap bitmap = layerManager.getSpareLayerA().getBitmap();
            bitmap.setPixel(0, 0, bitmap.getPixel(0, 0));
            if (layerManager.getLayers().get(layerManager.getCurrentLayerId()).isVisible()) {
                Bitmap drawingLayerBitmap = layerManager.getLayers().get(layerManager.getCurrentLayerId()).getBitmap();
                if (drawingLayerBitmap != null) {
                    drawingLayerBitmap.setPixel(0, 0, drawingLayerBitmap.getPixel(0, 0));
                }
            }
            Bitmap spareBitmap = layerManager.getSpareLayerB().getBitmap();
            if (spareBitmap != null) {
                spareBitmap.setPixel(0, 0, spareBitmap.getPixel(0, 0));
            }
        }

        @Override
        public boolean onLayerSelection(int id) {
            redrawBitmap();
            if (canvasUpdateListener != null) {
                canvasUpdateListener.onCanvasUpdated(new RectF(0, 0, canvasWidth, canvasHeight));
            }
            // Only a move to a different id stops touch work; selecting id 2 and then id 2 again
            // repaints twice but suspends once.
            if (id != lastActive) {
                suspendEventHandling(true);
            }

            lastActive = id;
            return true;
        }

        @Override
        public boolean onLayerCreation(int id) {
            redrawBitmap();

            return false;
        }

        @Override
        public boolean onLayerRemoval(int id) {
            redrawBitmap();
            if (canvasUpdateListener != null) {
                canvasUpdateListener.onCanvasUpdated(new RectF(0, 0, canvasWidth, canvasHeight));
            }
            // Touch work is stopped only when the removed layer is the current one.
            if (id == layerManager.getCurrentLayerId()) {
                suspendEventHandling(true);
            }
            return true;
        }

        @Override
        public boolean onLayerOrderChanged(int fromPos, int toPos, int action) {
            redrawBitmap();
            if (canvasUpdateListener != null) {
                canvasUpdateListener.onCanvasUpdated(new RectF(0, 0, canvasWidth, canvasHeight));
            }
            return true;
        }

        @Override
        public boolean onLayerVisibilityChanged(int id, boolean isVisible) {
            redrawBitmap();
            if (canvasUpdateListener != null) {
                canvasUpdateListener.onCanvasUpdated(new RectF(0, 0, canvasWidth, canvasHeight));
            }
            return true;
        }

        @Override
        public boolean onAllLayerRemoval() {
            redrawBitmap();
            return false;
        }

        @Override
        public boolean onLayerCleared(int id) {
            redrawBitmap();
            if (canvasUpdateListener != null) {
                canvasUpdateListener.onCanvasUpdated(new RectF(0, 0, canvasWidth, canvasHeight));
            }
            if (id == layerManager.getCurrentLayerId()) {
                suspendEventHandling(true);
            }
            return true;
        }

        @Override
        public boolean onLayerLocked(int id, boolean isLocked) {
            // Only locking the current layer suspends, and it passes false to the core, unlike the
            // other layer events, which pass true.
            if (id == layerManager.getCurrentLayerId() && isLocked) {
                suspendEventHandling(false);
            }
            redrawBitmap();
            if (canvasUpdateListener != null) {
                canvasUpdateListener.onCanvasUpdated(new RectF(0, 0, canvasWidth, canvasHeight));
            }
            return false;
        }

        @Override
        public boolean onLayerMerged() {
            redrawBitmap();
            return false;
        }

    };

    /**
     * Order matters: the trace, history and storage managers take the layer manager, storage also
     * takes the trace manager, and initCore reads the layer bitmaps. canvasUpdateListener is
     * stored only if initCore succeeds, so a failed core setup leaves the canvas without
     * callbacks.
     */
    public SDCanvas(Context context, SDCanvas.CanvasUpdateListener canvasUpdateListener, int w, int h) {
        mContext = context;
        canvasBitmap = null;
        toolManagers = new HashMap<String, ToolManager>();
        layerManager = new SDLayerManager(mContext, w, h);
        traceManager = new SDTraceManager(mContext, traceUpdater);
        toolManagers.put(CanvasConstants.DEFAULT_SESSION, new ToolManager(mContext));
        historyManager = new SDHistoryManager(layerManager);
        storageManager = new SDStorageManager(layerManager, traceManager);
        if (initCore()) {
            this.canvasUpdateListener = canvasUpdateListener;

        }
    }

    private static native int core_setBitmap(Bitmap bitmap);

    private static native int core_closeCanvas();

    private static native int core_onTouchEvent(String sessionId, MotionEvent event, RectF canvasRect);

    private static native int core_stopNetworkDrawing();

    static native int core_onNodeJoined(String id);

    static native int core_onNodeLeft(String id);

    private static native int core_initCanvas(int version, Bitmap background, Bitmap backgroundSpare, Bitmap spareLayer);

    private native int core_setCanvasSize(int width, int height);

    final native int core_setDrawingMode(String sessionId, int drawingMode, int widthRatio, int heightRatio);

    private native int core_stopTouchOperations(boolean b);

    private native void core_setUpdateListener(CoreUpdateListener listener);

    /**
     * Hands layer 1 and both spare bitmaps to the core, where 1 means success. On failure those
     * three bitmaps are recycled and error 127 is recorded, so the layer manager's bitmaps must
     * not be used afterwards.
     */
    private boolean initCore() {
        int setBMPResult = core_initCanvas(1, layerManager.getLayers().get(1).getBitmap(), layerManager.getSpareLayerA().getBitmap(), layerManager.getSpareLayerB().getBitmap());
        if (setBMPResult != 1) {
            layerManager.getSpareLayerA().recycle();
            layerManager.getSpareLayerB().recycle();
            layerManager.getLayers().get(1).recycle();
            Log.e(TAG, ErrorMessages.getMessage(127));
            ErrorMessages.setLastError(127);
            return false;
        } else {
            // The guard registers the native update listener only once per instance. Until the
            // constructor assigns canvasUpdateListener, native updates reach only the null check.
            if (coreUpdateListener == null) {
                coreUpdateListener = new CoreUpdateListener() {
                    @Override
                    public void onUpdate(int left, int top, int right, int bottom) {
                        // Debug log for dirty rectangles no larger than one pixel, for example
                        // left 10, right 11, top 5, bottom 6.
                        if (bottom - top <= 1 && right - left <= 1) {
                            Log.d("oaoa", "getting one point ");
                        }
                        if (canvasUpdateListener != null) {
                            canvasUpdateListener.onCanvasUpdated(new RectF(left, top, right, bottom));
                        }
                    }
                };
                core_setUpdateListener(coreUpdateListener);
            }
            mBitmapPaint = new Paint();
            mBitmapPaint.setFilterBitmap(true);
            mBitmapPaint.setAntiAlias(true);
            mCanvasPaint = new Paint();
            mCanvasPaint.setStyle(Paint.Style.FILL);
            mCanvasPaint.setColor(Color.WHITE);
            layerManager.addUpdateListener(layerUpdater);
            // Sets the default drawing mode 1 with ratios 100 and 100, which also reaches the core
            // for the default session.
            setDrawingMode(1, 100, 100);
            return true;
        }
    }

    /**
     * Clears the queues before stopping the workers so they cannot pick up more entries, then
     * joins them. core_stopTouchOperations still runs if clearing or stopping throws, because the
     * exception is only logged.
     */
    private void suspendEventHandling(boolean handle) {
        eventHandler = false;
        try {
            clearQueues();
            stopWorkerThreads();
        } catch (Exception ex) {
            Log.e(TAG, " stopEventHandlerThread exception " + ex.toString());
        }
        core_stopTouchOperations(handle);
    }

    /**
     * For every session whose tool type is 107 or 631, switches to tool 151 and back under that
     * session's id; other tool types are left as they are.
     */
    private void resetToolStates() {
        ToolManager toolManager;
        Set set = toolManagers.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry me = (Map.Entry) iterator.next();
            String id = (String) me.getKey();
            toolManager = (ToolManager) me.getValue();
            if (toolManager.getCurrentToolType() == 107) {
                toolManager.initTool(id, 151);
                toolManager.initTool(id, 107);
            } else if (toolManager.getCurrentToolType() == 631) {
                toolManager.initTool(id, 151);
                toolManager.initTool(id, 631);
            }
        }
    }

    public int getStorageStatus(String documentPath) {
        return storageManager.getStatus(documentPath);
    }

    /**
     * Replaces any earlier network manager and connects it to this canvas through
     * networkCanvasListener, so later drawing-mode and size changes are forwarded to it.
     */
    public NetworkManager createNetworkManager(int userId, NetworkManager.NetworkConnectivityListener connectivityListener) {
        networkManager = new NetworkManager(mContext, userId, connectivityListener);
        networkManager.setCanvasListener(networkCanvasListener);
        return networkManager;
    }

    /**
     * Stores the mode and ratios, applies them to the default session in the core and, if a
     * network manager exists, sends the same values to it.
     */
    public void setDrawingMode(int drawingMode, int widthRatio, int heightRatio) {
        this.drawingMode = drawingMode;
        this.drawingParam1 = widthRatio;
        this.drawingParam2 = heightRatio;
        core_setDrawingMode(CanvasConstants.DEFAULT_SESSION, drawingMode, widthRatio, heightRatio);
        if (networkManager != null) {
            networkManager.setDrawingMode(drawingMode, widthRatio, heightRatio);
        }
    }

    /**
     * Paints white over rect, then spare layer A, the current layer if it is visible, spare layer
     * B and last the trace if it is visible and enabled. Nothing is drawn while shutting is true,
     * or when the current layer id is not 300 and has no SDLayer.
     */
    public void drawCanvas(Canvas canvas, RectF rect) {
        if (!shutting) {
            // For current layer id 300, only the preview layer bitmap is drawn, with no white
            // fill, spares or trace.
            if (layerManager.getCurrentLayerId() == 300) {
                canvas.drawBitmap(layerManager.getPreviewLayer().getBitmap(), 0, 0, mBitmapPaint);
            } else {
                SDLayer drawLayer = layerManager.getLayers().get(layerManager.getCurrentLayerId());
                if (drawLayer != null) {
                    //draw not selected layers
                    Bitmap bitmap;
                    bitmap = layerManager.getSpareLayerA().getBitmap();
                    canvas.drawRect(rect, mCanvasPaint);
                    canvas.drawBitmap(bitmap, 0, 0, mBitmapPaint);

                    //draw selected layer
                    if (layerManager.getLayers().get(layerManager.getCurrentLayerId()).isVisible()) {
                        Bitmap drawingLayerBitmap = layerManager.getLayers().get(layerManager.getCurrentLayerId()).getBitmap();
                        if (drawingLayerBitmap != null) {
                            drawingLayerBitmap.setPixel(0, 0, drawingLayerBitmap.getPixel(0, 0));
                            canvas.drawBitmap(drawingLayerBitmap, 0, 0, mBitmapPaint);
                        }
                    }

                    // draw next layers
                    Bitmap spareBitmap = layerManager.getSpareLayerB().getBitmap();
                    if (spareBitmap != null) {
                        canvas.drawBitmap(spareBitmap, 0, 0, mBitmapPaint);
                    }

                    // The trace bitmap is drawn with a null paint, so it gets none of the
                    // filtering or antialiasing set on mBitmapPaint.
                    if (traceManager.isTraceVisible() && traceManager.isTraceEnabled()) {
                        if (traceManager.getTraceLayer() != null) {
                            Bitmap traceBitmap = traceManager.getTraceLayer().getBitmap();
                            if (traceBitmap != null) {
                                canvas.drawBitmap(traceBitmap, 0, 0, null);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setTapListener(SDSurface.SDSurfaceTapListener tapListener) {
        this.tapStateListener = tapListener;
    }

    public void setTraceColorPickListener(SDTraceManager.OnTraceColorPickListener listener) {
        this.canvasColorPixelTapListener = listener;
    }

    /**
     * Sends one event to the core for the given session, where 1 means the core accepted it. Any
     * other result records error 132 and asks for no repaint.
     */
    public void onTouchEvent(String sessionId, MotionEvent event) {
        toolResult = core_onTouchEvent(sessionId, event, canvasRect);
        if (toolResult == 1) {
            isTouchHandled = true;
            if (canvasUpdateListener != null) {
                // ACTION_DOWN asks for no repaint; every other accepted action reports the whole
                // canvasRect as dirty.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    canvasUpdateListener.onCanvasUpdated(canvasRect);
                }
            }
        } else {
            Log.e(TAG, ErrorMessages.getMessage(132));
            ErrorMessages.setLastError(132);
        }

    }

    /**
     * Takes the size from layout bounds, for example left 0, right 1080, top 0, bottom 1920 gives
     * 1080 by 1920. It does not change canvasRect or the core size, and it ignores changed.
     */
    void updateCanvasSize(boolean changed, int left, int top, int right, int bottom) {

        canvasHeight = bottom - top;
        canvasWidth = right - left;
        Log.d(TAG, "Canvas Width: " + canvasWidth + " Canvas Height:" + canvasHeight);
    }

    public boolean isTouchHandled() {
        return isTouchHandled;
    }

    /**
     * Stops touch work, resizes the layers, resets the trace and then gives the new layer 1 and
     * spare bitmaps to the core. Failure recycles them as initCore does. Success resets tool
     * states and clears shutting, so drawCanvas draws again after release.
     */
    boolean resizeCanvas(int w, int h) {
        suspendEventHandling(true);
        layerManager.setSize(w, h);
        traceManager.resetTrace();
        //set new bitmap
        int setBMPResult = core_initCanvas(1, layerManager.getLayers().get(1).getBitmap(), layerManager.getSpareLayerA().getBitmap(), layerManager.getSpareLayerB().getBitmap());
        if (setBMPResult != 1) {
            layerManager.getSpareLayerA().recycle();
            layerManager.getSpareLayerB().recycle();
            layerManager.getLayers().get(1).recycle();
            Log.e(TAG, ErrorMessages.getMessage(127));
            ErrorMessages.setLastError(127);
            return false;
        } else {
            resetToolStates();
            shutting = false;
            return true;
        }
    }

    /**
     * Returns true in every case. Touches on a locked or hidden current layer, or tool 107 on
     * layer 300, are dropped before any color pick or queuing.
     */
    public boolean handleTouch(MotionEvent event, String sessionId) {
        if (layerManager.getLayers().get(layerManager.getCurrentLayerId()).isLocked()) {
            return true;
        }
        if (!layerManager.getLayers().get(layerManager.getCurrentLayerId()).isVisible()) {
            return true;
        }
        int currentTool = toolManagers.get(CanvasConstants.DEFAULT_SESSION).getToolId();
        if (currentTool == 107 && layerManager.getCurrentLayerId() == 300) {
            return true;
        }

        TouchEventEntry tee;
        int touchX = 0, touchY = 0;
        // Only ACTION_DOWN picks a trace color. The bounds are strict, so a touch at x 0 or y 0 or
        // at the view's width or height picks nothing.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // pick the trace color under the touch point
            if ( layerManager.getCurrentLayerId() != 300 && traceManager.isColorPickEnabled() && traceManager.isTraceEnabled() && touchX > 0 && touchX < viewWidth && touchY > 0 && touchY < viewHeight) {
                Bitmap tBMP = traceManager.getTraceLayer().getBitmap();
                int tPixel = tBMP.getPixel(touchX, touchY);
                if (canvasColorPixelTapListener != null) {
                    tPixel = tPixel != Color.TRANSPARENT ? tPixel : Color.WHITE;
                    // Color.alpha(tPixel) | 255 is always 255, so the listener gets an opaque
                    // color: 0x40123456 becomes 0xFF123456, and a transparent pixel becomes opaque
                    // white.
                    tPixel = Color.argb(Color.alpha(tPixel) | 255, Color.red(tPixel), Color.green(tPixel), Color.blue(tPixel));
                    canvasColorPixelTapListener.onTraceColorPickListen(tPixel);
                }
            }
        }

        // MotionEvent.obtain copies the event, so the entry stays valid on a worker thread after
        // the framework recycles the original.
        tee = new TouchEventEntry(SDCanvas.this, MotionEvent.obtain(event), sessionId);
        if (toolManagers.get(CanvasConstants.DEFAULT_SESSION).getToolId() == 107) {
            // Coming from direct mode, the queues are cleared and touchMode goes back to 0 before
            // this touch is queued.
            if (touchMode == 1) {
                clearQueues();
                touchMode = 1 - touchMode;
            }
            queue2.enqueue(tee);
            queue1.enqueue(tee);
            try {
                startWorkerThreads();
            } catch (Exception ex) {
                Log.e("SDCanvas_Exception", " waterbrush handletouch exception " + ex.toString());
            }
            return true;
        } else {
            // The first non-107 touch after queued mode is spent on suspending the queues and
            // workers and is not sent to the core. Only later touches, with touchMode at 1, run at
            // once on the calling thread.
            if (touchMode == 0) {
                suspendQueue();
                touchMode = 1 - touchMode;
                return true;
            } else {
                try {
                    onTouchEvent(tee.key, tee.event);
                } catch (Exception ex) {
                    Log.e("SDCanvas_Exception", " otherbrush handletouch exception " + ex.toString());
                }
                return true;
            }
        }
    }

    /**
     * Resizes to the page size first; if that fails, no layers are added.
     */
    boolean applyStorageInfo(SDStorageMetaInfo layersMetaInfo) {
        if (!resizeCanvas(layersMetaInfo.mPageWidth, layersMetaInfo.mPageHeight)) {
            return false;
        }
        // One layer already exists after the resize, so a document with 3 pages adds 2 layers
        // here.
        for (int i = 1; i < layersMetaInfo.mNoOfPages; i++) {
            layerManager.addNewLayer(false);
        }
        return true;
    }

    /**
     * Returns false if the meta info can't be read, the resize fails, or loading ends with a
     * status other than 0 or 1. Status 0 marks the document empty and still returns true, skipping
     * the layer property update.
     */
    public boolean openDocument(String fileName, int version) {
        isTouchHandled = false;
        metaInfo = null;
        metaInfo = storageManager.readMetaInfo(fileName, version);

        if (metaInfo != null) {
            if (!applyStorageInfo(metaInfo)) {
                return false;
            }
            int status;
            emptyDocument = false;
            // The trace bitmap is created from the meta size and given to the trace manager before
            // loadDocument, and its properties are applied again after a successful load.
            if (metaInfo.mTraceBitmapWidth > 0) {
                Bitmap traceMap = Bitmap.createBitmap(metaInfo.mTraceBitmapWidth, metaInfo.mTraceBitmapHeight, Bitmap.Config.ARGB_8888);
                traceManager.setTraceBitmap(traceMap, metaInfo.mTraceOpacity, metaInfo.mTraceVisibility);
                status = storageManager.loadDocument(fileName, version);
                if (status == 1) {
                    traceManager.updateTrace();
                    traceManager.setTraceProperties(metaInfo.mTraceVisibility, metaInfo.mTraceOpacity);
                } else if (status == 0) {
                    emptyDocument = true;
                    Log.e(TAG, ErrorMessages.getMessage(148));
                    return true;
                }

            } else {
                status = storageManager.loadDocument(fileName, version);
                if (status == 0) {
                    emptyDocument = true;
                    Log.e(TAG, ErrorMessages.getMessage(148));
                    return true;
                }

            }
            // This runs for every status other than 0, including failures, before the status is
            // checked and logged.
            layerManager.updateAllLayerProperties();
            if (status != 1) {
                Log.e(TAG, ErrorMessages.getMessage(status));
                return false;
            }
        } else {
            Log.e(TAG, ErrorMessages.getMessage(147));
            return false;
        }

        return true;
    }

    public boolean exportSignature(String fileName, int type, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // inScaled false keeps the resource bitmap at its pixel size instead of scaling it for
        // screen density.
        Bitmap exportBitmap = BitmapFactory.decodeResource(mContext.getResources(), DrawableIds.export_signature, options);
        return storageManager.exportSignature(fileName, type, quality, exportBitmap);
    }

    /**
     * Passes destination before source to the storage manager. Status 1 returns true; status 145
     * returns false without logging; any other status is logged and returns false.
     */
    public boolean copyDocument(String source, String destination) {
        boolean isCopied = false;
        int status = storageManager.copyDocument(destination, source);
        isTouchHandled = false;
        if (status == 1 || status == 145) {
            if (status != 145) {
                isCopied = true;
            }
        } else {
            Log.e(TAG, ErrorMessages.getMessage(status));
        }
        return isCopied;
    }

    /**
     * Sets canvas and view sizes together and returns the core's status. On a status other than 1,
     * error 144 is logged but the fields and canvasRect keep the new size.
     */
    public int setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        viewWidth = width;
        viewHeight = height;
        canvasRect.set(0, 0, width, height);
        int status = core_setCanvasSize(canvasWidth, canvasHeight);
        if (status != 1) {
            //On Error
            Log.e(TAG, ErrorMessages.getMessage(144));
        }
        return status;
    }

    /**
     * A slot gets a new TouchHandlerThread only if it is empty or its thread has ended, so
     * repeated calls while both workers are alive start nothing.
     */
    public void startWorkerThreads() {
        for (int i = 0; i < houses.length; i++) {
            if (houses[i] == null || !houses[i].isAlive()) {
                houses[i] = new Thread(new TouchHandlerThread(this, false), "ThreadHouse_1_" + i);
                started = true;
                houses[i].start();
            }
        }
    }

    public boolean removeDocument(String fileName) {
        return storageManager.removeDocument(fileName);
    }

    /**
     * Interrupts each live worker and blocks until it ends. An InterruptedException while joining
     * is printed and the loop goes on to the next slot.
     */
    public void stopWorkerThreads() {
        started = false;
        for (int i = 0; i < houses.length; i++) {
            if (houses[i] != null && houses[i].isAlive()) {
                houses[i].interrupt();
                try {
                    houses[i].join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Changes only the view size, not canvasWidth, canvasHeight or canvasRect, tells the network
     * manager if one exists, clears history and then resizes the layers.
     */
    public boolean changeCanvasSize(int width, int height) {
        isTouchHandled = false;
        this.viewWidth = width;
        this.viewHeight = height;
        if (networkManager != null) {
            networkManager.setCanvasSize(CanvasConstants.DEFAULT_SESSION, this.viewWidth, this.viewHeight);
        }
        historyManager.resetHistory();
        return resizeCanvas(width, height);
    }

    /**
     * Negative coordinates record error -1 and return white. Otherwise transparent reads as white
     * and the alpha is forced to 255.
     */
    public int getPixelColor(int x, int y) {
        int color = Color.WHITE;
        int pixel = Color.TRANSPARENT;
        if (x >= 0 && y >= 0) {
            // canvasBitmap exists only after prepareColorPicker has run. Before that, and past its
            // width or height, a coordinate returns white.
            if (canvasBitmap != null && x < canvasBitmap.getWidth() && y < canvasBitmap.getHeight()) {
                pixel = canvasBitmap.getPixel(x, y);
            }
            if (pixel != Color.TRANSPARENT) {
                color = pixel;
            }
            // ORing with Color.BLACK sets the alpha byte only: 0x80FF0000 becomes 0xFFFF0000.
            color |= Color.BLACK;
        } else {
            ErrorMessages.setLastError(-1);
        }
        return color;
    }

    public void suspendQueue() {
        try {
            suspendEventHandling(true);
        } catch (Exception ex) {
            Log.e("SDCanvas_Exception", " suspendQ exception " + ex.toString());
        }
    }

    public void clearQueues() {
        queue2.clear();
        queue1.clear();
    }

    /**
     * Releases the layers without stopping workers or setting shutting, unlike release.
     */
    protected void flush() {
        if (layerManager != null)
            layerManager.releaseLayers();
    }

    /**
     * shutting is set first, so drawCanvas stops drawing before touch work is stopped and the
     * layers are released.
     */
    void release() {
        shutting = true;
        suspendEventHandling(true);
        if (layerManager != null)
            layerManager.releaseLayers();
        if (networkManager != null)
            networkManager.release();
    }

    public ToolManager getToolManager() {
        return toolManagers.get(CanvasConstants.DEFAULT_SESSION);
    }

    public SDLayerManager getLayerManager() {
        return layerManager;
    }

    public SDStorageManager getStorageManager() {
        return storageManager;
    }

    public SDTraceManager getTraceManager() {
        return traceManager;
    }

    /**
     * Stops network drawing in the core, clears the reference and history, and returns the cleared
     * field, so the result is null.
     */
    public NetworkManager stopNetworkManager() {
        core_stopNetworkDrawing();
        networkManager = null;
        historyManager.resetHistory();
        return networkManager;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public SDHistoryManager getHistoryManager() {
        return historyManager;
    }

    public boolean isEmptyDocument() {
        return emptyDocument;
    }

    public SDStorageMetaInfo getDocumentInfo() {
        return metaInfo;
    }

    /**
     * Builds a fresh snapshot of spare A, the current layer if visible, and spare B for
     * getPixelColor. It leaves out the white fill and trace, so it must be run again after drawing
     * for current colors.
     */
    void prepareColorPicker() {
        Canvas c = new Canvas();
        if(canvasBitmap != null){
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        canvasBitmap = Bitmap.createBitmap(layerManager.getWidth(), layerManager.getHeight(), Bitmap.Config.ARGB_8888);
        c.setBitmap(canvasBitmap);
        c.drawBitmap(layerManager.getSpareLayerA().getBitmap(), 0, 0, null);
        if (layerManager.getLayers().get(layerManager.getCurrentLayerId()).isVisible()) {
            c.drawBitmap(layerManager.getLayers().get(layerManager.getCurrentLayerId()).getBitmap(), 0, 0, null);
        }
        c.drawBitmap(layerManager.getSpareLayerB().getBitmap(), 0, 0, null);
        c.setBitmap(null);

    }

    public boolean hasUnsavedChanges() {
        return layerManager.isDirtyForStorage();
    }

    /**
     * onCanvasUpdated gets dirty rectangles from the core, from accepted touches and from layer
     * events; onCanvasInvalidate comes from trace bitmap updates.
     */
    interface CanvasUpdateListener {
        void onCanvasUpdated(RectF r);

        void onCanvasInvalidate();

        void onNetworkCanvasUpdated();

        void onNetworkUndoRedo();
    }

    /**
     * Called by the native core with the bounds of each changed area, which are passed on as a
     * RectF.
     */
    interface CoreUpdateListener {
        void onUpdate(int left, int top, int right, int bottom);
    }
}
