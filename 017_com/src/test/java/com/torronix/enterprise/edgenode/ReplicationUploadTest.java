/*
 * Wires the real EdgeNodeModule through Guice and binds the node's outer dependencies by hand. It
 * feeds one in-memory entry to every bound ReplicationListener, then drains UploadBacklogService
 * on a single-thread execution. The bound StoreTransferClient builds the PUT headers each upload
 * would send and records them instead of sending, so the test can assert one upload with the right
 * path, node key, type and creation time. The bound EntryStore is a dynamic proxy that answers any
 * method by handing its reader the same entry. Bindings the injector requires but the test does
 * not exercise are proxies that throw on every method.
 */
package com.torronix.enterprise.edgenode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.common.RequestHeadersBuilder;
import com.linecorp.armeria.common.util.Ticker;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;
import com.torronix.enterprise.java.storage.StorageSize;

import io.micrometer.prometheusmetrics.PrometheusConfig;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.reactivestreams.Publisher;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.internal.DefaultExecController;
import ratpack.func.Block;
import ratpack.stream.Streams;

/**
 * The replication module as the launcher installs it: an entry the cache stored reaches the upload
 * backlog through the replication listeners the cache handler tells, and the backlog's drain uploads
 * it to Develocity with the edge's node key and the entry's type and creation time.
 */
class ReplicationUploadTest {

    @Test
    void storedEntryIsUploadedToDevelocityByTheBacklog() throws Exception {
        // A 32-hex-character key. Its full key becomes the upload path checked at the end.
        StoreKey key = StoreKey.of("0123456789abcdef0123456789abcdef");
        // The Entry record derives size, stream, type and metadata from these bytes and fixed
        // values.
        StoreEntry entry = new Entry(key, "entry".getBytes());
        // The transfer client appends from an execution thread while the test thread polls and
        // reads, hence copy-on-write.
        List<RequestHeaders> uploads = new CopyOnWriteArrayList<>();
        // One execution thread, also bound below as the module's ExecController.
        try (ExecController exec = new DefaultExecController(1)) {
            // The node key expected in the upload headers is derived from this context, which is
            // rooted in a fresh temporary directory.
            EdgeNodeSettings context = EdgeNodeAppContext.builder()
                .setLayout(NodeConfigPaths.withValidationTimeout(Files.createTempDirectory("edge"), Optional.empty(), Duration.ofSeconds(10), true))
                .setVersion("1.0")
                .setRegistrationSecret("secret")
                .setDevelocityUrl(HttpUri.of("http://127.0.0.1:5071"))
                .setEdgeIdentifier("edge-1")
                .buildContext();
            // What the launcher's other modules give: the node's settings and context, the file store
            // holding the entry, the parent catalog (empty), a connected session, and Develocity's
            // transfer client, which here takes each upload.
            Injector injector = Guice.createInjector(new LifecycleEventsModule(), new EdgeNodeModule(), binder -> {
                binder.bind(EdgeNodeSettings.class).toInstance(context);
                // The final assertion creates a second loader from the same context and expects
                // the same id as this bound one.
                binder.bind(EdgeNodeIdentityLoader.class).toInstance(EdgeNodeIdentityLoader.create(context));
                binder.bind(EdgeNodeConfig.class).toInstance(BuildableValue.defaultInstance(EdgeNodeConfig.class));
                binder.bind(ConnectivityStatusNoticeConfig.class).toInstance(BuildableValue.defaultInstance(ConnectivityStatusNoticeConfig.class));
                binder.bind(ExecController.class).toInstance(exec);
                binder.bind(PrometheusMeterRegistry.class).toInstance(new PrometheusMeterRegistry(PrometheusConfig.DEFAULT));
                binder.bind(CacheFactory.class).toInstance(CacheFactory.create());
                binder.bind(ByteBufAllocator.class).toInstance(ByteBufAllocator.DEFAULT);
                binder.bind(Ticker.class).toInstance(Ticker.systemTicker());
                binder.bind(Enablable.class).toInstance(() -> true);
                // Any call to this binding throws UnsupportedOperationException carrying the
                // method name.
                binder.bind(ProjectIdResolver.class).toInstance(unused(ProjectIdResolver.class));
                // Reports no key as present, refreshes as a no-op, and has no last sync time.
                binder.bind(CatalogManager.class).toInstance(new CatalogManager() {
                    public boolean hasStore(StoreKey storeKey) {
                        return false;
                    }

                    public Operation refresh() {
                        return Operation.noop();
                    }

                    public Optional<Instant> lastSyncTime() {
                        return Optional.empty();
                    }
                });
                // Every EntryStore method, whatever its name, casts args[1] to a ContentReader and
                // returns that reader's result for a found lookup of this entry. The proxy
                // therefore only fits methods whose second argument is the reader.
                binder.bind(EntryStore.class).toInstance((EntryStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EntryStore.class},
                    (proxy, method, args) -> ((ContentReader<?>) args[1]).read(StoreLookupResult.found(entry))));
                binder.bind(StoreTransferClient.class).toInstance(new StoreTransferClient() {
                    // Starts a PUT to / plus the full key, lets the caller's spec add its headers,
                    // records the built headers and answers 200 without any network call.
                    public HttpResponse upload(StoreKey storeKey, StoreEntry storeEntry, Consumer<? super RequestHeadersBuilder> headersSpec) {
                        RequestHeadersBuilder headers = RequestHeaders.builder().method(com.linecorp.armeria.common.HttpMethod.PUT).path("/" + storeKey.getFullKey());
                        headersSpec.accept(headers);
                        uploads.add(headers.build());
                        return HttpResponse.of(HttpStatus.OK);
                    }

                    // This method and the other two transfer methods below throw if called.
                    public HttpResponse download(StoreKey storeKey, Consumer<? super RequestHeadersBuilder> headersSpec) {
                        throw new UnsupportedOperationException();
                    }

                    public HttpResponse downloadFromUrl(URI downloadUrl) {
                        throw new UnsupportedOperationException();
                    }

                    public HttpResponse uploadToUrl(URI uploadUrl, StoreEntry storeEntry) {
                        throw new UnsupportedOperationException();
                    }
                });
            });
            // The config synced from Develocity: replication on, one upload at a time, no presigned uploads.
            injector.getInstance(EdgeNodeConfigHolder.class).setConfig(((EdgeConfig2.EdgeConfigBuilder) BuildableValue.newBuilder(EdgeNodeConfig3.class))
                .setWorkerThreads(1).setCacheSize(StorageSize.ofMebibytes(1)).setSslEnabled(false).setMaxEntrySize(StorageSize.ofBytes(0))
                .setDevelocityEnabled(true).setAccessRestricted(false).build());
            // Each listener in the multibound set receives the entry, with null as the second
            // argument.
            for (ReplicationListener listener : injector.getInstance(Key.get(new TypeLiteral<Set<ReplicationListener>>() {}))) {
                listener.onEntryReplicated(entry, null);
            }
            // drainBacklog runs inside an execution, and run waits up to 10 seconds for that
            // execution to complete or fail.
            run(exec, injector.getInstance(UploadBacklogService.class)::drainBacklog);
            // The upload may be recorded after the drain's execution ends. The loop polls up to
            // 100 times at 50 ms, about 5 seconds, and stops early once an upload appears.
            for (int i = 0; i < 100 && uploads.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // Exactly one upload is recorded, even though every listener was notified.
            assertEquals(1, uploads.size());
            RequestHeaders upload = uploads.get(0);
            assertEquals("/" + key.getFullKey(), upload.path());
            assertEquals(EdgeNodeIdentityLoader.create(context).getId(), upload.get("X-Edge-Node-Key"));
            // The type and created-at headers match the record's metadata: the build-cache type
            // and Instant.EPOCH in ISO-8601 text form.
            assertEquals("build-cache", upload.get("X-Entry-Type"));
            assertEquals(Instant.EPOCH.toString(), upload.get("X-Entry-Created-At"));
        }
    }

