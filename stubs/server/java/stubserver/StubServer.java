package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app calls (its API server, WeChat's OAuth endpoints, the CC and
 * live-classroom clouds, the attribution server), run on this machine. The app reaches it through
 * the setting {@code lanxiang.server} (see ServerSetting): a coded URL {@code https://host/path}
 * becomes {@code <base>/host/path}, so each route is keyed by host and path.
 *
 * Each area adds its endpoints in its own file: a class in this package whose name ends in "Api"
 * and implements {@link Area}; they are found and registered when the server starts. Data comes
 * from the JSON files in stubs/server/data (one per area), loaded once per server and changed in
 * memory by the endpoints that save.
 */
public final class StubServer {

    /** One area's endpoints. */
    public interface Area {
        void register(StubServer server);
    }

    /** Answers one request: a JSON-able object (Map, List, bean), a String, or byte[]. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One received request: method, host, path, query and form parameters, body, headers. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String host, String path) {
            this.method = method;
            this.host = host;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A response with its own status code and content type. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, JSONObject> data = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    private StubServer() throws IOException {
        // Unlike the HTTPS servers the app's coded URLs name, this listens over plain HTTP and
        // only on the loopback address, on a port the system picks, so base() is only known once
        // the server exists.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on a free port with every area registered. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            for (Area area : findAreas()) {
                area.register(server);
            }
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL, e.g. http://127.0.0.1:41234, to put in the setting lanxiang.server. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Registers a handler for host + path, e.g. "mapi.study-portal.example/api/user/login". */
    public void route(String hostAndPath, Handler handler) {
        routes.put(hostAndPath, handler);
    }

    /** The requests received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The last request received for host + path, or null. */
    public Request last(String hostAndPath) {
        List<Request> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            Request r = all.get(i);
            if ((r.host + r.path).equals(hostAndPath)) {
                return r;
            }
        }
        return null;
    }

    /** The data file stubs/server/data/{name}.json, loaded on first use and kept in memory. */
    public synchronized JSONObject data(String name) {
        JSONObject d = data.get(name);
        if (d == null) {
            try {
                d = JSON.parseObject(new String(Files.readAllBytes(dataFile(name).toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + name, e);
            }
            data.put(name, d);
        }
        return d;
    }

    static File dataFile(String name) {
        File dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
        return new File(dir, name + ".json");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String trimmed = raw.startsWith("/") ? raw.substring(1) : raw;
            int slash = trimmed.indexOf('/');
            String host = slash < 0 ? trimmed : trimmed.substring(0, slash);
            String path = slash < 0 ? "/" : URLDecoder.decode(trimmed.substring(slash), "UTF-8");
            Request req = new Request(ex.getRequestMethod(), host, path);
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            req.body = readAll(ex.getRequestBody());
            String type = req.header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(req.bodyText(), req.params);
            }
            received.add(req);
            Handler h = routes.get(host + path);
            if (h == null) {
                h = prefixRoute(host + path);
            }
            if (h == null) {
                send(ex, new Reply(404, "text/plain", ("no stand-in for " + host + path).getBytes(StandardCharsets.UTF_8)));
                return;
            }
            send(ex, toReply(h.handle(req)));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    /** A route registered as "host/prefix/*" answers every path below that prefix; the longest wins. */
    private Handler prefixRoute(String hostAndPath) {
        Handler best = null;
        int length = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("/*") && hostAndPath.startsWith(k.substring(0, k.length() - 1)) && k.length() > length) {
                best = e.getValue();
                length = k.length();
            }
        }
        return best;
    }

    private static Reply toReply(Object result) {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        if (result instanceof byte[]) {
            return new Reply(200, "application/octet-stream", (byte[]) result);
        }
        String text = result instanceof String ? (String) result : JSON.toJSONString(result);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Every class of this package whose name ends in "Api" and that implements Area. */
    private static List<Area> findAreas() throws Exception {
        List<Area> areas = new ArrayList<>();
        URL here = StubServer.class.getResource("StubServer.class");
        File dir = new File(here.toURI()).getParentFile();
        String[] names = dir.list();
        if (names == null) {
            return areas;
        }
        java.util.Arrays.sort(names);
        for (String n : names) {
            if (n.endsWith("Api.class")) {
                Class<?> c = Class.forName("stubserver." + n.substring(0, n.length() - 6));
                if (Area.class.isAssignableFrom(c)) {
                    areas.add((Area) c.getDeclaredConstructor().newInstance());
                }
            }
        }
        return areas;
    }

    /** The app API's envelope: {"status": status, "message": message, "data": data}. */
    public static Map<String, Object> envelope(String status, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /** Starts a server and keeps it running, printing its base URL (for trying the app by hand). */
    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println(s.base());
        Thread.currentThread().join();
    }
}
