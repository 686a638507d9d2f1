/*
 * Applies messages from remote drawing nodes to the local SDCanvas. Each node id keys a
 * ToolManager in canvas.toolManagers: joins add one and register the node with the core, leaves
 * remove it, and most other callbacks are dropped when the id has no manager. Coordinates sent by
 * a node are scaled from the width and height its manager reports into the local view size.
 * Touches and pastes then notify the canvas update listener of a network update, and undo and redo
 * notify its undo/redo callback.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.network.NetworkCanvasListener;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

class NetworkCanvasAdapter implements NetworkCanvasListener {

    final SDCanvas canvas;

    NetworkCanvasAdapter(SDCanvas sdCanvas) {
        super();
        canvas = sdCanvas;
    }

    @Override
    public boolean onAllSettingsChanged(int p_join_type, String p_id, int p_bitmap_w,
            int p_bitmap_h, int p_tool_type, ToolSettingInfo p_info, int p_color, int p_draw_type, int p_drawing_mode, int p_width_ratio, int p_height_ratio) {
        // An unknown node is registered here only when p_join_type is 2. Otherwise its settings are
        // dropped by the null check below.
        if(canvas.toolManagers.get(p_id)==null && p_join_type == 2) {
            SDCanvas.core_onNodeJoined(p_id);
            ToolManager temp = new ToolManager(canvas.mContext,p_id);
            canvas.toolManagers.put(p_id, temp);
        }
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null) {
            return false;
        }
        manager.applySettings(p_id, p_bitmap_w, p_bitmap_h, p_tool_type, p_info, p_color, p_draw_type);
        // The drawing mode goes to the core even when the settings came with an already known
        // node.
        canvas.core_setDrawingMode(p_id, p_drawing_mode,p_width_ratio,p_height_ratio);
        return false;
    }

    @Override
    public boolean onBitmapCopy(String p_id, RectF rect) {
        float owner_w, owner_h;
        ToolManager manager = canvas.toolManagers.get(p_id);
        // Nothing is copied for an unknown node, a null rect, or a zero or negative sender size,
        // because a zero size would divide by zero.
        if (manager == null || rect == null) {
            return false;
        }
        owner_w = manager.getToolWidth();
        owner_h = manager.getToolHeight();
        if (owner_w <= 0 || owner_h <= 0) {
            return false;
        }
        // Scales the rect in place from sender units to the local view; for example, a view width
        // of 1080 and a sender width of 540 give a factor of 2, so a left edge of 100 becomes 200.
        rect.left = canvas.viewWidth / owner_w * rect.left;
        rect.top = canvas.viewHeight / owner_h * rect.top;
        rect.right = canvas.viewWidth / owner_w * rect.right;
        rect.bottom = canvas.viewHeight / owner_h * rect.bottom;
        canvas.layerManager.cacheRegion(p_id, rect);
        return false;
    }

    @Override
    public boolean onBitmapPaste(String p_id, RectF rect) {
        float owner_w, owner_h;
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null || rect == null) {
            return false;
        }
        owner_w = manager.getToolWidth();
        owner_h = manager.getToolHeight();
        if (owner_w <= 0 || owner_h <= 0) {
            return false;
        }
        rect.left = canvas.viewWidth / owner_w * rect.left;
        rect.top = canvas.viewHeight / owner_h * rect.top;
        rect.right = canvas.viewWidth / owner_w * rect.right;
        rect.bottom = canvas.viewHeight / owner_h * rect.bottom;
        // Uses the same scaling as onBitmapCopy, so a region copied and pasted from one node lines
        // up in local coordinates.
        canvas.layerManager.pasteCachedRegion(p_id, rect);
        // Runs only after the paste, so the network update is reported once the cached region is
        // already on the layer.
        canvas.canvasUpdateListener.onNetworkCanvasUpdated();
        return false;
    }

    @Override
    public boolean onCanvasSizeChanged(String p_id, int width, int height) {
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null) {
            return false;
        }
        // Later copy, paste and touch messages from this node are scaled by this width and height.
        manager.setToolSize(width, height);
        return false;
    }

    @Override
    public boolean onColorChanged(String p_id, int p_color) {
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null) {
            return false;
        }
        manager.setColor(p_id, p_color);
        return false;
    }

    @Override
    public boolean onDrawTypeChanged(String p_id, int p_type) {
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null) {
            return false;
        }
        manager.setDrawType(p_id, p_type);
        return false;
    }

    @Override
    public void onDrawingModeChanged(String p_id, int p_mode, int p_width_ratio, int p_height_ratio) {
        canvas.core_setDrawingMode(p_id, p_mode,p_width_ratio,p_height_ratio);
    }

    @Override
    public boolean onNodeJoined(String p_id, int p_join_type) {
        ToolManager temp = null;
        // A node that is already known is not registered again, but it still gets a reply below.
        if(canvas.toolManagers.get(p_id)==null) {
            SDCanvas.core_onNodeJoined(p_id);
            temp = new ToolManager(canvas.mContext,p_id);
            canvas.toolManagers.put(p_id, temp);
        }
        // temp now refers to the local node's manager, whose current tool, color and draw type go
        // into the reply.
        temp = canvas.toolManagers.get(CanvasConstants.LOCAL_NODE_ID);
        // Replies to the joining node with the local view size, tool state, drawing mode and its
        // two parameters; the send result is this method's result.
        return canvas.networkManager.sendCanvasState(p_id, canvas.viewWidth,
                canvas.viewHeight,temp.getCurrentToolType(),
                temp.getCurrentToolInfo(), temp.getColor(), temp.getDrawType(),canvas.drawingMode,canvas.drawingParam1,canvas.drawingParam2, p_join_type);
    }

    @Override
    public boolean onNodeLeft(String p_id) {
        boolean success = false;
        // Returns true only when the node was known and has now been removed from the core and the
        // map.
        if(canvas.toolManagers.get(p_id)!=null) {
            SDCanvas.core_onNodeLeft(p_id);
            canvas.toolManagers.remove(p_id);
            success = true;
        }
        return success;
    }

    @Override
    public void onNodeTouch(String p_id, long downTime, long eventTime, int action, float x,
            float y, float pressure, float size, int metaState, float xPrecision,
            float yPrecision, int deviceId, int edgeFlags) {
        float x2,y2;
        float ch = canvas.viewHeight;
        float cw = canvas.viewWidth;
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null) {
            return;
        }
        float oh = manager.getToolHeight();
        float ow = manager.getToolWidth();
        // Touches from an unknown node, or from one whose size is not positive, are ignored.
        if (oh <= 0 || ow <= 0) {
            return;
        }

        // Local portrait with a landscape sender rotates the point; for example, local 1000x2000
        // and sender 2000x1000 map (500, 250) to (1000/1000*(1000-250), 2000/2000*500) = (750,
        // 500).
        if(ch > cw && ow > oh) {
            x2 = cw / oh * (oh - y);
            y2 = ch / ow * x;
        } else if(cw > ch && oh > ow) {
            x2 = cw / oh * y;
            y2 = ch / ow * (ow - x);
        } else {
            // Orientations match, so each axis is scaled on its own.
            x2 = cw / ow * x;
            y2 = ch / oh * y;
        }

        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x2, y2, pressure,
                size, metaState, xPrecision, yPrecision, deviceId, edgeFlags);
        // The rebuilt event is handled under the sender's id, so it is drawn with that node's
        // tool.
        canvas.handleTouch(event, p_id);
        canvas.canvasUpdateListener.onNetworkCanvasUpdated();
    }

    @Override
    public boolean onRedo() {
        // Undo and redo act on the shared history manager and name no node.
        canvas.historyManager.redo();
        canvas.canvasUpdateListener.onNetworkUndoRedo();
        return false;
    }

    @Override
    public boolean onToolInfoChanged(String p_id, int p_tool_type, ToolSettingInfo p_info) {
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null) {
            return false;
        }
        // Sets the static touch mode to 1, which makes TouchHandlerThread.run skip queued touch
        // processing.
        SDCanvas.touchMode = 1;
        manager.setToolInfo(p_id, p_tool_type, p_info);
        return false;
    }

    @Override
    public boolean onToolSetup(String p_id, int p_tool_ref) {
        ToolManager manager = canvas.toolManagers.get(p_id);
        if (manager == null) {
            return false;
        }
        SDCanvas.touchMode = 1;
        // Sets the same touch mode as onToolInfoChanged before the tool is initialised.
        manager.initTool(p_id, p_tool_ref);
        return false;
    }

    @Override
    public boolean onUndo() {
        canvas.historyManager.undo();
        canvas.canvasUpdateListener.onNetworkUndoRedo();
        return false;
    }

}
