// Stand-in for the remote ad settings server: serves one JSON file (stubs/ads.json by default)
// over HTTP on this machine, at the address of the app's ad_config_url setting.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AdConfigServer {

    /** Serves file at http://127.0.0.1:port/ads.json until stopped. */
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads.json", exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, Paths.get(args.length > 1 ? args[1] : "stubs/ads.json"));
        System.out.println("Ad settings served at http://127.0.0.1:" + (args.length > 0 ? args[0] : "8765") + "/ads.json");
    }
}
