// Stand-in for the photo host www.photo.example, which can't be reached here: a static file
// server on 127.0.0.1 port 80 that serves the placeholder pictures in stubs/photohost/images/
// as http://www.photo.example/images/<category>/<n>.jpg. The hosts file beside it, given to the
// JVM in surefire's argLine, points the host name at this machine. Test scope only.
package example.photo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PhotoHost {

    public static final File ROOT = new File("stubs/photohost");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException e) {
            // Started already by a test class that Robolectric loaded in another sandbox.
            return;
        }
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(ROOT, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream body = exchange.getResponseBody();
                body.write(bytes);
                body.close();
            }
        });
        server.start();
    }
}
