/*
 * Mirrors a parent node's key catalog over the key-based protocol, and can also copy newly added
 * entries into the local store. start requests the catalog stream, and subscribeCatalog installs a
 * fresh key set plus a subscriber that applies CATALOG, ADD and REMOVE events to that set, which
 * containsStore then reads. Failures update three pieces of shared state: backoff, errorCount and
 * lastFailure. isSyncing, hasErrors and lastEventTime read that state. The StreamHandle made by
 * start is what stop and close cancel.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.func.Action;

/**
 * Implementation of {@link ReplicationConnection} based on the {@code StoreKey} based catalog protocol.
 */
final class CatalogV2ReplicationConnection implements ReplicationConnection {
    static final Logger LOG = LoggerFactory.getLogger(CatalogV2ReplicationConnection.class);
    private final ParentNodeGateway nodeClient;
    final Backoff backoff;
    private final Clock clock;
    final CatalogListener catalogListener;

    final EntryStore store;
    final EmptyObjectLookup replicationSource;

    final Throttle throttle;

    /**
     * Empty until a catalog response arrives, and set back to empty when the parent sends no
     * response; while empty, containsStore answers false for every key.
     */
    private Optional<CatalogHandle<StoreKey>> catalogHandle = Optional.empty();
    /**
     * Counts failed requests, stream errors and stream completions; only stop and close set it
     * back to zero.
     */
    final AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * Holds the handle from the latest start call; closeStream swaps it to null, so a handle
     * stored here is closed at most once through this field.
     */
    private final AtomicReference<StreamHandle> streamHandle = new AtomicReference<>();

    /**
     * Time of the first failure since the stream last subscribed or since close; markFailure never
     * moves it later.
     */
    @Nullable
    Instant lastFailure;

    CatalogV2ReplicationConnection(
        ParentNodeGateway parentNodeClient,
        Clock clock,
        CatalogListener parentNodeCatalogListener,
        EntryStore store,
        EmptyObjectLookup replicationSource,
        Node2NodeReplicationConfig config) {
        this.nodeClient = parentNodeClient;
        this.clock = clock;
        this.catalogListener = parentNodeCatalogListener;
        this.store = store;
        this.replicationSource = replicationSource;

        // The catalog cache duration is the window after which Backoff restarts its first-failure
        // time; the retry delay itself is min(failureCount, 10) seconds.
        this.backoff = new ReplicationConnection.Backoff(clock, config.catalogCacheDuration);
        // Caps how many replication copies triggered by ADD events run at once.
        this.throttle = ThrottleFactory.createThrottle(config.maxConcurrentPreemptiveCopies);
    }

    @Override
    public void start(boolean replicate) {
        // The handle is created before the request so that the subscriber attaches to this exact
        // handle, even if a later start replaces the field.
        StreamHandle streamHandle = new StreamHandle();
        this.streamHandle.set(streamHandle);

        Tracing.fork(getClass(), "get catalog connection V2")
            .start(ex -> {
                nodeClient.sendRequest(Node2NodeEndpoints.CACHE_CATALOG, new StoreKeyEvents.CatalogRequest())
                    .onError(t -> {
                        LOG.error("Error syncing with parent node catalog", t);
                        backoff.recordFailure();
                        errorCount.incrementAndGet();
                        markFailure();
                    })
                    .then(response -> {
                        if (response.isPresent()) {
                            backoff.reset();
                            subscribeCatalog(replicate, streamHandle, response);
                        } else {
                            // No response means no catalog, so lookups return false; backoff and
                            // error state are left as they were.
                            this.catalogHandle = Optional.empty();
                        }
                    });
            });
    }

    @Nullable
    @Override
    public Instant lastEventTime() {
        // Returns the current time while no failure is recorded, so a healthy connection always
        // looks fresh; otherwise it returns the time of the first failure.
        return lastFailure == null ? clock.instant() : lastFailure;
    }

    @Override
    public boolean isSyncing() {
        // True only when no handle is held and the backoff delay has passed; start stores a
        // handle, so this stays false until stop or close clears it.
        return this.streamHandle.get() == null && backoff.shouldRetry();
    }

    @Override
    public boolean hasErrors() {
        return this.errorCount.get() > 0;
    }

    @Override
    public void close() {
        // Empties the set but keeps the handle, so containsStore answers false until a new CATALOG
        // event refills it.
        this.catalogHandle.ifPresent((handle) -> handle.cache().clear());
        lastFailure = null;
        backoff.reset();
        closeStream();
        errorCount.set(0);
    }

