/*
 * Each change is sent to the native core first. The Java map is updated and registered
 * SDLayerUpdateListeners are told only when the core reports success, with selectLayer as the
 * exception. Failures log a message from ErrorMessages, and many also record it as the last error.
 * They return a code such as 0 or 127 to 146, while success returns 1. currentLayerId is state
 * shared by these methods: insert, select, clear and remove set it, and paste, copy, cache,
 * duplicate and saveHistory act on it.
 */
package com.samsung.android.sdrawing.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a map of layer id to SDLayer in step with the native layer engine, in its order from bottom
 * to top. Ids 100 and 200 are the spare layers and 300 the preview layer. Drawing layers start at 1
 * and get ids from lastLayerId.
 */
public class SDLayerManager {
  private static final String TAG = SDLayerManager.class.getSimpleName();
  /**
   * Static, so every manager uses the Context given to the most recent sized constructor.
   */
  private static Context context = null;
  /**
   * Static, so it holds the last value any manager passed to setLayerOpacity, whichever layer that
   * was for.
   */
  private static int opacity = 100;

  /**
   * Created as a LinkedHashMap, so iteration follows insertion order, and changeLayerOrder
   * rewrites that order. Layer 300 is also stored here once createPreviewLayer succeeds.
   */
  private HashMap<Integer, SDLayer> layers;
  /**
   * Region copies keyed by caller-chosen strings. Caching under a key again recycles the bitmap it
   * replaces.
   */
  private HashMap<String, Bitmap> metaLayers;

  /**
   * Raw list. Each entry is cast to SDLayerUpdateListener when notified.
   */
  private List listeners;
  private int width;
  private int height;

  /**
   * Each new layer pre-increments this, so the first layer added after construction gets id 2.
   */
  private int lastLayerId = 1;
  private int currentLayerId = 1;

  /**
   * The spare layers are never put in layers or sent to the core here. Only initLayers,
   * releaseLayers and the getters touch them.
   */
  private SDLayer spareLayerA = null;
  private SDLayer spareLayerB = null;
  private SDLayer previewLayer;

  /**
   * Owned here: the next copyToBuffer recycles it, so a bitmap got from getCopyBuffer stops being
   * usable after the next copy.
   */
  private Bitmap copyBuffer;

  /**
   * Leaves the maps, the spare layers and the listener list null. Methods that use them need the
   * sized constructor.
   */
  public SDLayerManager() {

  }

  public SDLayerManager(Context c, int width, int height) {
    context = c;
    this.width = width;
    this.height = height;
    listeners = new ArrayList();
    initLayers();
  }

  /**
   * Resets to a single blank layer 1 as current, with new spare layers and an empty region cache.
   * Layer 1 is not passed to core_createLayer here.
   */
  private void initLayers() {
    layers = new LinkedHashMap<Integer, SDLayer>();
    metaLayers = new HashMap<String, Bitmap>();
    spareLayerA = new SDLayer(100, context, width, height);
    spareLayerB = new SDLayer(200, context, width, height);
    lastLayerId = 1;
    currentLayerId = 1;
    SDLayer layer = new SDLayer(currentLayerId, context, width, height);
    layers.put(currentLayerId, layer);
  }

  /**
   * Checks run in order: a null bitmap returns 0, a locked or hidden current layer returns 132,
   * and a core failure returns 134.
   */
  public int pasteBitmap(float x1, float y1, float x2, float y2, Bitmap bitmap) {
    if (bitmap == null) {
      Log.e(TAG, ErrorMessages.getMessage(0));
      ErrorMessages.setLastError(0);
      return 0;
    }
    if (layers.get(currentLayerId).isLocked()
        || !layers.get(currentLayerId).isVisible()) {
      Log.w(TAG, ErrorMessages.getMessage(132));
      ErrorMessages.setLastError(132);
      return 132;
    }
    if (core_pasteBitmap(currentLayerId, bitmap, x1, y1, x2, y2) == 0) {
      Log.e(TAG, ErrorMessages.getMessage(134));
      ErrorMessages.setLastError(134);
      return 134;
    }
    return 1;
  }