    /**
     * Builds a proxy for one interface in which every method throws UnsupportedOperationException
     * carrying the method's name. It is used for a binding the injector requires.
     */
    private static <T> T unused(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            throw new UnsupportedOperationException(method.getName());
        }));
    }

    /**
     * Starts the block on a new execution. onError fails the future and onComplete resolves it, so
     * get either returns, rethrows the error, or times out after 10 seconds.
     */
    private static void run(ExecController exec, Block task) throws Exception {
        CompletableFuture<Void> done = new CompletableFuture<>();
        exec.fork().onError(done::completeExceptionally).onComplete(e -> done.complete(null)).start(e -> task.execute());
        done.get(10, TimeUnit.SECONDS);
    }

    /**
     * The record component getStoreKey supplies StoreEntry's accessor of the same name, and the
     * byte array is kept as given.
     */
    private record Entry(StoreKey getStoreKey, byte[] bytes) implements StoreEntry {
        public long getSize() {
            return bytes.length;
        }

        /**
         * Each call wraps the same array in a new buffer and publishes it as a single item, so the
         * stream can be opened more than once.
         */
        public Publisher<ByteBuf> openStream() {
            return Streams.publish(List.of(Unpooled.wrappedBuffer(bytes)));
        }

        /**
         * Creation time is the epoch and the type is build-cache, which become the upload's
         * created-at and entry-type headers.
         */
        public EntryMetadata getMetadata() {
            return new EntryMetadata(Instant.EPOCH, "build-cache");
        }

        public String getEntryType() {
            return "build-cache";
        }
    }
}
