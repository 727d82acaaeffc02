package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.linecorp.armeria.client.WebClient;
import com.linecorp.armeria.common.AggregatedHttpResponse;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.server.Route;
import com.linecorp.armeria.server.Server;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBuf;
import io.opentelemetry.api.trace.TracerProvider;

import java.lang.reflect.Proxy;
import java.time.Clock;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Publisher;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.stream.Streams;

class BuildCacheHandlerTest {

    private final Map<StoreKey, byte[]> entries = new ConcurrentHashMap<>();

    @Test
    void storesAndServesEntriesOverHttp() throws Exception {
        TieredMeterRegistries registries = new TieredMeterRegistries(new PrometheusRegistries(
            new PrometheusMeterRegistry(PrometheusConfig.DEFAULT), new ApplicationIdentity("Edge", null, null)));
        BuildCacheHandler handler = new BuildCacheHandler(
            ControlReference.of(BuildableValue.defaultInstance(CacheConfig.class)), Set.of(),
            new CacheMetrics(registries, null),
            Set.of(), inMemoryStore(), (key, content, metadata, length, cleanup) -> new Upload(key, metadata, content),
            EmptyObjectLookup.EMPTY, null, new ClientIpResolver(), Set.of(new DefaultPathAdapter(), new MavenPathAdapter()),
            Clock.systemUTC(), TracerProvider.noop().get("test"), new EdgeNodeConfigHolder());
        try (ExecController exec = new DefaultExecController(2)) {
            // As ArmeriaHttpServer and CacheRouteRegistrar build it: Ratpack's event loops, the client and
            // size decorators on the cache route, and each request dispatched in a Ratpack execution.
            Route cacheRoute = Route.builder().path("/cache/{*path}").build();
            Server server = Server.builder().http(0).workerGroup(exec.getEventLoopGroup(), false).annotatedService(handler)
                .decorator(cacheRoute, new RequestSizeMetricsDecorator(new EntrySizeMetrics(registries)))
                .decorator(cacheRoute, new ClientDescriptorFilter(AccessControl.ACCEPT_ALL, ChallengeResponder.NO_CHALLENGE))
                .decorator(new ShutdownGrpcDecorator(CancellationToken2.none(), null)).build();
            server.start().join();
            try {
                WebClient client = WebClient.of("h1c://127.0.0.1:" + server.activeLocalPort());
                String key = "0123456789abcdef0123456789abcdef";
                assertEquals(404, client.get("/cache/" + key).aggregate().join().status().code());
                assertEquals(400, client.execute(RequestHeaders.builder(HttpMethod.GET, "/cache/" + key)
                    .add("X-Gradle-Client-Descriptor", "no-version").build()).aggregate().join().status().code());
                assertEquals(200, put(client, "/cache/" + key, "entry").status().code());
                assertEquals("entry", client.get("/cache/" + key).aggregate().join().contentUtf8());
                assertEquals(200, put(client, "/cache-maven/org/x/1.0/x-1.0.jar", "jar").status().code());
                assertEquals("jar", client.get("/cache-maven/org/x/1.0/x-1.0.jar").aggregate().join().contentUtf8());
            } finally {
                server.stop().join();
            }
        }
    }

    private static AggregatedHttpResponse put(WebClient client, String path, String body) {
        return client.execute(RequestHeaders.builder(HttpMethod.PUT, path).contentLength(body.length()).build(), body)
            .aggregate().join();
    }

    private EntryStore inMemoryStore() {
        return (EntryStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EntryStore.class}, (proxy, method, args) ->
            switch (method.getName()) {
                case "query" -> {
                    Upload upload = (Upload) args[0];
                    yield Streams.toList(upload.content()).map(buffers -> {
                        byte[] bytes = new byte[buffers.stream().mapToInt(ByteBuf::readableBytes).sum()];
                        int offset = 0;
                        for (ByteBuf buffer : buffers) {
                            int length = buffer.readableBytes();
                            buffer.readBytes(bytes, offset, length);
                            buffer.release();
                            offset += length;
                        }
                        entries.put(upload.key(), bytes);
                        return StoreWriteResult.skipped();
                    });
                }
                case "executeWithOption" -> {
                    byte[] bytes = entries.get((StoreKey) args[0]);
                    yield ((ContentReader<?>) args[1]).read(bytes == null
                        ? StoreLookupResult.notFound()
                        : StoreLookupResult.found(new StoredEntry((StoreKey) args[0], bytes)));
                }
                default -> throw new UnsupportedOperationException(method.getName());
            });
    }

    private record Upload(StoreKey key, EntryMetadata metadata, Publisher<? extends ByteBuf> content) implements EntryHandle {
        public StoreKey getKey() { return key; }
        public EntryMetadata getMetadata() { return metadata; }
        public Promise<? extends Content> openContent() { throw new UnsupportedOperationException(); }
        public ratpack.exec.Operation delete() { throw new UnsupportedOperationException(); }
    }

    private record StoredEntry(StoreKey getStoreKey, byte[] bytes) implements StoreEntry {
        public long getSize() { return bytes.length; }
        public Publisher<ByteBuf> openStream() { return Streams.publish(java.util.List.of(io.netty.buffer.Unpooled.wrappedBuffer(bytes))); }
        public EntryMetadata getMetadata() { return null; }
        public String getEntryType() { return "build-cache"; }
    }
}
