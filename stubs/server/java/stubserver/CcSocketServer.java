/*
 * Accepts loopback WebSocket connections and speaks only Engine.IO 3 text packets over them, with
 * none of the polling transport a socket.io server also offers.
 */
package stubserver;


import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * Stand-in for the CC live room's socket service: a small socket.io server (Engine.IO 3 over
 * WebSocket, the only transport the SDK uses) on this machine's loopback. Each connection joins
 * the namespace it asks for, with its query (the viewer's sessionid); every event a client sends
 * goes to {@link Handler}, which answers by emitting events to one client or to all clients of
 * the session's room.
 */
final class CcSocketServer {

    /** What the room does with one client's event. */
    interface Handler {
        void onEvent(Client client, String event, JSONArray args);
    }

    /** One connected viewer. */
    static final class Client {
        final String namespace;
        final Map<String, String> query;
        private final OutputStream out;

        Client(String namespace, Map<String, String> query, OutputStream out) {
            this.namespace = namespace;
            this.query = query;
            this.out = out;
        }

        /** Emits the event with its arguments (each a string, as the room's socket sends them). */
        void emit(String event, Object... args) {
            JSONArray packet = new JSONArray();
            packet.add(event);
            for (Object arg : args) {
                packet.add(arg);
            }
            send("42" + namespace + "," + packet.toJSONString());
        }

        void send(String text) {
            synchronized (out) {
                write(text);
            }
        }

        private void write(String text) {
            try {
                byte[] payload = text.getBytes(StandardCharsets.UTF_8);
                out.write(0x81);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) {
                        out.write((int) ((long) payload.length >> (8 * i)));
                    }
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                // the client went away; its reader thread ends the connection
            }
        }
    }

    private final ServerSocket server;
    private final Handler handler;
    private final List<Client> clients = new ArrayList<>();

    CcSocketServer(Handler handler) throws IOException {
        this.handler = handler;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "cc-socket-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** host:port of the server. */
    String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** The connected clients, oldest first. */
    List<Client> clients() {
        synchronized (clients) {
            return new ArrayList<>(clients);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "cc-socket-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Client client = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            Map<String, String> headers = new HashMap<>();
            String requestLine = readHeaders(in, headers);
            Map<String, String> query = parseQuery(requestLine);
            // The 101 answer is sent without checking the Upgrade header or WebSocket version,
            // which a real WebSocket server rejects with an error.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11")
                            .getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            Client opening = new Client("", query, out);
            // The sid is the client's port in hex rather than a random id, and the announced ping
            // timeout is never enforced.
            opening.send("0{\"sid\":\"" + Integer.toHexString(s.getPort()) + "\",\"upgrades\":[],"
                    + "\"pingInterval\":25000,\"pingTimeout\":60000}");
            DataInputStream frames = new DataInputStream(in);
            for (String text; (text = readFrame(frames)) != null; ) {
                if (text.equals("2")) {
                    opening.send("3");
                } else if (text.startsWith("40")) {
                    String namespace = namespaceOf(text.substring(2));
                    client = new Client(namespace, query, out);
                    synchronized (clients) {
                        clients.add(client);
                    }
                    client.send("40" + namespace + ",");
                } else if (text.startsWith("42") && client != null) {
                    // Any ack id before the array is skipped and never answered, unlike socket.io,
                    // which sends the ack back.
                    int start = text.indexOf('[');
                    JSONArray packet = JSON.parseArray(text.substring(start));
                    handler.onEvent(client, packet.getString(0), packet);
                } else if (text.startsWith("41") || text.equals("1")) {
                    break;
                }
            }
        } catch (Exception e) {
            // connection closed
        } finally {
            if (client != null) {
                synchronized (clients) {
                    clients.remove(client);
                }
            }
        }
    }

    private static String namespaceOf(String rest) {
        int end = rest.length();
        for (char c : new char[]{',', '?'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return rest.substring(0, end);
    }

    private static String readHeaders(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int last4 = 0;
        for (int b; (b = in.read()) >= 0; ) {
            buf.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) {
                break;
            }
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new java.io.ByteArrayInputStream(buf.toByteArray()), StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        for (String line; (line = reader.readLine()) != null && !line.isEmpty(); ) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return requestLine;
    }

    private static Map<String, String> parseQuery(String requestLine) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String target = requestLine.split(" ")[1];
        int q = target.indexOf('?');
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /** The text of the next data frame, or null when the client closes. */
    private static String readFrame(DataInputStream in) throws IOException {
        while (true) {
            int first = in.read();
            if (first < 0) {
                return null;
            }
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            // Ping frames get no pong, fragments are not joined and a close is not echoed, though
            // RFC 6455 requires all three.
            int opcode = first & 0x0f;
            if (opcode == 8) {
                return null;
            }
            if (opcode == 1) {
                return new String(payload, StandardCharsets.UTF_8);
            }
        }
    }
}