    @Override
    public void stop() {
        // Unlike close, this keeps the catalog contents, lastFailure and backoff state.
        closeStream();
        this.errorCount.set(0);
    }

    private void subscribeCatalog(boolean replicate, ReplicationConnection.StreamHandle streamingConnection, Optional<NodeResponse<EventStream<StoreKeyEvents.CatalogOperation>>> response) throws Exception {
        // start calls this only with a present response, so orElseThrow does not fire on that
        // path.
        EventStream<StoreKeyEvents.CatalogOperation> parentCatalogResponse = response.orElseThrow().response;

        // Keys are hashed by the UTF-8 bytes of their full key; the set is installed before
        // subscribing, so lookups made during the first sync see an empty set that is still
        // filling.
        CatalogHandle<StoreKey> parentCatalog = new CatalogHandle<>(new HashedKeySet<>(s -> s.getFullKey().getBytes(StandardCharsets.UTF_8)), null);
        this.catalogHandle = Optional.of(parentCatalog);

        parentCatalogResponse.read(publisher -> publisher.subscribe(new Subscriber<StreamEvent<StoreKeyEvents.CatalogOperation>>() {
            @Override
            public void onSubscribe(Subscription s) {
                // A successful subscription clears the failure time, so lastEventTime reports the
                // current time again.
                lastFailure = null;
                // Unbounded demand: the parent may push every event without waiting for further
                // requests.
                s.request(Long.MAX_VALUE);
                // If the handle was already closed, attach cancels this subscription at once.
                streamingConnection.attach(s);
            }

            @Override
            public void onNext(StreamEvent<StoreKeyEvents.CatalogOperation> event) {
                switch (event.type()) {
                    case CATALOG -> {
                        StoreKeyEvents.Catalog catalogEvent = event.cast(StoreKeyEvents.Catalog.class);
                        LOG.info("Received catalog event of {} entries", catalogEvent.keys.size());
                        // The snapshot is parsed once, and the same list feeds both the catalog
                        // set and the listener.
                        final List<StoreKey> storeKeys = toStoreKeys(catalogEvent.keys);
                        parentCatalog.cache().addAll(storeKeys);
                        catalogListener.onStoreKeys(storeKeys);
                    }
                    case ADD -> {
                        StoreKeyEvents.Add addEvent = event.cast(StoreKeyEvents.Add.class);
                        StoreKey k = StoreKey.parse(addEvent.key);
                        parentCatalog.cache().add(k);
                        // Fire-and-forget: each copy runs in its own traced execution under the
                        // shared throttle, and its result is discarded.
                        if (replicate) {
                            Tracing.fork(getClass(), "replicate " + k).start(execution -> store.executeWithOption(k, inputStream -> Promise.ofNull(), replicationSource)
                                .throttled(throttle)
                                .then(Action.noop()));
                        }
                    }
                    case REMOVE -> {
                        StoreKeyEvents.Remove removeEvent = event.cast(StoreKeyEvents.Remove.class);
                        parentCatalog.cache().remove(StoreKey.parse(removeEvent.key));
                    }
                    // Any event type outside CATALOG, ADD and REMOVE throws.
                    default -> throw UnhandledSwitchValueException.of(event.type());
                }
            }

            @Override
            public void onError(Throwable t) {
                LOG.error("Error syncing with parent node catalog", t);
                backoff.recordFailure();
                markFailure();
                errorCount.incrementAndGet();
            }

            @Override
            public void onComplete() {
                // A completed stream counts as an error but is not recorded in backoff, so
                // shouldRetry is not delayed by it.
                markFailure();
                errorCount.incrementAndGet();
            }
        }));
    }

    @Override
    public boolean containsStore(StoreKey storeKey) {
        return this.catalogHandle.map(handle -> handle.cache().contains(storeKey)).orElse(false);
    }

    static List<StoreKey> toStoreKeys(List<String> keys) {
        return keys.stream().map(StoreKey::parse).toList();
    }

    void markFailure() {
        // Keeps the earliest failure: later failures do not overwrite it until onSubscribe or
        // close clears it.
        if (lastFailure == null) {
            lastFailure = clock.instant();
        }
    }

    private void closeStream() {
        // getAndSet makes sure that, of two concurrent callers, only one gets the handle to close.
        StreamHandle handle = this.streamHandle.getAndSet(null);
        if (handle != null) {
            handle.close();
        }
    }
}
