/*
 * Stand-in for the network drawing peers: the other devices that sdk.network.NetworkManager draws
 * with, and the session service that joins them. This relay listens on loopback only and passes
 * each client's messages to the other clients; it keeps no drawing state itself.
 *
 * Lines are UTF-8, one message per line, "<node>\t<payload>". From a client, <node> is the node
 * the payload goes to, or "*" for every other client. To a client, <node> is the node that sent
 * it. The relay itself sends "<id>\t{"t":"hello"}" to a new client (its own node id) first, then
 * "<id>\t{"t":"join"}" and, when it goes, "<id>\t{"t":"leave"}" to the others.
 *
 * Start: java -cp target/classes com.samsung.android.sdrawing.stubs.NetworkRelay [port]
 * (default: system property sdrawing.relay.port, else 47100).
 */
package com.samsung.android.sdrawing.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkRelay {

    public static final int DEFAULT_PORT = 47100;

    private final Map<String, Writer> clients = new LinkedHashMap<String, Writer>();
    private final List<Socket> sockets = new ArrayList<Socket>();
    private ServerSocket server;
    private Thread acceptThread;
    private int nextId = 1;

    /** Listens on the loopback address; port 0 takes a free one. Returns the port. */
    public synchronized int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        final ServerSocket listening = server;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        final Socket socket = listening.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "NetworkRelay-client").start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "NetworkRelay-accept");
        acceptThread.start();
        return server.getLocalPort();
    }

    /** Closes the listening socket and every client connection. */
    public void stop() {
        List<Socket> open;
        synchronized (this) {
            try {
                if (server != null) {
                    server.close();
                }
            } catch (IOException e) {
                // already closed
            }
            server = null;
        }
        synchronized (sockets) {
            open = new ArrayList<Socket>(sockets);
        }
        for (Socket socket : open) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void serve(Socket socket) {
        String id;
        synchronized (sockets) {
            sockets.add(socket);
        }
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            synchronized (clients) {
                id = "node-" + nextId++;
                write(out, id + "\t{\"t\":\"hello\"}");
                clients.put(id, out);
                forward(id, "*", "{\"t\":\"join\"}");
            }
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    if (tab > 0) {
                        forward(id, line.substring(0, tab), line.substring(tab + 1));
                    }
                }
            } finally {
                synchronized (clients) {
                    clients.remove(id);
                    forward(id, "*", "{\"t\":\"leave\"}");
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            synchronized (sockets) {
                sockets.remove(socket);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** Sends payload from node "from" to node "to", or to every other client when to is "*". */
    private void forward(String from, String to, String payload) {
        List<Writer> targets = new ArrayList<Writer>();
        synchronized (clients) {
            for (Map.Entry<String, Writer> client : clients.entrySet()) {
                if (to.equals("*") ? !client.getKey().equals(from) : client.getKey().equals(to)) {
                    targets.add(client.getValue());
                }
            }
        }
        for (Writer out : targets) {
            try {
                write(out, from + "\t" + payload);
            } catch (IOException e) {
                // that client's own thread sees the closed socket and removes it
            }
        }
    }

    private static void write(Writer out, String line) throws IOException {
        synchronized (out) {
            out.write(line);
            out.write('\n');
            out.flush();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("sdrawing.relay.port", DEFAULT_PORT);
        NetworkRelay relay = new NetworkRelay();
        port = relay.start(port);
        System.out.println("NetworkRelay listening on " + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + port);
        relay.acceptThread.join();
    }
}
