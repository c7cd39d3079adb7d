/*
 * Stand-in for the video platform's player server, which can't be had here: serves
 * GET /videojson/VID.json from the file VID.json in the folder it is given, 404 when absent.
 * It listens on 127.0.0.1; the JVM's http proxy settings point the SDK's fixed URLs at it.
 */
package mediahost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class VideoJsonServer {

    private final File dir;
    private HttpServer server;

    public VideoJsonServer(File dir) {
        this.dir = dir;
    }

    /** Starts on a free port of 127.0.0.1 and returns that port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // A proxy request carries the absolute URL: only its path counts.
        String path = exchange.getRequestURI().getPath();
        File file = null;
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/videojson/")) {
            file = new File(dir, path.substring("/videojson/".length()));
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