  /**
   * With isClipboard set, the copy reads core layer 2000 instead of the current layer.
   */
  public int copyToBuffer(float x1, float y1, float x2, float y2,
      boolean isClipboard) {
    int layerID = getCurrentLayerId();
    if (isClipboard)
      layerID = 2000;
    // Zero-size or inverted rectangles are rejected before anything is allocated.
    if (x2 - x1 <= 0 || y2 - y1 <= 0) {
      Log.e(TAG, ErrorMessages.getMessage(0));
      ErrorMessages.setLastError(0);
      return 0;
    }
    // The old buffer is freed before the copy is tried, so a failed copy leaves a blank buffer of
    // the new size.
    if (copyBuffer != null) {
      copyBuffer.recycle();
      copyBuffer = null;
    }
    // Fractional spans round up: x1=10.2 and x2=20.5 give a span of 10.3 and a width of 11.
    copyBuffer = Bitmap.createBitmap((int) Math.ceil(x2 - x1),
        (int) Math.ceil(y2 - y1), Bitmap.Config.ARGB_8888);
    if (core_copyBitmap(layerID, copyBuffer, x1, y1, x2, y2) == 0) {
      Log.e(TAG, ErrorMessages.getMessage(133));
      ErrorMessages.setLastError(133);
      return 133;
    }
    return 1;
  }

  public int addBitmapLayer(Bitmap bitmap) {
    // insertLayer gives the id back if insertion fails.
    SDLayer layer = new SDLayer(++lastLayerId, bitmap);
    // insertLayer returns 1, or 127 when the core refuses the layer. In the refused case it also
    // steps lastLayerId back and recycles the passed bitmap.
    return insertLayer(layer, true);
  }

  /**
   * Copies a rectangle of the current layer into a new bitmap stored under cacheKey, which
   * pasteCachedRegion can paste back later.
   */
  public int cacheRegion(String cacheKey, RectF dirtyBoundary) {
    int layerID = getCurrentLayerId();

    if (dirtyBoundary.right - dirtyBoundary.left <= 0
        || dirtyBoundary.bottom - dirtyBoundary.top <= 0) {
      Log.e(TAG, ErrorMessages.getMessage(0));
      ErrorMessages.setLastError(0);
      return 0;
    }
    Bitmap metaLayerData;
    metaLayerData = Bitmap.createBitmap((int) Math.ceil(dirtyBoundary.right
        - dirtyBoundary.left),
        (int) Math.ceil(dirtyBoundary.bottom - dirtyBoundary.top),
        Bitmap.Config.ARGB_8888);
    // If the copy fails, the entry already under the key is left as it was.
    if (core_copyBitmap(layerID, metaLayerData, dirtyBoundary.left,
        dirtyBoundary.top, dirtyBoundary.right, dirtyBoundary.bottom) == 0) {
      Log.e(TAG, ErrorMessages.getMessage(133));
      ErrorMessages.setLastError(133);
      return 133;
    }

    if (metaLayers.get(cacheKey) != null) {
      metaLayers.get(cacheKey).recycle();
    }
    metaLayers.put(cacheKey, metaLayerData);
    return 1;
  }

  /**
   * Works as addDefaultLayer does, but the caller chooses the flag passed to core_createLayer.
   */
  public int addNewLayer(boolean flag) {
    SDLayer layer = new SDLayer(++lastLayerId, context, width, height);
    return insertLayer(layer, flag);
  }

  /**
   * Registers actualBitmap with the core under layerId, but returns a layer wrapping srcBitmap
   * with traceLayerId. The result is not added to layers.
   */
  public SDLayer createTraceLayer(int traceLayerId, Bitmap srcBitmap,
      Bitmap actualBitmap, int layerId, boolean trace_changed) {
    core_createTraceLayer(actualBitmap, layerId, trace_changed);
    SDLayer layer = new SDLayer(traceLayerId, srcBitmap);
    return layer;
  }

  /**
   * Only notifies listeners; the map and the core are unchanged.
   */
  public void notifyAllLayerRemoval() {
    for (Object object : listeners) {
      SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
      listener.onAllLayerRemoval();
    }
  }

  /**
   * Listeners are told of the selection even when the core rejects the id. In that case only
   * currentLayerId keeps its old value.
   */
  public void selectLayer(int layerID) {
    if (core_setCurrentLayerID(layerID) == 1) {
      currentLayerId = layerID;
    } else {
      Log.e(TAG, ErrorMessages.getMessage(128));
      ErrorMessages.setLastError(128);
    }
    // the preview layer is not reported to listeners
    if (listeners != null && layerID != 300) {
      for (Object object : listeners) {
        SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
        listener.onLayerSelection(layerID);
      }
    }
  }

  /**
   * Recycles every layer and rebuilds one blank layer at the new size. The core and listeners are
   * not told, and copyBuffer is kept.
   */
  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    releaseLayers();

    if (layers != null) {
      layers.clear();
    }

