/*
 * Starts an Armeria server on a random port that carries the build cache handler and the cache
 * routes with their decorators, then drives it with a web client over cleartext HTTP/1.1. The
 * handler's store is a dynamic proxy over the shared entries map, so a PUT lands in the map and a
 * GET reads the same bytes back. The authorizer grants only the bearer token "t". The checks run
 * in order: a call without a token is refused, an unknown key misses, a bad client descriptor is
 * rejected, then a hex key and a Maven path each round-trip. inMemoryStore is also used by the
 * Bazel tests.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.server.Server;
import com.linecorp.armeria.server.ServerBuilder;
import com.torronix.edge.edge2controller.v1.Action;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBuf;
import io.opentelemetry.api.trace.TracerProvider;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Instant;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Publisher;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.stream.Streams;
import ratpack.util.Exceptions;

class BuildCacheHandlerTest {

    /**
     * Backing map of the proxy store: every store that inMemoryStore returns from this instance
     * shares it, and a new test instance starts empty.
     */
    private final Map<StoreKey, byte[]> entries = new ConcurrentHashMap<>();

    @Test
    void storesAndServesEntriesOverHttp() throws Exception {
        // The same registries feed both the handler's CacheMetrics and the EntrySizeMetrics of the
        // request-size decorator below.
        TieredMeterRegistries registries = new TieredMeterRegistries(new PrometheusRegistries(
            new PrometheusMeterRegistry(PrometheusConfig.DEFAULT), new ApplicationIdentity("Edge", null, null)));
        BuildCacheHandler handler = new BuildCacheHandler(
            ControlReference.of(BuildableValue.defaultInstance(CacheConfig.class)), Set.of(),
            new CacheMetrics(registries, null),
            Set.of(), inMemoryStore(), new StreamSubmissionFactory(),
            EmptyObjectLookup.EMPTY, null, new ClientIpResolver(), Set.of(new DefaultPathAdapter(), new MavenPathAdapter()),
            Clock.systemUTC(), TracerProvider.noop().get("test"), new EdgeNodeConfigHolder());
        // Two event-loop threads; the server is stopped in the inner finally before this
        // try-with-resources closes the controller.
        try (ExecController exec = new DefaultExecController(2)) {
            // As ArmeriaHttpServer builds it: Ratpack's event loops, the cache routes decorated by
            // CacheRouteRegistrar, then each request dispatched in a Ratpack execution.
            ServerBuilder builder = Server.builder().http(0).workerGroup(exec.getEventLoopGroup(), false).annotatedService(handler);
            // The authorizer stands in for Develocity: only the token "t" is granted.
            Authorizer2 authorizer = grantsTokenT();
            // The registrar adds the cache routes to builder behind three decorators: the
            // client-descriptor filter (accepting everyone, issuing no challenge), the auth
            // decorator built on the token-"t" authorizer and a credentials parser, and
            // request-size metrics.
            new CacheRouteRegistrar(new ClientDescriptorFilter(AccessControl.ACCEPT_ALL, ChallengeResponder.NO_CHALLENGE),
                new CacheIsolationAuthDecorator(authorizer, new CredentialsParser(CacheFactory.create()),
                    new TokenExceptionThrottlingLoggerService(exec, BuildableValue.defaultInstance(EdgeNodeConfig.class), Clock.systemUTC())),
                new RequestSizeMetricsDecorator(new EntrySizeMetrics(registries))).configure(builder);
            // Added after the registrar has configured the builder; builder.decorator wraps every
            // service on the server, not a single route.
            Server server = builder.decorator(new ShutdownGrpcDecorator(CancellationToken2.none(), null)).build();
            // join blocks until the port is bound, so activeLocalPort below is the real port
            // chosen for http(0).
            server.start().join();
            try {
                // The h1c scheme makes the client speak cleartext HTTP/1.1, with no TLS and no
                // HTTP/2.
                String base = "h1c://127.0.0.1:" + server.activeLocalPort();
                // Every request from client carries the granted bearer token "t";
                // WebClient.of(base) below sends no Authorization header at all.
                WebClient client = WebClient.builder(base).addHeader("Authorization", "Bearer t").build();
                // A 32-character hex key used for every /cache/ request below.
                String key = "0123456789abcdef0123456789abcdef";
                // Without credentials the request is expected to get 403 rather than a store
                // lookup result.
                assertEquals(403, WebClient.of(base).get("/cache/" + key).aggregate().join().status().code());
                // Authorized but nothing stored yet: the proxy's executeWithOption finds no bytes
                // and hands StoreLookupResult.notFound() to the reader, which comes back as 404.
                assertEquals(404, client.get("/cache/" + key).aggregate().join().status().code());
                // A client descriptor header without a version gets 400 even though the token is
                // granted.
                assertEquals(400, client.execute(RequestHeaders.builder(HttpMethod.GET, "/cache/" + key)
                    .add("X-Gradle-Client-Descriptor", "no-version").build()).aggregate().join().status().code());
                // The PUT reaches the proxy's query branch, which drains the upload into entries;
                // the next GET reads those same bytes.
                assertEquals(200, put(client, "/cache/" + key, "entry").status().code());
                assertEquals("entry", client.get("/cache/" + key).aggregate().join().contentUtf8());
                // A path under /cache-maven/ takes the other route, and its body reads back the
                // same way.
                assertEquals(200, put(client, "/cache-maven/org/x/1.0/x-1.0.jar", "jar").status().code());
                assertEquals("jar", client.get("/cache-maven/org/x/1.0/x-1.0.jar").aggregate().join().contentUtf8());
            } finally {
                // workerGroup was given false, so the server does not shut down the shared event
                // loops itself; it must stop while the controller is still open.
                server.stop().join();
            }
        }
    }

    /**
     * Sets Content-Length from body.length(), which counts chars; it equals the byte count only
     * for ASCII bodies like the ones sent here.
     */
    private static AggregatedHttpResponse put(WebClient client, String path, String body) {
        return client.execute(RequestHeaders.builder(HttpMethod.PUT, path).contentLength(body.length()).build(), body)
            .aggregate().join();
    }

    /**
     * Builds an EntryStore as a JDK dynamic proxy that answers only two methods, chosen by name.
     * Any other call throws UnsupportedOperationException, so the handler paths under test may use
     * only query and executeWithOption.
     */
    EntryStore inMemoryStore() {
        return (EntryStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EntryStore.class}, (proxy, method, args) ->
            switch (method.getName()) {
                // The query branch is the write: args[0] is the upload handle, and its content is
                // collected into a list of buffers.
                case "query" -> {
                    EntryHandle upload = (EntryHandle) args[0];
                    yield upload.openContent().flatMap(content -> Streams.toList(content.getContent())).map(buffers -> {
                        // Sizes the array as the sum of readable bytes; for example, buffers of 3
                        // and 2 bytes give a 5-byte array filled at offsets 0 and 3.
                        byte[] bytes = new byte[buffers.stream().mapToInt(ByteBuf::readableBytes).sum()];
                        int offset = 0;
                        for (ByteBuf buffer : buffers) {
                            int length = buffer.readableBytes();
                            buffer.readBytes(bytes, offset, length);
                            // Each buffer is released once its bytes are copied; only the copy in
                            // bytes is kept.
                            buffer.release();
                            offset += length;
                        }
                        // put returns the previous value, so a second upload of the same key
                        // reports overwrite as true.
                        boolean overwrite = entries.put(upload.getKey(), bytes) != null;
                        return StoreWriteResult.write(new StoredEntry(upload.getKey(), bytes), overwrite);
                    });
                }
                case "executeWithOption" -> {
                    // args[0] is the key and args[1] the reader that turns the lookup result into
                    // the method's return value.
                    byte[] bytes = entries.get((StoreKey) args[0]);
                    yield ((ContentReader<?>) args[1]).read(bytes == null
                        ? StoreLookupResult.notFound()
                        : StoreLookupResult.found(new StoredEntry((StoreKey) args[0], bytes)));
                }
                default -> throw new UnsupportedOperationException(method.getName());
            });
    }

    private record StoredEntry(StoreKey getStoreKey, byte[] bytes) implements StoreEntry {
        public long getSize() { return bytes.length; }
        /**
         * Each call publishes a fresh wrapped buffer over the same array, so the stream can be
         * opened more than once.
         */
        public Publisher<ByteBuf> openStream() { return Streams.publish(java.util.List.of(io.netty.buffer.Unpooled.wrappedBuffer(bytes))); }
        public EntryMetadata getMetadata() { return null; }
        public String getEntryType() { return "build-cache"; }
        // Served from a file, as the file store's entries are.
        public Optional<Path> getFilePath() {
            // Writes the bytes to a new temp file on each call; Exceptions.uncheck rethrows any
            // IOException unchecked.
            return Optional.of(Exceptions.uncheck(() -> Files.write(Files.createTempFile("entry", ""), bytes)));
        }
    }

    /**
     * authenticate grants only when the credentials equal "t", and both Granted and Denied carry
     * empty optionals. authorizeTestDistribution grants any caller, with an expiry 600 seconds, or
     * ten minutes, ahead.
     */
    static Authorizer2 grantsTokenT() {
        return new Authorizer2() {
            @Override
            public Promise<AuthorizationResult2> authenticate(String credentials, Action action, String projectId) {
                return Promise.value("t".equals(credentials)
                    ? new AuthorizationResult2.Granted(Optional.empty(), Optional.empty())
                    : new AuthorizationResult2.Denied(Optional.empty(), Optional.empty()));
            }

            @Override
            public Promise<AuthorizationResult3> authorizeTestDistribution(String credentials, String projectId, String clientAddress) {
                return Promise.value(new AuthorizationResult3(Optional.of(Instant.now().plusSeconds(600)), Optional.empty(), Optional.of("alice"), Optional.empty()));
            }
        };
    }
}
