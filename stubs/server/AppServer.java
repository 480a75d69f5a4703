/*
 * Stand-in for the app's server (apps feed, view report, error report), for local runs and tests.
 * Run from the project root: java stubs/server/AppServer.java PORT [DIR]   (DIR defaults to stubs/server)
 * In-process: HttpServer s = AppServer.start(0, dir); base = "http://127.0.0.1:" + s.getAddress().getPort() + "/svc/"
 *
 * GET  /svc/NAME   -> bytes of DIR/svc/NAME (404 if missing); in .php files
 *                     every "{base}" is replaced by http://127.0.0.1:PORT/svc/ (PORT = the bound port).
 * POST /svc/view.php, /svc/error.php -> 200, empty body; the form body is decoded and appended to
 *                     DIR/reports.log as ONE line:  ENDPOINT<TAB>key=value<TAB>key=value...
 *                     e.g. "view.php\tappname=A (1.0)\tpackagename=p" (keys and values URL-decoded as UTF-8,
 *                     fields in body order; tab/CR/LF inside a value become a space so a report stays one line).
 * A POST to any other name -> 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Executors;

public class AppServer {
    private static final Object LOG_LOCK = new Object();

    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/svc/", ex -> {
            try {
                handle(ex, dir);
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, Path dir) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/svc/".length());
        if (ex.getRequestMethod().equals("POST")) {
            if (!name.equals("view.php") && !name.equals("error.php")) { ex.sendResponseHeaders(404, -1); return; }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder(name);
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                line.append('\t').append(clean(key)).append('=').append(clean(value));
            }
            synchronized (LOG_LOCK) {
                Files.writeString(dir.resolve("reports.log"), line + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            ex.sendResponseHeaders(200, -1);
        } else {
            Path file = dir.resolve("svc").resolve(name);
            if (name.isEmpty() || !Files.isRegularFile(file)) { ex.sendResponseHeaders(404, -1); return; }
            byte[] bytes = Files.readAllBytes(file);
            String type = "application/octet-stream";
            if (name.endsWith(".php")) {
                type = "application/xml";
                String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/svc/";
                bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            } else if (name.endsWith(".png")) {
                type = "image/png";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        }
    }

    private static String clean(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8).replaceAll("[\t\r\n]", " ");
    }

    public static void main(String[] args) throws IOException {
        Path dir = args.length > 1 ? Path.of(args[1]) : Path.of("stubs/server");
        HttpServer server = start(Integer.parseInt(args[0]), dir);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/svc/");
    }
}
