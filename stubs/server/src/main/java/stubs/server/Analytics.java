/*
 * STAND-IN, not the real service: the realtime analytics gateway (api.example/api/analytics) of the
 * local server. `gateway/uid` gives the install a new uid (plain text, as the app reads it); the
 * Socket.IO endpoint `websocket` takes a connection whose auth names a uid that the gateway gave
 * (or one of the data set's "analyticsUids") and records the events it gets: the connection, each
 * event the app emits, the disconnection. The Socket.IO server (netty-socketio) listens on its own
 * port, started on first use; a websocket request that reaches the local server there is
 * redirected to it.
 */
package stubs.server;

import com.corundumstudio.socketio.AuthTokenResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Analytics {
    static final String HOST = "api.example/api/analytics/";

    private final Set<String> uids = new LinkedHashSet<>();
    private final List<String> events = new ArrayList<>();
    private SocketIOServer socket;
    private int socketPort;

    /** Back to the data set's uids, no events. */
    synchronized void reset(JsonObject data) {
        uids.clear();
        events.clear();
        for (JsonElement uid : data.getAsJsonArray("analyticsUids")) uids.add(uid.getAsString());
    }

    /** Answers `gateway/uid` and redirects `websocket/` to the Socket.IO server; false for other paths. */
    boolean handle(HttpExchange exchange, Call call) throws IOException {
        String path = call.path.substring(HOST.length());
        if (path.equals("gateway/uid")) {
            String uid;
            synchronized (this) {
                uid = "uid-" + (uids.size() + 1) + "-" + Integer.toHexString(call.hashCode());
                uids.add(uid);
            }
            byte[] bytes = uid.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
            return true;
        }
        if (path.startsWith("websocket")) {
            exchange.getResponseHeaders().set("Location", "http://127.0.0.1:" + socketPort() + exchange.getRequestURI());
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
            return true;
        }
        return false;
    }

    /** What the socket got, oldest first: "connect UID", "EVENT UID ARGS", "disconnect UID". */
    synchronized List<String> events() { return new ArrayList<>(events); }

    synchronized void stop() {
        if (socket != null) socket.stop();
    }

    private synchronized int socketPort() throws IOException {
        if (socket != null) return socketPort;
        try (ServerSocket free = new ServerSocket(0)) { socketPort = free.getLocalPort(); }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.setContext("/" + HOST + "websocket");
        socket = new SocketIOServer(config);
        socket.getNamespace("").addAuthTokenListener((auth, client) -> {
            String uid = uid(auth);
            synchronized (this) {
                if (uid == null || !uids.contains(uid)) return new AuthTokenResult(false, "unknown uid");
                events.add("connect " + uid);
                return AuthTokenResult.AuthTokenResultSuccess;
            }
        });
        socket.addDisconnectListener(client -> { if (uid(client) != null) record("disconnect " + uid(client)); });
        socket.addEventInterceptor((client, name, args, ack) -> record(name + " " + uid(client.getHandshakeData().getAuthToken()) + " " + args));
        socket.start();
        return socketPort;
    }

    private synchronized void record(String event) { events.add(event); }

    private static String uid(SocketIOClient client) { return uid(client.getHandshakeData().getAuthToken()); }

    private static String uid(Object auth) {
        return auth instanceof Map ? String.valueOf(((Map<?, ?>) auth).get("uid")) : null;
    }
}
