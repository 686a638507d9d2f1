/*
 * Exercises the engine managers directly on a plain Activity; setUp constructs SDrawing first so
 * the native core is loaded. The tests cover ToolManager's tool switching and per-tool settings,
 * SDLayerManager's layer ids through add, merge and remove, and SDHistoryManager's undo, redo and
 * reset with its listener.
 */
package com.samsung.android.sdrawing.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.history.SDHistoryManager;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Loads the native core, as the app does before its first engine call.
        new SDrawing(activity);
    }

    @Test
    public void toolSwitchAndSettingsChangeReachTheCore() {
        ToolManager tools = new ToolManager(activity);
        // A new ToolManager starts on type 211, the pencil that the test later switches back to.
        assertEquals(211, tools.getCurrentToolType());

        assertTrue(tools.initDefaultTool(251));
        assertEquals(251, tools.getCurrentToolType());
        ToolSettingInfo eraser = tools.getToolInfo(251);
        eraser.setWidth(40);
        // The changed width takes effect by passing the info back through initDefaultToolWithInfo,
        // and the next line reads it back with getToolInfo.
        assertTrue(tools.initDefaultToolWithInfo(251, eraser));
        assertEquals(40, tools.getToolInfo(251).getWidth());

        // Switching back keeps the pencil's own settings; a type without a tool changes nothing.
        assertTrue(tools.initDefaultTool(211));
        // The pencil still has width 30, so the eraser's change to 40 stayed with the eraser.
        assertEquals(30, tools.getToolInfo(211).getWidth());
        assertFalse(tools.initDefaultTool(405));
        assertEquals(211, tools.getCurrentToolType());
    }

    @Test
    public void layersAddMergeAndRemove() {
        SDLayerManager layers = new SDLayerManager(activity, 64, 64);
        // The new layer becomes current with id 2, and the next add gives id 3.
        assertEquals(1, layers.addDefaultLayer());
        assertEquals(2, layers.getCurrentLayerId());
        layers.addDefaultLayer();

        // The merge goes into a new layer, which is then the only one.
        layers.mergeAllLayers();
        // With layers 1, 2 and 3 present, the merged layer takes the next id, 4, and the others
        // are dropped.
        assertEquals(4, layers.getCurrentLayerId());
        assertEquals(Collections.singleton(4), layers.getLayers().keySet());

        layers.addDefaultLayer();
        // Layer 5 was current after its add, so removing it moves the current id back to the
        // remaining layer 4.
        assertTrue(layers.removeLayer(5));
        assertEquals(4, layers.getCurrentLayerId());
        // The last layer is never removed.
        assertFalse(layers.removeLayer(4));
        assertEquals(1, layers.getLayerCount());
    }

    @Test
    public void historyResetClearsUndoAndRedo() {
        SDLayerManager layers = new SDLayerManager(activity, 32, 32);
        SDHistoryManager history = new SDHistoryManager(layers);
        final boolean[] told = { false };
        history.setListener(() -> told[0] = true);
        // The adds and clears give the history at least two steps, so after one undo both undo and
        // redo are available.
        layers.addDefaultLayer();
        layers.clearLayer(2);
        layers.addDefaultLayer();
        layers.clearLayer(3);
        assertTrue(history.undo());
        assertTrue(history.getUndoAvailability() > 0);
        assertTrue(history.getRedoAvailability() > 0);

        // resetHistory empties both directions and notifies the listener set above, which flips
        // told[0].
        assertTrue(history.resetHistory());
        assertTrue(told[0]);
        assertEquals(0, history.getUndoAvailability());
        assertEquals(0, history.getRedoAvailability());
        assertFalse(history.undo());
    }
}
