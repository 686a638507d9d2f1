package com.samsung.android.sdrawing.sdk.network;

import android.graphics.RectF;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;

/**
 * Receives what the peers of a network drawing session send. The String argument is the node id
 * of the peer that sent it. NetworkManager calls these on the main looper.
 */
public interface NetworkCanvasListener {

    /**
     * A peer's whole canvas state, sent to this node after it joined. The first argument is the
     * value the peer got in onNodeJoined (2 for a node that has just joined).
     */
    boolean onAllSettingsChanged(int joinType, String nodeId, int width, int height, int toolType,
            ToolSettingInfo info, int color, int drawType, int drawingMode, int param1, int param2);

    boolean onBitmapCopy(String nodeId, RectF rect);

    boolean onBitmapPaste(String nodeId, RectF rect);

    boolean onCanvasSizeChanged(String nodeId, int width, int height);

    boolean onColorChanged(String nodeId, int color);

    boolean onDrawTypeChanged(String nodeId, int drawType);

    void onDrawingModeChanged(String nodeId, int mode, int param1, int param2);

    boolean onNodeJoined(String nodeId, int joinType);

    boolean onNodeLeft(String nodeId);

    void onNodeTouch(String nodeId, long downTime, long eventTime, int action, float x, float y,
            float pressure, float size, int metaState, float xPrecision, float yPrecision,
            int deviceId, int edgeFlags);

    boolean onUndo();

    boolean onRedo();

    boolean onToolInfoChanged(String nodeId, int toolType, ToolSettingInfo info);

    boolean onToolSetup(String nodeId, int toolType);
}
