// Stand-in for the app's content API (the maker's own server is not available); serves sample data from files.
package contentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public final class ContentApiServer {
    private static final Set<String> LISTS = Set.of("trails", "offices", "stations", "weather", "services");

    private final HttpServer server;
    private final Path dataDir;

    private ContentApiServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static ContentApiServer start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentApiServer s = new ContentApiServer(http, dataDir);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (path.startsWith("/api/v1/") && LISTS.contains(path.substring(8))) {
                String lang = "hr".equals(ex.getRequestHeaders().getFirst("Language")) ? "hr" : "en";
                Path file = dataDir.resolve(lang).resolve(path.substring(8) + ".json");
                if (!Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                String body = Files.readString(file, StandardCharsets.UTF_8).replace("{base}", baseUrl());
                send(ex, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && path.length() > 7 && !path.substring(7).contains("/")
                    && !path.contains("..")) {
                String name = path.substring(7);
                Path file = dataDir.resolve("files").resolve(name);
                if (!Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                send(ex, 200, contentType(name), Files.readAllBytes(file));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".gpx")) return "application/gpx+xml";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/api/data");
        ContentApiServer s = start(port, dir);
        System.out.println(s.baseUrl());
    }
}
