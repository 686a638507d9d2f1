/*
 * Connects to a relay over TCP, learns this node's id from the relay's first line, and then
 * exchanges one JSON message per line with the session's other nodes. Outgoing messages are built
 * on the caller's thread and written in order by a single sender thread. A dedicated receive
 * thread reads incoming lines, turns each into a listener call and posts it to the main looper.
 * Tool settings travel by reflection over their fields, with bitmaps as base64 PNG. The closed
 * flag links the threads: once set, sends are refused and the end of the receive loop makes no
 * report.
 */
package com.samsung.android.sdrawing.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Joins this canvas to a network drawing session. The session runs through a relay whose address
 * comes from the system properties {@link #RELAY_HOST} (default 127.0.0.1) and {@link #RELAY_PORT}
 * (default 47100). Each message is one line, "node TAB json": the node it goes to ("*" for all
 * peers) on the way out, the peer that sent it on the way in. What peers send is handed to the
 * NetworkCanvasListener on the main looper, with the sender's node id as the session.
 */
public class NetworkManager {

    /**
     * Called through report on the main thread: onConnected after a successful connect,
     * onDisconnected when the connect fails, the connection drops or disconnect is called. The
     * returned booleans are not read.
     */
    public interface NetworkConnectivityListener {
        boolean onConnected();

        boolean onDisconnected();
    }

    /**
     * These are the names of System properties, not addresses. The constructor reads the relay
     * host and port from them.
     */
    public static final String RELAY_HOST = "sdrawing.relay.host";
    public static final String RELAY_PORT = "sdrawing.relay.port";

    private static final String TAG = "NetworkManager";
    /**
     * Bounds the TCP connect and the wait for the relay's greeting. The constructor waits at most
     * twice this, 6000 ms, for both together.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;
    /** The join type a node reports for a peer that has just joined (see onAllSettingsChanged). */
    private static final int JOIN_NEW_NODE = 2;

    /**
     * Bound to the main looper, so listener calls and connectivity reports run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread for all output: the connect, every write and the final close run on it in
     * submission order. Messages therefore leave in the order send was called, and the close comes
     * after any write already queued.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final NetworkConnectivityListener connectivityListener;
    /**
     * Read on the main thread only when each posted delivery runs, so a listener set or cleared
     * later applies to messages already posted.
     */
    private volatile NetworkCanvasListener canvasListener;
    /**
     * Written on the sender thread while connecting. The constructor sees these values once
     * Future.get returns.
     */
    private Socket socket;
    private Writer out;
    private String nodeId;
    /**
     * Set when the connection has ended or is being shut down. send refuses new messages and
     * receive skips its own report once it is true.
     */
    private volatile boolean closed;

    public NetworkManager(Context context, int userId, NetworkConnectivityListener listener) {
        connectivityListener = listener;
        final String host = System.getProperty(RELAY_HOST, "127.0.0.1");
        // Integer.getInteger falls back to 47100 when the property is missing or not a number.
        final int port = Integer.getInteger(RELAY_PORT, 47100);
        final BufferedReader in;
        try {
            // The socket is opened on the sender thread, off the UI thread; the caller waits for
            // it because it reads the connection state as soon as this returns.
            in = sender.submit(() -> {
                socket = new Socket();
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                // The 3000 ms read timeout covers only the greeting. It is lifted to 0, meaning no
                // timeout, once the node id is known, so the receive thread can block for as long
                // as peers stay quiet.
                socket.setSoTimeout(CONNECT_TIMEOUT_MS);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String hello = reader.readLine();
                if (hello == null || hello.indexOf('\t') < 0) {
                    throw new IOException("no greeting from relay");
                }
                // The node id is the text before the first tab of the relay's first line, so
                // "n7\tok" gives "n7". The rest of that line is ignored.
                nodeId = hello.substring(0, hello.indexOf('\t'));
                socket.setSoTimeout(0);
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                return reader;
            }).get(2 * CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Every failure ends here, including the relay not answering within 6000 ms and
            // exceptions from the task that get wraps. The manager is left closed, no receive
            // thread starts, and every later send returns false.
            Log.e(TAG, "cannot reach relay " + host + ":" + port, e);
            closed = true;
            closeSocket();
            sender.shutdown();
            report(false);
            return;
        }
        // The reader created on the sender thread is handed to a thread of its own, since receive
        // blocks in readLine for the life of the connection.
        new Thread(() -> receive(in), "NetworkManager-" + nodeId).start();
        report(true);
    }

    public void setCanvasListener(NetworkCanvasListener listener) {
        canvasListener = listener;
    }

    public void sendTouchEvent(MotionEvent event) {
        // Only the first pointer is sent: getX, getY, getPressure and getSize read pointer index
        // 0.
        send("*", message("touch", "downTime", event.getDownTime(), "eventTime", event.getEventTime(),
                "action", event.getAction(), "x", event.getX(), "y", event.getY(),
                "pressure", event.getPressure(), "size", event.getSize(),
                "metaState", event.getMetaState(), "xPrecision", event.getXPrecision(),
                "yPrecision", event.getYPrecision(), "deviceId", event.getDeviceId(),
                "edgeFlags", event.getEdgeFlags()));
    }

    public void sendInsertedArea(RectF area) {
        send("*", message("paste", "left", area.left, "top", area.top, "right", area.right,
                "bottom", area.bottom));
    }

    /** Sends this canvas's whole state to one peer, the node id given. */
    public boolean sendCanvasState(String nodeId, int width, int height, int toolType,
            ToolSettingInfo info, int color, int drawType, int drawingMode, int param1, int param2,
            int joinType) {
        // Addressed to nodeId alone rather than "*". True means the message was queued on the
        // sender thread, not that it was delivered.
        return send(nodeId, message("state", "width", width, "height", height, "tool", toolType,
                "info", encodeInfo(info), "color", color, "drawType", drawType, "mode", drawingMode,
                "param1", param1, "param2", param2, "joinType", joinType));
    }

    public void sendColor(int color) {
        send("*", message("color", "color", color));
    }

    public void sendToolSettingInfo(int toolType, ToolSettingInfo info) {
        send("*", message("tool", "tool", toolType, "info", encodeInfo(info)));
    }

    public void setDrawingMode(int mode, int param1, int param2) {
        send("*", message("mode", "mode", mode, "param1", param1, "param2", param2));
    }

    /** The session is this node's own; peers receive the size under this node's id. */
    public void setCanvasSize(String session, int width, int height) {
        send("*", message("size", "width", width, "height", height));
    }

    public void undo() {
        send("*", message("undo"));
    }

    public void redo() {
        send("*", message("redo"));
    }

    /** Leaves the session after what is queued has been sent, and reports onDisconnected. */
    public void disconnect() {
        // Only the call that actually shuts down reports. A second disconnect, or one after
        // release or a lost connection, stays silent.
        if (shutDown()) {
            report(false);
        }
    }

    /** Leaves the session without a report. */
    public void release() {
        // The listener is cleared first so that deliveries already posted to the main looper are
        // dropped, since each reads canvasListener when it runs.
        canvasListener = null;
        shutDown();
    }

    /**
     * The close is queued behind pending writes, and shutdown still runs queued tasks, so messages
     * already sent reach the socket first. The closed socket then ends receive, which finds closed
     * set and makes no report.
     */
    private boolean shutDown() {
        if (closed) {
            return false;
        }
        closed = true;
        sender.execute(this::closeSocket);
        sender.shutdown();
        return true;
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * Runs the connectivity callback now when on the main thread, else posts it there. From the
     * constructor it runs before the caller goes on: SDrawingActivity.setupNetworkDrawing reads
     * the state that onConnected sets right after the manager is made.
     */
    private void report(final boolean connected) {
        Runnable callback = () -> {
            if (connectivityListener == null) {
                return;
            }
            if (connected) {
                connectivityListener.onConnected();
            } else {
                connectivityListener.onDisconnected();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            handler.post(callback);
        }
    }

    /**
     * After the type, stored under "t", fields come as alternating String key and value. An odd
     * count throws ArrayIndexOutOfBoundsException. A null value leaves its key out. A NaN or
     * infinite float makes put throw; that is logged, and the message keeps only the fields put
     * before it.
     */
    private static JSONObject message(String type, Object... fields) {
        JSONObject json = new JSONObject();
        try {
            json.put("t", type);
            for (int i = 0; i < fields.length; i += 2) {
                json.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad value in " + type, e);
        }
        return json;
    }

    private boolean send(final String to, final JSONObject json) {
        if (closed) {
            return false;
        }
        // JSONObject.toString escapes line breaks inside strings, so each message is exactly one
        // line on the wire, e.g. *\t{"t":"undo"}\n for undo.
        final String line = to + "\t" + json + "\n";
        try {
            // The write happens on the sender thread, so the caller, which may be the UI thread,
            // never blocks on the socket.
            sender.execute(() -> {
                try {
                    out.write(line);
                    out.flush();
                } catch (IOException e) {
                    // The receiving thread sees the closed socket and reports the disconnection.
                    Log.e(TAG, "send failed", e);
                    closeSocket();
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // Thrown when the executor was shut down between the closed check and execute. The
            // message is dropped and the caller gets false.
            return false;
        }
        return true;
    }

    private void receive(BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                int tab = line.indexOf('\t');
                // A line with no tab, or with an empty sender before the tab, is skipped.
                if (tab <= 0) {
                    continue;
                }
                try {
                    // Parsing happens here on the receive thread, and only the finished call is
                    // posted. A line that fails to parse is logged, and the loop goes on to the
                    // next one.
                    final Consumer<NetworkCanvasListener> delivery = decode(line.substring(0, tab),
                            new JSONObject(line.substring(tab + 1)));
                    if (delivery != null) {
                        handler.post(() -> {
                            NetworkCanvasListener listener = canvasListener;
                            if (listener != null) {
                                delivery.accept(listener);
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "bad message " + line, e);
                }
            }
        } catch (IOException e) {
            // connection closed
        }
        // Reached when the relay closes the stream or a read fails. After disconnect or release,
        // closed is already set, so only an unrequested end reports onDisconnected.
        if (!closed) {
            closed = true;
            closeSocket();
            sender.shutdown();
            report(false);
        }
    }

    /** Turns a peer's message into the call on the canvas listener that it stands for. */
    private Consumer<NetworkCanvasListener> decode(final String from, final JSONObject m) throws JSONException {
        // Every field is read before its lambda is built, so a message missing one throws
        // JSONException and nothing is posted. Unknown types return null and are ignored. What the
        // listener methods return is discarded.
        switch (m.getString("t")) {
            case "join":
                // A join is always reported with JOIN_NEW_NODE, never another join type.
                return listener -> listener.onNodeJoined(from, JOIN_NEW_NODE);
            case "leave":
                return listener -> listener.onNodeLeft(from);
            case "touch": {
                final long downTime = m.getLong("downTime");
                final long eventTime = m.getLong("eventTime");
                final int action = m.getInt("action");
                final float x = (float) m.getDouble("x");
                final float y = (float) m.getDouble("y");
                final float pressure = (float) m.getDouble("pressure");
                final float size = (float) m.getDouble("size");
                final int metaState = m.getInt("metaState");
                final float xPrecision = (float) m.getDouble("xPrecision");
                final float yPrecision = (float) m.getDouble("yPrecision");
                final int deviceId = m.getInt("deviceId");
                final int edgeFlags = m.getInt("edgeFlags");
                return listener -> listener.onNodeTouch(from, downTime, eventTime, action, x, y,
                        pressure, size, metaState, xPrecision, yPrecision, deviceId, edgeFlags);
            }
            case "paste": {
                final RectF rect = new RectF((float) m.getDouble("left"), (float) m.getDouble("top"),
                        (float) m.getDouble("right"), (float) m.getDouble("bottom"));
                return listener -> listener.onBitmapPaste(from, rect);
            }
            case "state": {
                final int joinType = m.getInt("joinType");
                final int width = m.getInt("width");
                final int height = m.getInt("height");
                final int tool = m.getInt("tool");
                // A missing or undecodable "info" gives null, and the state is still delivered
                // with null settings.
                final ToolSettingInfo info = decodeInfo(m.optJSONObject("info"));
                final int color = m.getInt("color");
                final int drawType = m.getInt("drawType");
                final int mode = m.getInt("mode");
                final int param1 = m.getInt("param1");
                final int param2 = m.getInt("param2");
                return listener -> listener.onAllSettingsChanged(joinType, from, width, height, tool,
                        info, color, drawType, mode, param1, param2);
            }
            case "color": {
                final int color = m.getInt("color");
                return listener -> listener.onColorChanged(from, color);
            }
            case "tool": {
                final int tool = m.getInt("tool");
                final ToolSettingInfo info = decodeInfo(m.optJSONObject("info"));
                // The peer's tool of that type is set up (or switched to) before its settings are
                // applied, since settings only reach a tool that exists.
                return listener -> {
                    listener.onToolSetup(from, tool);
                    listener.onToolInfoChanged(from, tool, info);
                };
            }
            case "mode": {
                final int mode = m.getInt("mode");
                final int param1 = m.getInt("param1");
                final int param2 = m.getInt("param2");
                return listener -> listener.onDrawingModeChanged(from, mode, param1, param2);
            }
            case "size": {
                final int width = m.getInt("width");
                final int height = m.getInt("height");
                return listener -> listener.onCanvasSizeChanged(from, width, height);
            }
            case "undo":
                return listener -> listener.onUndo();
            case "redo":
                return listener -> listener.onRedo();
            default:
                return null;
        }
    }

    /**
     * A tool setting travels as its class name and the values of its fields (int, float, boolean,
     * and bitmaps as base64 PNG), keyed "DeclaringClass.field".
     */
    private static JSONObject encodeInfo(ToolSettingInfo info) {
        // Returning null makes JSONObject.put leave "info" out, and the receiver's optJSONObject
        // then yields null settings.
        if (info == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        JSONObject values = new JSONObject();
        try {
            json.put("class", info.getClass().getName());
            // Walks from the concrete class up through ToolSettingInfo, so inherited width and
            // opacity travel too. A BrushSettingInfo gives the keys BrushSettingInfo.tips,
            // BrushSettingInfo.loading, ToolSettingInfo.width and ToolSettingInfo.opacity. The
            // class prefix keeps same-named fields at different levels apart.
            for (Class<?> c = info.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!carried(field)) {
                        continue;
                    }
                    // Needed because the settings fields are private.
                    field.setAccessible(true);
                    Object value = field.get(info);
                    if (value instanceof Bitmap) {
                        value = encodeBitmap((Bitmap) value);
                    } else if (value instanceof Bitmap[]) {
                        JSONArray array = new JSONArray();
                        for (Bitmap bitmap : (Bitmap[]) value) {
                            array.put(encodeBitmap(bitmap));
                        }
                        value = array;
                    }
                    // A null bitmap or array is stored as JSONObject.NULL, so the key is still
                    // present.
                    values.put(c.getSimpleName() + "." + field.getName(),
                            value == null ? JSONObject.NULL : value);
                }
            }
            json.put("fields", values);
        } catch (JSONException | IllegalAccessException e) {
            // On failure the partial object is returned. If "fields" was never put, decodeInfo's
            // getJSONObject throws and the receiver gets null settings.
            Log.e(TAG, "cannot encode " + info.getClass().getName(), e);
        }
        return json;
    }

    private static ToolSettingInfo decodeInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            // The named class must extend ToolSettingInfo, or asSubclass throws and the result is
            // null. It is built with its no-argument constructor, so fields absent or null in the
            // message keep that constructor's defaults, such as width 10 or loading 50.
            Class<? extends ToolSettingInfo> type = Class.forName(json.getString("class"))
                    .asSubclass(ToolSettingInfo.class);
            JSONObject values = json.getJSONObject("fields");
            ToolSettingInfo info = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Keys are rebuilt the way encodeInfo built them, so both ends need the same
                    // class and field names for a value to land.
                    String key = c.getSimpleName() + "." + field.getName();
                    if (!carried(field) || !values.has(key) || values.isNull(key)) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(info, decodeValue(field.getType(), values.get(key)));
                }
            }
            return info;
        } catch (Exception e) {
            // Any failure, such as bad base64 or a value of the wrong JSON type, discards the
            // whole settings object rather than returning it half filled.
            Log.e(TAG, "cannot decode tool settings", e);
            return null;
        }
    }

    /**
     * Only instance fields of type int, float, boolean, Bitmap or Bitmap[] are sent or set.
     * Static, transient and synthetic fields, and fields of any other type, are left alone.
     */
    private static boolean carried(Field field) {
        int modifiers = field.getModifiers();
        Class<?> type = field.getType();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                && !field.isSynthetic()
                && (type == int.class || type == float.class || type == boolean.class
                        || type == Bitmap.class || type == Bitmap[].class);
    }

    /**
     * JSON numbers can come back as Integer, Long or Double, so they are narrowed through Number:
     * 10 and 10.0 both give 10 for an int field. The final line handles int, the only other type
     * carried allows.
     */
    private static Object decodeValue(Class<?> type, Object value) throws JSONException {
        if (type == Bitmap.class) {
            return decodeBitmap((String) value);
        } else if (type == Bitmap[].class) {
            JSONArray array = (JSONArray) value;
            Bitmap[] bitmaps = new Bitmap[array.length()];
            for (int i = 0; i < bitmaps.length; i++) {
                // JSON null elements stay null, matching null or recycled bitmaps on the sending
                // side.
                bitmaps[i] = array.isNull(i) ? null : decodeBitmap(array.getString(i));
            }
            return bitmaps;
        } else if (type == boolean.class) {
            return (Boolean) value;
        } else if (type == float.class) {
            return ((Number) value).floatValue();
        }
        return ((Number) value).intValue();
    }

    /** A recycled bitmap has no pixels left to send and travels as null. */
    private static Object encodeBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return JSONObject.NULL;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the pixels arrive unchanged. The quality value of 100 has no effect
        // on this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP puts no line breaks in the text, and decodeBitmap decodes with the same flag.
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap decodeBitmap(String base64) {
        byte[] png = Base64.decode(base64, Base64.NO_WRAP);
        // BitmapFactory returns null for bytes it cannot decode, and the field is then set to
        // null.
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }
}
