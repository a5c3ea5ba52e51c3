/*
 * Runs the stand-in servers of this machine behind one HTTP port: the push server (host
 * push.example, plus its UDP node) and the app's server (every other host). The app reaches the
 * port as its HTTP proxy (-Dhttp.proxyHost / -Dhttp.proxyPort).
 */
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

public class StandIns {
    public final AppServer app;
    public final PushServer push = new PushServer();
    private final HttpServer http;

    /** Starts both on the given port (0 for a free one). */
    public StandIns(int port) throws IOException {
        app = new AppServer();
        push.start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            if (host != null && host.startsWith("push.example")) {
                push.handle(exchange);
            } else {
                app.handle(exchange);
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        push.stop();
    }

    /** java standin.server.StandIns [port]  (default 8080) */
    public static void main(String[] args) throws IOException {
        StandIns s = new StandIns(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in servers on 127.0.0.1:" + s.port());
    }
}
