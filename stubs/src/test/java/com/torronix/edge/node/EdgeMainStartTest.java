package com.torronix.edge.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import build.bazel.remote.execution.v2.CapabilitiesGrpc;
import build.bazel.remote.execution.v2.GetCapabilitiesRequest;

import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.client.grpc.GrpcClients;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.server.Server;
import com.torronix.enterprise.edgenode.BazelCompatibility;
import com.torronix.stubs.EdgeGrpc;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The edge node as a user starts it: EdgeMain start in a JVM of its own against the stand-in's gRPC
 * services (edge "edge-1", which holds the config of stubs-data/edges/edge-1.json: 1 MiB max artifact
 * size). The health routes are the actuator's (actuatorV2 on, the legacy actuator off: both take 9090).
 */
class EdgeMainStartTest {

    private final ByteArrayOutputStream standIn = new ByteArrayOutputStream();
    private PrintStream out;
    private Path dir;
    private Server server;

    @BeforeEach
    void standIn() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(new TeeStream(out, standIn), true));
        dir = Files.createTempDirectory("edge-main");
        Files.createDirectories(dir.resolve("stand-in/edges"));
        Files.writeString(dir.resolve("stand-in/edges/edge-1.json"), "{\"maxArtifactSizeMib\": 1}");
        server = EdgeGrpc.start(0, dir.resolve("stand-in"), "key-1"::equals);
    }

    @AfterEach
    void stop() {
        server.stop().join();
        System.setOut(out);
    }

    // Job 8 and 9: started, signed in, config applied, status pushed; ping, liveness, readiness; SIGTERM stops it.
    @Test
    void startsSignsInAnswersHealthAndStopsOnSigterm() throws Exception {
        try (Edge edge = start(dir.resolve("node"))) {
            assertTrue(edge.output().contains("Edge node started"), edge.output());
            assertEquals(200, edge.http().get("/ping").aggregate().join().status().code());
            WebClient actuator = WebClient.of("http://127.0.0.1:" + edge.actuatorPort);
            assertEquals(200, actuator.get("/actuator/health/liveness").aggregate().join().status().code());
            assertEquals(200, actuator.get("/actuator/ready").aggregate().join().status().code());
            // Ready once the server's start event reached the startup tracker.
            assertEquals(200, actuator.get("/actuator/health/readiness").aggregate().join().status().code());
            awaitStandIn("Edge edge-1: node ");
            // The max entry size of the stand-in's config (1 MiB), on a request with a key the server authorizes.
            WebClient authorized = WebClient.builder("http://127.0.0.1:" + edge.httpPort).addHeader("Authorization", "Bearer key-1").build();
            assertEquals("1048576", authorized.get("/cache/0123456789abcdef0123456789abcdef").aggregate().join()
                .headers().get("x-max-entry-size-bytes"));
            assertTrue(standIn.toString().contains("signed in"), standIn.toString());
            awaitStandIn(" status ");
            edge.process.destroy();
            assertTrue(edge.process.waitFor(30, TimeUnit.SECONDS));
        }
    }

    // Job 10: the build cache with an access key the server authorizes; other credentials are refused.
    @Test
    void servesCachePutAndGetWithAnAuthorizedAccessKey() throws Exception {
        try (Edge edge = start(dir.resolve("node"))) {
            String path = "/cache/0123456789abcdef0123456789abcdef";
            WebClient client = WebClient.builder("http://127.0.0.1:" + edge.httpPort).addHeader("Authorization", "Bearer key-1").build();
            assertEquals(403, WebClient.builder("http://127.0.0.1:" + edge.httpPort).addHeader("Authorization", "Bearer other").build()
                .get(path).aggregate().join().status().code());
            assertEquals(404, client.get(path).aggregate().join().status().code());
            AggregatedHttpResponse put = client.execute(RequestHeaders.builder(HttpMethod.PUT, path).contentLength(5).build(), "entry").aggregate().join();
            assertEquals(200, put.status().code());
            assertEquals("entry", client.get(path).aggregate().join().contentUtf8());
        }
    }

    // Job 11: a <data dir>/conf/config.yaml that is not a regular file stops the start with its message. (The
    // launcher's node config store is EdgeServiceModule's NodeConfigurationFileProvider, which reads no file:
    // the edge takes its settings from the server's config and its command line.)
    @Test
    void refusesAConfigYamlThatIsNotARegularFile() throws Exception {
        Path node = dir.resolve("node");
        Files.createDirectories(node.resolve("conf/config.yaml"));
        try (Edge edge = start(node)) {
            assertTrue(edge.process.waitFor(60, TimeUnit.SECONDS));
            assertTrue(edge.process.exitValue() != 0);
            assertTrue(edge.output().contains("Invalid config file \"" + node.resolve("conf/config.yaml") + "\": Not a regular file"), edge.output());
        }
    }

    // Job 12: the stand-in grants no entitlement, so the licensed routes answer with their gates' refusals: the
    // artifact cache (403), the Test Distribution broker (503), the peer API of peering and
    // replication (401 without an Edge node key), the Bazel cache on the gRPC port (the Bazel call gate's CANCELLED).
    @Test
    void licensedRoutesRefuseWhileTheServerGrantsNothing() throws Exception {
        try (Edge edge = start(dir.resolve("node"))) {
            awaitStandIn("signed in");
            WebClient client = WebClient.builder("http://127.0.0.1:" + edge.httpPort).addHeader("Authorization", "Bearer key-1").build();
            AggregatedHttpResponse artifacts = client.get("/artifact-cache/cache/0123456789abcdef").aggregate().join();
            assertEquals(403, artifacts.status().code());
            assertEquals("Neither SETUP_CACHE nor ARTIFACT_CACHE are enabled", artifacts.contentUtf8());
            assertEquals(503, client.get("/distribution-broker/build/gradle/com.torronix.develocity/4.0").aggregate().join().status().code());
            assertEquals(503, client.get("/distribution-broker/agent/1.0").aggregate().join().status().code());
            AggregatedHttpResponse peer = client.get("/edge/edge-api/download/0123456789abcdef").aggregate().join();
            assertEquals(401, peer.status().code());
            assertEquals("Missing Edge node key", peer.contentUtf8());
            Status bazel = assertThrows(StatusRuntimeException.class, () -> GrpcClients.newClient("http://127.0.0.1:" + edge.grpcPort,
                CapabilitiesGrpc.CapabilitiesBlockingStub.class).getCapabilities(GetCapabilitiesRequest.getDefaultInstance())).getStatus();
            assertEquals(Status.Code.CANCELLED, bazel.getCode());
            assertEquals(BazelCompatibility.DISABLED_MESSAGE, bazel.getDescription());
        }
    }

    private void awaitStandIn(String text) throws InterruptedException {
        for (int i = 0; i < 300 && !standIn.toString().contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(standIn.toString().contains(text), standIn.toString());
    }

    private Edge start(Path dataDir) throws Exception {
        int http = freePort();
        int actuator = freePort();
        int grpc = freePort();
        List<String> command = new ArrayList<>(List.of(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
            "-Dgebcn.feature.actuatorV2=ENABLED", "-Dgebcn.feature.actuator=DISABLED",
            "com.torronix.edge.node.EdgeMain", "start", "-d", dataDir.toString(), "--server", "http://127.0.0.1:" + server.activeLocalPort(),
            "--registration-secret", "s3cret", "--edge-id", "edge-1", "-p", String.valueOf(http),
            "--grpc-port", String.valueOf(grpc), "--ratpack-port", String.valueOf(freePort()), "--inline-logs"));
        Path log = Files.createTempFile(dir, "edge", ".log");
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile());
        // The HTTP server config reads the environment, not system properties.
        builder.environment().put("GEBCN_HTTP_SERVER__ACTUATOR_PORT", String.valueOf(actuator));
        Process process = builder.start();
        Edge edge = new Edge(process, log, http, actuator, grpc);
        for (int i = 0; i < 600 && process.isAlive() && !edge.output().contains("Edge node started"); i++) {
            Thread.sleep(100);
        }
        return edge;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private record Edge(Process process, Path log, int httpPort, int actuatorPort, int grpcPort) implements AutoCloseable {
        String output() throws Exception {
            return Files.readString(log);
        }

        WebClient http() {
            return WebClient.of("http://127.0.0.1:" + httpPort);
        }

        @Override
        public void close() throws Exception {
            process.destroy();
            process.waitFor(30, TimeUnit.SECONDS);
        }
    }

    // The stand-in's log, kept for the assertions and still shown.
    private static final class TeeStream extends java.io.OutputStream {
        private final PrintStream first;
        private final ByteArrayOutputStream second;

        TeeStream(PrintStream first, ByteArrayOutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public synchronized void write(int b) {
            first.write(b);
            second.write(b);
        }
    }
}