    initLayers();
  }

  public void changeLayerOrder(int layerID, int oldIndex, int newIndex) {
    if (core_changeLayerOrder(layerID, oldIndex, newIndex) == 0) {
      // On failure only a log entry is made: no last error is set, and neither the map nor the
      // listeners change.
      Log.e(TAG, ErrorMessages.getMessage(131));
    } else {
      // The map keeps the drawing layers bottom to top; newIndex counts from the top, as the list.
      List<Integer> ids = new ArrayList<Integer>(layers.keySet());
      ids.remove(Integer.valueOf(300));
      ids.remove(Integer.valueOf(layerID));
      // Example: with ids [1,2,3], moving 1 to newIndex 0 leaves [2,3] and inserts at 2-0=2,
      // giving [2,3,1], so 1 is now on top.
      ids.add(ids.size() - newIndex, layerID);
      // Removing and re-putting each id moves it to the end of the LinkedHashMap, so the map ends
      // in list order. Layer 300 is not re-put, so it ends up first.
      for (Integer id : ids) {
        layers.put(id, layers.remove(id));
      }
      if (listeners != null) {
        for (Object object : listeners) {
          SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
          listener.onLayerOrderChanged(layerID, oldIndex, newIndex);
        }
      }
    }
  }

  public void setLayerLocked(int layerID, boolean locked) {
    // Only the core and listeners learn of the change. The SDLayer's locked flag, which
    // pasteBitmap checks, is not changed here.
    if (core_setLayerLocked(layerID, locked) == 0) {
      Log.e(TAG, ErrorMessages.getMessage(128));
      ErrorMessages.setLastError(128);
    } else {
      if (listeners != null) {
        for (Object object : listeners) {
          SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
          listener.onLayerLocked(layerID, locked);
        }
      }
    }
  }

  /**
   * No duplicate check: a listener added twice is notified twice.
   */
  public void addUpdateListener(SDLayerUpdateListener listener) {
    listeners.add(listener);
  }

  public int addDefaultLayer() {
    SDLayer layer = new SDLayer(++lastLayerId, context, width, height);
    return insertLayer(layer, true);
  }

  /**
   * Returns 1 whatever pasteBitmap returns. An unknown key gives a null bitmap, which pasteBitmap
   * logs as code 0.
   */
  public int pasteCachedRegion(String strCacheId, RectF dst) {
    Bitmap dat = metaLayers.get(strCacheId);
    pasteBitmap(dst.left, dst.top, dst.right, dst.bottom, dat);
    return 1;
  }

  public void setLayerOpacity(int layerID, int opacity) {
    // The core's result is ignored, and the static value changes even if the core refused.
    core_setLayerOpacity(layerID, opacity);
    SDLayerManager.opacity = opacity;
  }

  /**
   * The layer opacity last set, 0 to 100; 100 until one is set.
   */
  public static int getOpacity() {
    return opacity;
  }

  public void setLayerVisibility(int layerID, boolean visible) {
    // Only the core and listeners learn of the change. The SDLayer's visible flag, read by
    // pasteBitmap, is not changed here.
    if (core_setLayerVisibled(layerID, visible) == 0) {
      Log.e(TAG, ErrorMessages.getMessage(128));
      ErrorMessages.setLastError(128);
    } else {
      if (listeners != null) {
        for (Object object : listeners) {
          SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
          listener.onLayerVisibilityChanged(layerID, visible);
        }
      }
    }
  }

  public boolean clearLayer(int targetLayerID) {
    if (!layers.containsKey(targetLayerID)) {
      return false;
    }
    int result = core_clearLayer(targetLayerID);
    if (result == 0) {
      Log.e(TAG, ErrorMessages.getMessage(146));
      ErrorMessages.setLastError(146);
      return false;
    }
    SDLayer layer = layers.get(targetLayerID);
    if (layer == null) {
      Log.e(TAG, ErrorMessages.getMessage(128));
      ErrorMessages.setLastError(128);
      return false;
    }
    // The cleared layer becomes current without core_setCurrentLayerID being called and without
    // onLayerSelection.
    currentLayerId = targetLayerID;

    if (listeners != null) {
      for (Object object : listeners) {
        SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
        listener.onLayerCleared(currentLayerId);
      }
    }

    return true;
  }

  public int createPreviewLayer() {
    // The size comes from dimension resources in pixels, truncated to int, and not from width and
    // height.
    previewLayer = new SDLayer(300, context,
        (int) (context.getResources().getDimension(DimenRes.preview_width)),
        (int) (context.getResources().getDimension(DimenRes.preview_height)));

    if (core_createLayer(300, previewLayer.getBitmap(),
        false) == 0) {
      Log.e(TAG, ErrorMessages.getMessage(127));
      previewLayer.recycle();
      return 127;
    }
    // Sends currentLayerId to the core and listeners again after layer 300 is created.
    selectLayer(currentLayerId);

    // From here the preview layer counts in getLayerCount and in removeLayer's one-layer check.
    layers.put(300, previewLayer);
    return 1;
  }

  public boolean removeLayer(int targetLayerID) {
    if (!layers.containsKey(targetLayerID)) {
      return false;
    }

    if (layers.size() == 1) {
      Log.e(TAG, ErrorMessages.getMessage(129));
      ErrorMessages.setLastError(129);
      return false;
    }

    // The core returns the id of the layer that becomes current, or 0 on failure.
    int result = core_removeLayer(targetLayerID);
    if (result == 0) {
      Log.e(TAG, ErrorMessages.getMessage(130));
      ErrorMessages.setLastError(130);
      return false;
    }

    SDLayer layer = layers.get(targetLayerID);
    if (layer == null) {
      Log.e(TAG, ErrorMessages.getMessage(128));
      ErrorMessages.setLastError(128);
      return false;
    }

    // The removed layer's bitmap is freed, so references held elsewhere to it become unusable.
    layer.recycle();
    layers.remove(targetLayerID);

    currentLayerId = result;
    // The layer that became current is flagged dirty; the result is not checked.
    markDirtyForStorage(currentLayerId, true);
    if (listeners != null) {
      for (Object object : listeners) {
        SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
        listener.onLayerRemoval(currentLayerId);
      }
    }

    return true;
  }

  public boolean markDirtyForStorage(int layerId, boolean isDirty) {
    // True only when the core returns exactly 1.
    return (core_setDirtyForStorage(layerId, isDirty) == 1);
  }

  public int getWidth() {
    return width;
  }

  public void removeLayersExcept(int targetId) {
    // keeps the preview layer and the current layer
    for (Iterator iterator = layers.entrySet().iterator(); iterator.hasNext();) {
      HashMap.Entry entry = (HashMap.Entry) iterator.next();
      if (((SDLayer) entry.getValue()).getId() != 300) {
        if (((SDLayer) entry.getValue()).getId() != currentLayerId) {
          ((SDLayer) entry.getValue()).recycle();
          iterator.remove();
        }
      }
    }
  }

  public int getHeight() {
    return height;
  }

  /**
   * Rewrites pixel (0,0) with its own value so the bitmap counts as modified with no visible
   * change. Unknown ids are ignored.
   */
  public void refreshLayer(int layerID) {
    SDLayer layer = layers.get(layerID);
    if (layer != null) {
      Bitmap bitmap = layer.getBitmap();
      int pixel = bitmap.getPixel(0, 0);
      bitmap.setPixel(0, 0, pixel);
    }
  }

  /**
   * Returns the live map, so callers' changes alter this manager's state.
   */
  public HashMap<Integer, SDLayer> getLayers() {
    return layers;
  }

  public int getLayerCount() {
    return layers.size();
  }

  /**
   * The preview layer is recycled and removed with the rest, but previewLayer still refers to it.
   * The region cache and copyBuffer are left untouched.
   */
  public void releaseLayers() {
    spareLayerA.recycle();
    spareLayerB.recycle();
    for (Iterator iterator = layers.entrySet().iterator(); iterator.hasNext();) {
      HashMap.Entry entry = (HashMap.Entry) iterator.next();
      ((SDLayer) entry.getValue()).recycle();
      iterator.remove();
    }
  }

  /**
   * The new layer gets a mutable copy of the current layer's pixels and becomes current. It starts
   * unlocked and visible, and insertLayer's result is ignored.
   */
  public void duplicateCurrentLayer() {
    int layerId = ++lastLayerId;
    SDLayer layer = new SDLayer(layerId, context, width, height);
    SDLayer currentLayer = layers.get(currentLayerId);
    Bitmap currentBitmap = currentLayer.getBitmap();
    Bitmap bitmap = currentBitmap.copy(currentBitmap.getConfig(), true);
    layer.setBitmap(bitmap);
    insertLayer(layer, true);
  }

  public void mergeAllLayers() {
    int layerID = ++lastLayerId;
    SDLayer layer = new SDLayer(layerID, context, width, height);
    // On success the blank layer becomes current and is the target of the merge below.
    insertLayer(layer, true);
    if (core_mergeAllLayers(currentLayerId) == 0) {
      Log.e(TAG, ErrorMessages.getMessage(128));
      // If the merge fails, the blank layer is removed again and removeLayer picks the new current
      // layer.
      removeLayer(layerID);
    } else {
      // Keeps only the current layer and layer 300.
      removeLayersExcept(currentLayerId);
      if (listeners != null) {
        for (Object object : listeners) {
          SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
          listener.onLayerMerged();
        }
      }
    }
  }

  /**
   * On success the id the core returns, not layer.getId(), becomes current and the map key. On
   * failure lastLayerId is decremented, which matches callers that pre-incremented it for this
   * layer.
   */
  private int insertLayer(SDLayer layer, boolean flag) {
    int newdLayerId = core_createLayer(layer.getId(), layer.getBitmap(), flag);
    if (newdLayerId == 0) {
      Log.e(TAG, ErrorMessages.getMessage(127));
      lastLayerId--;
      layer.recycle();
      return 127;
    } else {
      currentLayerId = newdLayerId;
      layers.put(currentLayerId, layer);
    }
    if (listeners != null) {
      for (Object object : listeners) {
        SDLayerUpdateListener listener = (SDLayerUpdateListener) object;
        listener.onLayerCreation(currentLayerId);
      }
    }
    return 1;
  }

  public int getCurrentLayerId() {
    return currentLayerId;
  }

  /**
   * Files the current layer's pixels as an undo step. The native core takes a step when a layer is
   * cleared, so the layer is left empty: the caller draws the new content afterwards.
   */
  public void saveHistory() {
    // The core's result is ignored and listeners are not told, unlike clearLayer.
    core_clearLayer(currentLayerId);
  }

  /**
   * Draws the current layer's bitmap into the given bitmap at (0,0).
   */
  public void drawLayerToBitmap(Bitmap bitmap) {
    // The target bitmap must be mutable for Canvas. A null paint draws with default settings.
    new Canvas(bitmap).drawBitmap(layers.get(currentLayerId).getBitmap(), 0, 0, null);
  }

  public SDLayer getSpareLayerA() {
    return spareLayerA;
  }

  public SDLayer getSpareLayerB() {
    return spareLayerB;
  }

  public SDLayer getPreviewLayer() {
    return previewLayer;
  }

  public Bitmap getCopyBuffer() {
    return copyBuffer;
  }

  public int removeTraceLayer() {
    // Returns the core's result unchanged.
    return core_removeTraceLayer();
  }

  public void updateAllLayerProperties() {
    // Sends every map entry, including layer 300 if present, to the core with its key. The results
    // are ignored.
    Set set = layers.entrySet();
    Iterator i = set.iterator();
    while (i.hasNext()) {
      Map.Entry me = (Map.Entry) i.next();
      core_updateLayerProperty((SDLayer) me.getValue(), (int) me.getKey());
    }
  }

  public boolean isDirtyForStorage() {
    return core_dirtyForStorageCheck();
  }

  /**
   * Returns the id the layer was registered under, or 0 on failure.
   */
  private static native int core_createLayer(int ID,
      Bitmap bitmap,
      boolean flag);

  private static native int core_setCurrentLayerID(int ID);

  private static native int core_changeLayerOrder(int layerID,
      int originalLayer, int newPosition);

  private static native int core_setLayerLocked(int layerID, boolean locked);

  private static native int core_setLayerOpacity(int layerID, int opacity);

  private static native int core_setLayerVisibled(int layerID,
      boolean visibility);

  private static native int core_clearLayer(int layerID);

  private static native int core_removeLayer(int layerID);

  private static native int core_mergeAllLayers(int layerID);

  private static native int core_createTraceLayer(Bitmap bitmap, int layerID,
      boolean flag);

  private static native int core_updateLayerProperty(SDLayer layer,
      int currLayerId);

  private static native int core_removeTraceLayer();

  private static native int core_copyBitmap(int layerID, Bitmap bitmap, float x1,
      float y1, float x2, float y2);

  private static native int core_pasteBitmap(int layerID, Bitmap bitmap,
      float px1, float py1, float px2, float py2);

  private static native boolean core_dirtyForStorageCheck();

  private static native int core_setDirtyForStorage(int layerID, boolean flag);

  /**
   * Callbacks run on the calling thread, and their boolean results are never read here.
   */
  public interface SDLayerUpdateListener {
    public boolean onLayerCreation(int layerID);

    public boolean onLayerRemoval(int layerID);

    public boolean onLayerSelection(int layerID);

    public boolean onLayerOrderChanged(int layerID, int originalIndex, int newIndex);

    public boolean onLayerLocked(int layerID, boolean locked);

    public boolean onLayerMerged();

    public boolean onLayerCleared(int layerID);

    public boolean onLayerVisibilityChanged(int layerID, boolean visibility);

    public boolean onAllLayerRemoval();
  }
}
