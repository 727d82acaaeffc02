package com.torronix.buildcache.common.parent;

import build.bazel.remote.execution.v2.ContentAddressableStorageGrpc;
import build.bazel.remote.execution.v2.FindMissingBlobsRequest;

import com.linecorp.armeria.client.grpc.GrpcClients;
import com.torronix.buildcache.node.cli.StartBuildCacheNodeCliCommand;
import com.torronix.enterprise.buildcachenode.BazelCompatibilityGate;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.edgenode.CliContext;
import com.torronix.stubs.StubServer;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.FutureTask;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Two started nodes registered with the stand-in controller: the controller hands node B its parent
 * A (set-node-parent/v2); B signs in at A's node-2-node API (A has the controller check B's key and
 * secret, refusing a wrong one) and copies in A's entry on a miss. A registered node sends its cache events
 * (cache-events/v1) to the controller.
 */
class NodeToNodeReplicationTest {

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @TempDir
    Path dir;

    @Test
    void childHandedItsParentByTheControllerServesTheParentsEntry() throws Exception {
        HttpServer controller = StubServer.start(0, Files.createTempDirectory("stubs"), false);
        String controllerAddress = "http://127.0.0.1:" + controller.getAddress().getPort() + "/";
        Node a = start(controllerAddress, "node-a");
        Node b = start(controllerAddress, "node-b");
        try {
            assertEquals(200, send(HttpRequest.newBuilder(cache(a)).PUT(HttpRequest.BodyPublishers.ofString("replicated"))).statusCode());
            // Both nodes sign in with the controller while they start; it knows B's session once B has.
            URI setParent = URI.create(controllerAddress + "cache-admin/node-api/node/node-b/parent/node-a");
            for (int i = 0; i < 300 && send(HttpRequest.newBuilder(setParent).POST(HttpRequest.BodyPublishers.noBody())).statusCode() != 200; i++) {
                Thread.sleep(100);
            }
            // B signs in at A once A is signed in with the controller, then finds the entry there.
            HttpResponse<String> entry = send(HttpRequest.newBuilder(cache(b)));
            for (int i = 0; i < 300 && entry.statusCode() != 200; i++) {
                Thread.sleep(100);
                entry = send(HttpRequest.newBuilder(cache(b)));
            }
            assertEquals("replicated", entry.body());
            // Signed in, B serves the Bazel cache only once the server's session enables Bazel compatibility (the stand-in's doesn't).
            Status bazel = assertThrows(StatusRuntimeException.class, () -> GrpcClients.newClient("http://127.0.0.1:" + b.grpcPort,
                ContentAddressableStorageGrpc.ContentAddressableStorageBlockingStub.class).findMissingBlobs(FindMissingBlobsRequest.getDefaultInstance())).getStatus();
            assertEquals(BazelCompatibilityGate.MESSAGE, bazel.getDescription());
            // A child signing in at A with another secret than its own is refused.
            HttpResponse<String> refused = send(HttpRequest.newBuilder(URI.create("http://localhost:" + a.port + "/" + NodeEndpoints.signIn.fullPath))
                .header("Content-Type", "application/json").header("Accept", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"key\":\"node-b\",\"secret\":\"wrong\",\"version\":{\"major\":21,\"minor\":2,\"tag\":\"x\"}}")));
            assertTrue(refused.body().contains("INCORRECT_SECRET"), refused.body());
        } finally {
            b.context.close();
            a.context.close();
            controller.stop(0);
        }
    }

    @Test
    void cacheStoreAndHitGoToTheControllerAsCacheEvents() throws Exception {
        HttpServer controller = StubServer.start(0, Files.createTempDirectory("stubs"), false);
        String controllerAddress = "http://127.0.0.1:" + controller.getAddress().getPort() + "/";
        Node a = start(controllerAddress, "node-a");
        try {
            assertEquals(200, send(HttpRequest.newBuilder(cache(a)).PUT(HttpRequest.BodyPublishers.ofString("stored"))).statusCode());
            assertEquals("stored", send(HttpRequest.newBuilder(cache(a))).body());
            // The node's event sender sends its buffered events (the store, the hit) every buffer window (2 s).
            URI page = URI.create(controllerAddress + "cache-admin/node-api/node/node-a");
            String body = "";
            for (int i = 0; i < 100 && !body.contains("events received: 2\n"); i++) {
                Thread.sleep(100);
                body = send(HttpRequest.newBuilder(page)).body();
            }
            assertTrue(body.contains("events received: 2\n"), body);
            // The controller purges the entry through the node's controller API (its session token).
            URI purge = URI.create(controllerAddress + "cache-admin/node-api/node/node-a/purge/0123abcd");
            assertTrue(send(HttpRequest.newBuilder(purge).POST(HttpRequest.BodyPublishers.noBody())).body().contains("\"PURGED\""));
            assertEquals(404, send(HttpRequest.newBuilder(cache(a))).statusCode());
            assertTrue(send(HttpRequest.newBuilder(purge).POST(HttpRequest.BodyPublishers.noBody())).body().contains("\"NOT_FOUND\""));
        } finally {
            a.context.close();
            controller.stop(0);
        }
    }

    /** A node started from its CLI command with a registration section, once it says it has started. */
    private Node start(String controllerAddress, String key) throws Exception {
        int port;
        int grpcPort;
        try (ServerSocket socket = new ServerSocket(0); ServerSocket grpc = new ServerSocket(0)) {
            port = socket.getLocalPort();
            grpcPort = grpc.getLocalPort();
        }
        Files.createDirectories(dir.resolve(key + "/conf"));
        Files.writeString(dir.resolve(key + "/conf/config.yaml"), "version: 5\nregistration:\n  serverAddress: " + controllerAddress + "\n  nodeAddress: http://localhost:" + port
            + "\n  key: " + key + "\n  secret: s3cret-" + key + "\ncache:\n  accessControl:\n    anonymousLevel: readwrite\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CliContext context = new CliContext(dir, new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true), InputStream.nullInputStream(),
            Map.of(), new Properties() {{ setProperty("gebcn.httpServer.grpcPort", Integer.toString(grpcPort)); }});
        FutureTask<Integer> node = new FutureTask<>(() -> context.withContext(() ->
            new StartBuildCacheNodeCliCommand().runWith("-d", dir.resolve(key).toString(), "-p", Integer.toString(port))));
        new Thread(node).start();
        for (int i = 0; i < 300 && !node.isDone() && !out.toString(StandardCharsets.UTF_8).contains("Build cache node started"); i++) {
            Thread.sleep(100);
        }
        return new Node(context, port, grpcPort);
    }

    private record Node(CliContext context, int port, int grpcPort) {
    }

    private static URI cache(Node node) {
        return URI.create("http://localhost:" + node.port + "/cache/0123abcd");
    }

    private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
