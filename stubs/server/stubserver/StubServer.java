package stubserver;

import cn.callalin.android.core.http.RequestClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server (test scope): a small HTTP server on 127.0.0.1 that answers in
 * the shape {@link cn.callalin.android.core.api.ApiResponse} parses,
 * {"success": true, "errorCode": 0, "message": "", "data": ...}, and keeps what one request
 * writes (in memory, {@link #store}) for the requests that read it.
 * <p>
 * Adding endpoints: each part puts its own class(es) in stubs/server/stubserver/&lt;part&gt;/
 * (package stubserver.&lt;part&gt;) implementing {@link Routes} with a public no-argument
 * constructor; the server finds them there when it starts, e.g.
 * <pre>
 * public class NewsRoutes implements StubServer.Routes {
 *     public void register(StubServer server) {
 *         server.get("/api/open/article/list.htm", request -&gt; server.list("articles"));
 *         server.post("/api/open/article/like.htm", request -&gt; { ...; return true; });
 *     }
 * }
 * </pre>
 * A handler's return value becomes "data"; {@link Failure} becomes success false with its
 * errorCode and message; {@link Raw} is sent as it is (an HTTP error status or a body that is not
 * JSON), a byte[] as an image. Paths are matched without the host: every API host goes to this
 * server ({@link RequestClient#HOST_PROPERTY}). An unknown path gets HTTP 404.
 * <p>
 * Images: {@link #image} keeps bytes under a path and gives their address on this server, e.g.
 * {@code brand.put("logo", server.image("/logo/77.png", StubServer.png(8, 8)))}; a GET of the path
 * answers the bytes with their image type.
 * <p>
 * Tests start it with {@link StubServerRule}; {@code main} starts it on port 8088 (or the first
 * argument), where the app's requests go by default.
 */
public final class StubServer {

    /** A part's endpoints. */
    public interface Routes {
        void register(StubServer server);
    }

    /** Answers one request: the value returned becomes "data". */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler for an answer with success false. */
    public static class Failure extends Exception {
        public final int errorCode;

        public Failure(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    /** Returned by a handler to send this status and body as they are. */
    public static class Raw {
        public final int status;
        public final String body;

        public Raw(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** What a handler gets of a request. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            this.body = type != null && type.startsWith("application/octet-stream")
                    ? new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8) : body;
        }

        /** A query or form parameter, null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as JSON (for JSON and encoded bodies). */
        public JSONObject json() {
            return JSON.parseObject(body);
        }
    }

    /** What requests wrote, for the requests that read it: one list per name. */
    public final Map<String, List<Object>> store = new ConcurrentHashMap<>();

    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private HttpServer server;

    public void get(String path, Handler handler) {
        handlers.put("GET " + path, handler);
    }

    public void post(String path, Handler handler) {
        handlers.put("POST " + path, handler);
    }

    /** The list kept under this name (made empty on first use). */
    public synchronized List<Object> list(String name) {
        List<Object> list = store.get(name);
        if (list == null) {
            list = new ArrayList<>();
            store.put(name, list);
        }
        return list;
    }

    /** Keeps the image's bytes under the path (e.g. "/logo/77.png") and returns its address here. */
    public String image(String path, byte[] bytes) {
        images.put(path, bytes);
        return url() + path;
    }

    /** A plain PNG of this size, all black. */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) with every part's routes. */
    public StubServer start(int port) throws IOException {
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:port", the value for {@link RequestClient#HOST_PROPERTY}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange, read(exchange.getRequestBody()));
            Handler handler = handlers.get(request.method + " " + request.path);
            if (handler == null) {
                byte[] image = "GET".equals(request.method) ? images.get(request.path) : null;
                if (image != null) {
                    sendImage(exchange, image);
                    return;
                }
                System.err.println("stub server: no endpoint for " + request.method + " " + request.path);
                send(exchange, 404, "no endpoint " + request.path);
                return;
            }
            JSONObject envelope = new JSONObject(true);
            try {
                Object data = handler.handle(request);
                if (data instanceof Raw) {
                    send(exchange, ((Raw) data).status, ((Raw) data).body);
                    return;
                }
                if (data instanceof byte[]) {
                    sendImage(exchange, (byte[]) data);
                    return;
                }
                envelope.put("success", true);
                envelope.put("errorCode", 0);
                envelope.put("message", "");
                envelope.put("data", data);
            } catch (Failure f) {
                envelope.put("success", false);
                envelope.put("errorCode", f.errorCode);
                envelope.put("message", f.getMessage());
            }
            send(exchange, 200, JSON.toJSONString(envelope));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendImage(HttpExchange exchange, byte[] image) throws IOException {
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
        send(exchange, 200, type != null ? type : "application/octet-stream", image);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Finds the Routes classes under stubserver/ and lets each register its endpoints. */
    private void registerRoutes() throws IOException {
        URL here = StubServer.class.getResource("StubServer.class");
        File dir;
        try {
            dir = new File(here.toURI()).getParentFile();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        for (String name : classNames(dir, "stubserver")) {
            try {
                Class<?> c = Class.forName(name, false, StubServer.class.getClassLoader());
                if (Routes.class.isAssignableFrom(c) && !c.isInterface()) {
                    ((Routes) c.getConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException("cannot register " + name, e);
            }
        }
    }

    private static List<String> classNames(File dir, String pkg) {
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return names;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                names.addAll(classNames(file, pkg + "." + file.getName()));
            } else if (file.getName().endsWith(".class") && !file.getName().contains("$")) {
                names.add(pkg + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
        return names;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StubServer server = new StubServer().start(port);
        System.out.println("stub API server at " + server.url());
    }
}
