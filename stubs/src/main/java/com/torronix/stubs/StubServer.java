// Stand-in for the outside server the build agents talk to (the real one can't be had here),
// written from the callers in this repo.
package com.torronix.stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in server on 127.0.0.1. Arguments: [port (default 5071)] [data directory
 * (default stubs-data)]. -Dstubs.autoConfirm=true confirms access key requests without a browser.
 */
public final class StubServer {

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5071;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs-data");
        HttpServer server = start(port, dataDir, Boolean.getBoolean("stubs.autoConfirm"));
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ (payloads in " + dataDir.toAbsolutePath() + ")");
    }

    public static HttpServer start(int port, Path dataDir, boolean autoConfirm) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AccessKeys accessKeys = new AccessKeys(autoConfirm);
        ScanRoutes scans = new ScanRoutes(dataDir, accessKeys);
        route(server, "/scans/", scans);
        route(server, "/s/", scans::view);
        route(server, "/provision-access-key/", accessKeys);
        // No entitlement token is ever made: every request is refused with a reason the Maven
        // extension shows (its ErrorResponse reads this media type with any status).
        route(server, "/entitlements/", exchange -> Http.send(exchange, 403, "text/vnd.gradle.client-not-accepted-reason",
            Http.utf8("This stand-in server grants no entitlements.")));
        route(server, "/predictive-test-selection/", new TestSelection(accessKeys));
        route(server, "/distribution/agent/", new AgentRegistration(accessKeys));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** A request the route cannot read (bad JSON or Smile) gets a 400 with the reason. */
    private static void route(HttpServer server, String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (IOException | RuntimeException e) {
                Http.send(exchange, 400, "text/plain", Http.utf8("Unreadable request: " + e));
            }
        });
    }
}
