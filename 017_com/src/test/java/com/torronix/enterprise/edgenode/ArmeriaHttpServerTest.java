/*
 * Starts and stops ArmeriaHttpServer on a Ratpack exec controller to check its ports, its ping
 * answers and its start-up checks. start and stop return operations, so each runs in a forked
 * execution that run waits on through a future. The constructor takes the config, two boolean
 * suppliers, five service sets, a meter registry and a third supplier; only PingService is
 * supplied in the serving tests. Config checks are exercised both in the builder and in the
 * constructor.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.torronix.enterprise.buildcachenode.CancellationToken2;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.internal.DefaultExecController;

class ArmeriaHttpServerTest {

    @Test
    void servesPingOnEphemeralPortsWithoutTls() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            // The default config with ephemeral ports on, the actuator off and no TLS files present.
            ArmeriaHttpServer server = new ArmeriaHttpServer(exec, HttpServerConfigValue.getDefaultInstance(),
                () -> true, () -> false, set(), set(), set(), set(PingService.INSTANCE), set(),
                new PrometheusMeterRegistry(PrometheusConfig.DEFAULT), () -> false);
            // httpPort and grpcPort are read only after start has completed, once the ephemeral
            // ports are bound.
            run(exec, server.start());
            try {
                assertFalse(server.isHttpTlsEnabled());
                // h1c is cleartext HTTP/1.1; the body must match this JSON exactly.
                AggregatedHttpResponse ping = WebClient.of("h1c://127.0.0.1:" + server.httpPort()).get("/ping").aggregate().join();
                assertEquals(200, ping.status().code());
                assertEquals("{\"status\":\"UP\"}", ping.contentUtf8());
                // The gRPC port also answers /ping, over cleartext HTTP/2.
                assertEquals(200, WebClient.of("h2c://127.0.0.1:" + server.grpcPort()).get("/ping").aggregate().join().status().code());
            } finally {
                // Stopped in finally so a failed assertion still frees the ports before the
                // controller closes.
                run(exec, server.stop());
            }
        }
    }

    @Test
    void releasesItsPortOnceStopCompletes() throws Exception {
        try (ExecController exec = new DefaultExecController(2)) {
            ArmeriaHttpServer server = new ArmeriaHttpServer(exec, HttpServerConfigValue.getDefaultInstance(),
                () -> true, () -> false, set(), set(), set(), set(PingService.INSTANCE), set(),
                new PrometheusMeterRegistry(PrometheusConfig.DEFAULT), () -> false);
            run(exec, server.start());
            // Read before stop, while the server still reports its bound port.
            int port = server.httpPort();
            // run returns only once the stop operation has completed, so the bind below tests the
            // port at that moment.
            run(exec, server.stop());
            // Binding fails while the stopped server still holds the port.
            new ServerSocket(port).close();
        }
    }

    @Test
    void refusesClashingPortsAndACertWithoutItsKey(@TempDir Path dir) throws Exception {
        // Setting only actuatorPort to 8080 clashes with the default httpPort, also 8080, and
        // build rejects it with exactly this message.
        assertEquals("actuatorPort must differ from httpPort, both 8080", assertThrows(IllegalArgumentException.class,
            () -> HttpServerConfigValue.builder().setActuatorPort(8080).build()).getMessage());
        // An existing cert file with a key path never written still builds; the check on the pair
        // comes only when the server is constructed.
        HttpServerConfigValue config = HttpServerConfigValue.builder()
            .setCertFile(Files.writeString(dir.resolve("tls.crt"), "cert").toString()).setKeyFile(dir.resolve("tls.key").toString()).build();
        try (ExecController exec = new DefaultExecController(1)) {
            // The constructor itself, not start, throws IllegalStateException for the missing key.
            assertThrows(IllegalStateException.class, () -> new ArmeriaHttpServer(exec, config, () -> true, () -> false,
                set(), set(), set(), set(), set(), new PrometheusMeterRegistry(PrometheusConfig.DEFAULT), () -> false));
        }
    }

    /**
     * SafeVarargs allows the generic varargs; Set.of throws on a duplicate or null item.
     */
    @SafeVarargs
    private static <T> InjectableSet<T> set(T... items) {
        return new InjectableSetImpl<>(Set.of(items));
    }

    /**
     * Forks an execution for the operation and waits up to ten seconds; an error completes the
     * future exceptionally and get rethrows it as ExecutionException.
     */
    private static void run(ExecController exec, Operation operation) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null)).start(operation);
        done.get(10, TimeUnit.SECONDS);
    }
}
