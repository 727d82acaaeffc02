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
 * (default stubs-data)] [gRPC port of the edge node's services (default -Dstubs.grpcPort, else
 * 5072)]. -Dstubs.autoConfirm=true confirms access key requests without a browser.
 */
public final class StubServer {

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5071;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs-data");
        AccessKeys accessKeys = new AccessKeys(Boolean.getBoolean("stubs.autoConfirm"));
        BrokerFront server = serve(port, dataDir, accessKeys);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + server.getPort() + "/ (payloads in " + dataDir.toAbsolutePath() + ")");
        int grpcPort = args.length > 2 ? Integer.parseInt(args[2]) : Integer.getInteger("stubs.grpcPort", 5072);
        EdgeGrpc.start(grpcPort, dataDir, accessKeys::isIssued);
        System.out.println("Edge node gRPC services (sign-in, config, status, events, authorization, discovery, uploads, replication) on 127.0.0.1:" + grpcPort);
    }

    /** The whole server: the broker's websockets on the given port, in front of the HTTP routes. */
    public static BrokerFront serve(int port, Path dataDir, boolean autoConfirm) throws IOException {
        return serve(port, dataDir, new AccessKeys(autoConfirm));
    }

    private static BrokerFront serve(int port, Path dataDir, AccessKeys accessKeys) throws IOException {
        AgentRegistration agents = new AgentRegistration(accessKeys);
        FileStore files = new FileStore(dataDir.resolve("files"), accessKeys, agents);
        HttpServer server = start(0, dataDir, accessKeys, agents, files);
        return new BrokerFront(port, server.getAddress().getPort(), new Broker(accessKeys, agents, files));
    }

    /** The HTTP routes alone (no broker websockets). */
    public static HttpServer start(int port, Path dataDir, boolean autoConfirm) throws IOException {
        AccessKeys accessKeys = new AccessKeys(autoConfirm);
        AgentRegistration agents = new AgentRegistration(accessKeys);
        return start(port, dataDir, accessKeys, agents, new FileStore(dataDir.resolve("files"), accessKeys, agents));
    }

    private static HttpServer start(int port, Path dataDir, AccessKeys accessKeys, AgentRegistration agents, FileStore files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        TestOutcomes testOutcomes = new TestOutcomes();
        ScanRoutes scans = new ScanRoutes(dataDir, accessKeys, testOutcomes);
        route(server, "/scans/", scans);
        route(server, "/s/", scans::view);
        route(server, "/provision-access-key/", accessKeys);
        // No entitlement token is ever made: every request is refused with a reason the Maven
        // extension shows (its ErrorResponse reads this media type with any status).
        route(server, "/entitlements/", exchange -> Http.send(exchange, 403, "text/vnd.gradle.client-not-accepted-reason",
            Http.utf8("This stand-in server grants no entitlements.")));
        route(server, "/predictive-test-selection/", new TestSelection(accessKeys, testOutcomes));
        route(server, "/distribution/agent/", agents);
        route(server, "/distribution-broker/files/", files);
        route(server, ControllerApi.BASE, new ControllerApi());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * A request the route cannot read (bad JSON or Smile) gets a 400 with the reason. Each answer
     * closes its connection, so the broker's front sees every request head.
     */
    private static void route(HttpServer server, String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Connection", "close");
            try {
                handler.handle(exchange);
            } catch (IOException | RuntimeException e) {
                Http.send(exchange, 400, "text/plain", Http.utf8("Unreadable request: " + e));
            }
        });
    }
}
