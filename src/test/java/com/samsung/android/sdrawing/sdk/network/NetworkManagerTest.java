/*
 * Runs NetworkManager against a local NetworkRelay stub. The relay starts before each test, and
 * its port reaches the managers through the RELAY_PORT system property, which is cleared
 * afterwards. connect() builds a manager with a Recorder acting as both connectivity and canvas
 * listener. Recorder turns each callback into one text line in log, so the tests compare the order
 * and content of what each peer receives. Waits.waitFor covers delivery that crosses threads.
 */
package com.samsung.android.sdrawing.sdk.network;

import static org.junit.Assert.assertEquals;
import static com.samsung.android.sdrawing.Waits.waitFor;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.samsung.android.sdrawing.sdk.drawingtools.PencilSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.stubs.NetworkRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private final NetworkRelay relay = new NetworkRelay();

    @Before
    public void startRelay() throws Exception {
        // The managers read the port that relay.start returns, here with 0 requested.
        System.setProperty(NetworkManager.RELAY_PORT, String.valueOf(relay.start(0)));
    }

    @After
    public void stopRelay() {
        relay.stop();
        // Clearing the property keeps this relay's port out of later tests.
        System.clearProperty(NetworkManager.RELAY_PORT);
    }

    @Test
    public void peersReceiveEachOthersDrawing() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        NetworkManager a = connect(first);
        NetworkManager b = connect(second);
        // connected is already logged when connect returns, with no wait in between.
        assertEquals("connected", first.log.get(0));
        waitFor(() -> first.log.size() == 2);
        // first's second line reads "joined <id>", and its suffix is b's node id, matched later
        // against the left event.
        String bId = first.log.get(1).substring("joined ".length());

        // The four sends below reach b in order, as log indices 1 to 5 after its connected line.
        a.sendTouchEvent(MotionEvent.obtain(10, 20, MotionEvent.ACTION_DOWN, 30.5f, 40f, 0));
        a.sendColor(0xFF00FF00);
        a.undo();
        PencilSettingInfo pencil = new PencilSettingInfo(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        pencil.setWidth(25);
        pencil.setOpacity(40);
        a.sendToolSettingInfo(201, pencil);
        waitFor(() -> second.log.size() == 6);
        // a's id is the second word of the touch line, "touch <id> ...", so the following asserts
        // can match ids exactly.
        String aId = second.log.get(1).split(" ")[1];
        // The touch line carries down time 10, event time 20, action 0 (ACTION_DOWN), and x and y
        // as sent.
        assertEquals("touch " + aId + " 10 20 0 30.5 40.0", second.log.get(1));
        assertEquals("color " + aId + " ff00ff00", second.log.get(2));
        // Undo reaches the peer with no node id, since onUndo takes none.
        assertEquals("undo", second.log.get(3));
        // One sendToolSettingInfo call yields two callbacks, toolSetup and then toolInfo, with
        // width 25 and opacity 40 carried in a PencilSettingInfo.
        assertEquals("toolSetup " + aId + " 201", second.log.get(4));
        assertEquals("toolInfo " + aId + " 201 PencilSettingInfo 25 40", second.log.get(5));

        b.disconnect();
        // disconnect reports on b's own listener at once, while a learns of it only through the
        // relay, so its check needs a wait.
        assertEquals("disconnected", second.log.get(6));
        waitFor(() -> first.log.size() == 3);
        assertEquals("left " + bId, first.log.get(2));
        a.release();
    }

    @Test
    public void noRelayReportsDisconnected() {
        // With the relay stopped before connecting, the only callback is onDisconnected, and a
        // later send does not throw.
        relay.stop();
        Recorder recorder = new Recorder();
        NetworkManager manager = connect(recorder);
        assertEquals("[disconnected]", recorder.log.toString());
        manager.sendColor(1);
    }

    private static NetworkManager connect(Recorder recorder) {
        NetworkManager manager = new NetworkManager(RuntimeEnvironment.getApplication(), 1, recorder);
        manager.setCanvasListener(recorder);
        return manager;
    }

    /**
     * Each boolean callback appends one line and returns the result of log.add, which is always
     * true for an ArrayList.
     */
    private static class Recorder implements NetworkManager.NetworkConnectivityListener,
            NetworkCanvasListener {
        final List<String> log = new ArrayList<>();

        @Override
        public boolean onConnected() {
            return log.add("connected");
        }

        @Override
        public boolean onDisconnected() {
            return log.add("disconnected");
        }

        @Override
        public boolean onNodeJoined(String nodeId, int joinType) {
            return log.add("joined " + nodeId);
        }

        @Override
        public boolean onNodeLeft(String nodeId) {
            return log.add("left " + nodeId);
        }

        @Override
        public void onNodeTouch(String nodeId, long downTime, long eventTime, int action, float x,
                float y, float pressure, float size, int metaState, float xPrecision,
                float yPrecision, int deviceId, int edgeFlags) {
            // Only down time, event time, action, x and y are logged; pressure, size and the other
            // fields are ignored.
            log.add("touch " + nodeId + " " + downTime + " " + eventTime + " " + action + " " + x
                    + " " + y);
        }

        @Override
        public boolean onColorChanged(String nodeId, int color) {
            // toHexString writes the colour as unsigned lower-case hex without padding, so
            // 0xFF00FF00 becomes ff00ff00.
            return log.add("color " + nodeId + " " + Integer.toHexString(color));
        }

        @Override
        public boolean onUndo() {
            return log.add("undo");
        }

        @Override
        public boolean onRedo() {
            return log.add("redo");
        }

        @Override
        public boolean onAllSettingsChanged(int joinType, String nodeId, int width, int height,
                int toolType, ToolSettingInfo info, int color, int drawType, int drawingMode,
                int param1, int param2) {
            return log.add("state");
        }

        @Override
        public boolean onBitmapCopy(String nodeId, RectF rect) {
            return log.add("copy");
        }

        @Override
        public boolean onBitmapPaste(String nodeId, RectF rect) {
            return log.add("paste");
        }

        @Override
        public boolean onCanvasSizeChanged(String nodeId, int width, int height) {
            return log.add("size");
        }

        @Override
        public boolean onDrawTypeChanged(String nodeId, int drawType) {
            return log.add("drawType");
        }

        @Override
        public void onDrawingModeChanged(String nodeId, int mode, int param1, int param2) {
            log.add("mode");
        }

        @Override
        public boolean onToolInfoChanged(String nodeId, int toolType, ToolSettingInfo info) {
            return log.add("toolInfo " + nodeId + " " + toolType + " "
                    + info.getClass().getSimpleName() + " " + info.getWidth() + " " + info.getOpacity());
        }

        @Override
        public boolean onToolSetup(String nodeId, int toolType) {
            return log.add("toolSetup " + nodeId + " " + toolType);
        }
    }
}
