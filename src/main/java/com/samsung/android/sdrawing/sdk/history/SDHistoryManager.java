package com.samsung.android.sdrawing.sdk.history;

import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

/**
 * Java side of the native undo/redo history. After a step it refreshes the layer the native side
 * reports, so that layer's bitmap is redrawn.
 */
public class SDHistoryManager {
  private static final String TAG = SDHistoryManager.class.getSimpleName();

  private SDLayerManager layerManager;
  private HistoryManagerListener listener;

  public SDHistoryManager(SDLayerManager layerManager) {
    this.layerManager = layerManager;
  }

  public void setListener(HistoryManagerListener listener) {
    this.listener = listener;
  }

  /**
   * A positive native result is the id of the layer the step changed. Zero or less means nothing
   * was undone. The current layer is then selected again so listeners get onLayerSelection.
   */
  public boolean undo() {
    int result = core_undo();
    if (result > 0) {
      layerManager.refreshLayer(result);
      layerManager.selectLayer(layerManager.getCurrentLayerId());
      return true;
    }
    return false;
  }

  public boolean redo() {
    int result = core_redo();
    if (result > 0) {
      layerManager.refreshLayer(result);
      layerManager.selectLayer(layerManager.getCurrentLayerId());
      return true;
    }
    return false;
  }

  /**
   * Calls the function to reset the history.
   */
  public boolean resetHistory() {
    // Listener is told before the native reset, so setListener must have been called first.
    listener.onResetHistory();
    return core_resetHistory();
  }

  /**
   * Gets the availability of undo operation.
   * @return returns the availability of undo operation.
   */
  public int getUndoAvailability() {
    return core_isUndoAvailable();
  }

  /**
   * Gets the availability of redo operation.
   * @return returns the availability of redo operation.
   */
  public int getRedoAvailability() {
    return core_isRedoAvailable();
  }

  private static native int core_undo();
  private static native int core_redo();
  private static native boolean core_resetHistory();
  private static native int core_isUndoAvailable();
  private static native int core_isRedoAvailable();

  public interface HistoryManagerListener {
    void onResetHistory();
  }
}
