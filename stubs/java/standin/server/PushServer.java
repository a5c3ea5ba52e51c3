/*
 * Stands in for the push server of the `com.mob` push client on this machine: its HTTP API on host push.example (sessions,
 * aliases, tags, acks, sending) and a UDP push node on a loopback port, which keeps each device's
 * link and delivers what is sent to an alias or tag as [5][len][payload].
 *
 * HTTP (POST, JSON bodies; clients reach it through an http proxy, e.g.
 * curl -x http://127.0.0.1:PORT http://push.example/push -d '{"alias":"qbt","type":"message","content":"hi"}'):
 *   /session {device}                          -> {token, nodes: [{ip, port, heartSpaceTime, ...}]}
 *   /alias   {device, op: add|clear|remove|list, alias: [..]} -> {alias: [..]}
 *   /tags    {device, op: add|clear|remove|list, tags: [..]}  -> {tags: [..]}
 *   /ack     {device, messageId}               -> {}
 *   /push    {alias or tag, type: message|notification, content, title, style, bigText, inbox: [..],
 *             sound, vibrate, lights}          -> {id}
 * UDP: [1][token] -> [2][0][0], or [2][len]{"status":4006} for an unknown token;
 *      [3] -> [4][0][0], or [4][len]{"status":4007} from an address with no link.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PushServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final String TOKEN_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, Device> devices = new HashMap<>();
    private final Set<String> acked = new LinkedHashSet<>();
    private final SecureRandom random = new SecureRandom();
    private DatagramSocket udp;
    private int sent;

    private static class Device {
        final Set<String> alias = new TreeSet<>();
        final Set<String> tags = new TreeSet<>();
        String token;
        SocketAddress link;
    }

    /** Opens the UDP node on an ephemeral loopback port. */
    public synchronized void start() throws IOException {
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        udp = socket;
        Thread t = new Thread(() -> receive(socket), "PushServer-udp");
        t.setDaemon(true);
        t.start();
    }

    public synchronized void stop() {
        udp.close();
    }

    private void receive(DatagramSocket socket) {
        byte[] buf = new byte[64];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                answer(p.getSocketAddress(), buf[0], new String(buf, 1, p.getLength() - 1, StandardCharsets.UTF_8));
            } catch (Exception e) {
                // closed, or one packet not answered
            }
        }
    }

    private synchronized void answer(SocketAddress from, byte type, String token) throws IOException {
        if (type == 1) {
            Device d = null;
            for (Device each : devices.values()) {
                if (token.equals(each.token)) {
                    d = each;
                }
            }
            if (d != null) {
                d.link = from;
            }
            packet(from, 2, d == null ? "{\"status\":4006}" : "");
        } else if (type == 3) {
            boolean linked = false;
            for (Device each : devices.values()) {
                linked |= from.equals(each.link);
            }
            packet(from, 4, linked ? "" : "{\"status\":4007}");
        }
    }

    private void packet(SocketAddress to, int type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer bb = ByteBuffer.allocate(3 + b.length).put((byte) type).putShort((short) b.length).put(b);
        udp.send(new DatagramPacket(bb.array(), bb.capacity(), to));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> req = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        Object res = route(exchange.getRequestURI().getPath(), req == null ? new HashMap<>() : req);
        byte[] out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(res == null ? 404 : 200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    @SuppressWarnings("unchecked")
    private synchronized Object route(String path, Map<String, Object> req) throws IOException {
        if (path.equals("/push")) {
            return Collections.singletonMap("id", send(req));
        }
        Device d = devices.computeIfAbsent(String.valueOf(req.get("device")), k -> new Device());
        switch (path) {
            case "/session":
                return session(d);
            case "/alias":
            case "/tags":
                String key = path.substring(1);
                Set<String> set = key.equals("alias") ? d.alias : d.tags;
                List<String> values = (List<String>) req.getOrDefault(key, Collections.emptyList());
                String op = String.valueOf(req.get("op"));
                if (op.equals("add")) {
                    set.addAll(values);
                } else if (op.equals("remove")) {
                    set.removeAll(values);
                } else if (op.equals("clear")) {
                    set.clear();
                }
                return Collections.singletonMap(key, new ArrayList<>(set));
            case "/ack":
                acked.add(String.valueOf(req.get("messageId")));
                return Collections.emptyMap();
            default:
                return null;
        }
    }

    private Map<String, Object> session(Device d) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            token.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        }
        d.token = token.toString();
        Map<String, Object> node = new HashMap<>();
        node.put("ip", udp.getLocalAddress().getHostAddress());
        node.put("port", udp.getLocalPort());
        node.put("heartSpaceTime", 180);
        node.put("serverCloseSpace", 11);
        node.put("reportAckTime", 60);
        node.put("reConnectTime", 30);
        node.put("relevanceActive", 1);
        Map<String, Object> res = new HashMap<>();
        res.put("token", d.token);
        res.put("nodes", Collections.singletonList(node));
        return res;
    }

    /**
     * Sends a message to the linked devices with its "alias" or "tag": type "message" (pass-through:
     * content) or "notification" (title, content, style, bigText, inbox, sound, vibrate, lights).
     * Returns the message's id.
     */
    public synchronized String send(Map<String, Object> message) throws IOException {
        Map<String, Object> payload = new HashMap<>(message);
        Object alias = payload.remove("alias");
        Object tag = payload.remove("tag");
        String id = "m" + (++sent);
        payload.put("id", id);
        String body = GSON.toJson(payload);
        for (Device d : devices.values()) {
            if (d.link != null && (alias != null && d.alias.contains(alias) || tag != null && d.tags.contains(tag))) {
                packet(d.link, 5, body);
            }
        }
        return id;
    }

    public synchronized Set<String> aliases(String device) {
        return new TreeSet<>(devices.containsKey(device) ? devices.get(device).alias : Collections.emptySet());
    }

    public synchronized Set<String> tags(String device) {
        return new TreeSet<>(devices.containsKey(device) ? devices.get(device).tags : Collections.emptySet());
    }

    /** The ids of the pass-through messages acked, in order. */
    public synchronized List<String> acked() {
        return new ArrayList<>(acked);
    }

    /** The device's UDP link (its last address), or null when it has none. */
    public synchronized SocketAddress link(String device) {
        return devices.containsKey(device) ? devices.get(device).link : null;
    }

    /** Drops the device's link and token, as a server restart would: its next ping is answered 4007. */
    public synchronized void drop(String device) {
        Device d = devices.get(device);
        if (d != null) {
            d.link = null;
            d.token = null;
        }
    }
}
