/*
 * Stand-in for the app's backend (the real one can't be had here): a small working server on the JDK's
 * com.sun.net.httpserver and Gson. It answers the app's own calls (POST/GET /api/<name>, form or
 * multipart) with {"code":200,"msg":...,"data":...}; code -1 when a call needs a login and the token
 * header is unknown, code 0 with a message when the server refuses. Data lives in a Store seeded
 * from the JSON files in stubs/server/seed/; files (images, pages) are served from stubs/server/files/ and uploads
 * from a temp folder. Each area of the app registers its endpoints from a class of this package.
 * Start: java stubserver.StubServer [port] (or -Dstubs.server.port), default 8080.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A reply other than plain success: its own code and message. */
    public static class Reply {
        final int code;
        final String msg;
        final Object data;

        public Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** Thrown by a handler to refuse the call with a message (code 0), or -1 for a missing login. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final Store store = new Store();
    public final String base;
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final File dir;
    private final File uploads;
    private final Gson gson = new Gson();

    public StubServer(int port) throws IOException {
        dir = new File(System.getProperty("stubs.server.dir", "stubs/server"));
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.seed(new File(dir, "seed"), base);
        http.createContext("/api/", this::api);
        http.createContext("/files/", exchange -> file(exchange, new File(dir, "files")));
        http.createContext("/uploads/", exchange -> file(exchange, uploads));
        http.setExecutor(Executors.newCachedThreadPool());
        Areas.register(this);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubs.server.port", 8080);
        StubServer server = new StubServer(port);
        System.out.println("stand-in server at " + server.base);
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Keeps an uploaded file and gives the URL it is served at. */
    public String keep(Call.Upload upload) throws IOException {
        String name = System.nanoTime() + "_" + upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploads, name).toPath(), upload.bytes);
        return base + "uploads/" + name;
    }

    private void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Object out;
        try {
            Handler handler = routes.get(name);
            if (handler == null) {
                throw new Refused(404, "unknown call " + name);
            }
            Call call = new Call(this, exchange.getRequestHeaders().getFirst("token"), params(exchange));
            Object result = handler.handle(call);
            if (result instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) result);
                return;
            }
            out = result instanceof Reply ? result : new Reply(200, "操作成功", result);
        } catch (Refused e) {
            out = new Reply(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = new Reply(500, String.valueOf(e), null);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, params);
        }
        byte[] body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Call.multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void form(String text, Map<String, Object> params) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void file(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
