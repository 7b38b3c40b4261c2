// Stand-in for the app's config server: on this machine's loopback, it serves the JSON file it is
// given at every path (404 when the file is missing, 204 when it is empty), read anew on each request.
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigServer implements AutoCloseable {
    private final HttpServer http;

    public ConfigServer(int port, Path file) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body == null || body.length == 0) {
                exchange.sendResponseHeaders(body == null ? 404 : 204, -1);
            } else {
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    /** Serves args[1] on port args[0] until stopped. */
    public static void main(String[] args) throws IOException {
        new ConfigServer(Integer.parseInt(args[0]), Path.of(args[1]));
    }
}
