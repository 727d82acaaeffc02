/*
 * Streams the parent node's V2 catalog into a local key set that answers contains. startSync
 * publishes a fresh SubscriptionHolder, then forks a request to the catalogV2 endpoint. A failure
 * feeds the backoff, the failure count and the first-failure time. A present response resets the
 * backoff, replaces the key set and subscribes a WClosure to the event stream. pendingStream,
 * streamingConnection, lastSyncTime and failureCount are shared between these callbacks and the
 * public methods; close wipes all of it, while stop keeps the catalog.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.buildcache.common.parent.ParentResponse;
import com.torronix.buildcache.common.parent.ParentSessionAccess;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.CatalogV2Operation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV2.CatalogV2Request;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.torronix.enterprise.edgenode.HashedKeySet;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.ThrottleFactory;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Throttle;

final class ParentCatalogSyncV2 implements ParentSync {

    static final Logger LOG = LoggerFactory.getLogger(ParentCatalogSyncV2.class);

    private final ParentSessionAccess parentNodeClient;
    /**
     * Built with catalogCacheDuration as the window in which consecutive failures share one
     * backoff start.
     */
    final ParentSync.Backoff backoff;
    private final Clock clock;
    final CatalogListener catalogListener;
    final FileStore fileStore;
    final EmptyFileStore replicationSource;
    /**
     * Sized from maxConcurrentPreemptiveCopies in the config.
     */
    final Throttle throttle;

    // Catalog state, set on a successful response.
    private Optional<PendingStream<StoreKey>> pendingStream;

    // Component state
    final AtomicInteger failureCount;
    /**
     * Null means no connection is open, which isReady requires before another sync may start.
     */
    private final AtomicReference<SubscriptionHolder> streamingConnection;
    @Nullable
    Instant lastSyncTime;

    ParentCatalogSyncV2(final ParentSessionAccess parentNodeClient,
                        final Clock clock,
                        final CatalogListener catalogListener,
                        final FileStore fileStore,
                        final EmptyFileStore replicationSource,
                        final Node2NodeReplicationConfig config) {
        this.pendingStream = Optional.empty();

        this.failureCount = new AtomicInteger();
        this.streamingConnection = new AtomicReference<>();

        this.parentNodeClient = parentNodeClient;
        this.clock = clock;
        this.catalogListener = catalogListener;
        this.fileStore = fileStore;
        this.replicationSource = replicationSource;
        this.backoff = new ParentSync.Backoff(clock, config.catalogCacheDuration);
        this.throttle = ThrottleFactory.throttleFor(config.maxConcurrentPreemptiveCopies);
    }

    @Override
    public void startSync(boolean preemptive) {
        final SubscriptionHolder holder = new SubscriptionHolder();
        // The holder is published before the fork, so isReady reports false at once, before the
        // parent has answered.
        streamingConnection.set(holder);
        // The request runs in a forked execution, so startSync returns without waiting for the
        // parent.
        ForkOperations.forkLogged(this.getClass(), "get catalog connection V2")
            .start(e -> parentNodeClient.sendRequest(NodeEndpoints.catalogV2, new CatalogV2Request())
                .onError(t -> {
                    LOG.error("Error syncing with parent node catalog", t);
                    // Each failure adds a second to the retry delay, up to ten. This path leaves
                    // the holder set, so isReady stays false until stop or close clears it.
                    backoff.recordFailure();
                    failureCount.incrementAndGet();
                    markFailed();
                })
                .then(r -> {
                    if (r.isPresent()) {
                        // A successful response clears all backoff state, so canRetry becomes true
                        // immediately.
                        backoff.reset();
                        handleResponse(preemptive, holder, r);
                    } else {
                        // An empty response drops the previous catalog, so contains answers false
                        // for every key until a later response arrives.
                        pendingStream = Optional.empty();
                    }
                })
            );
    }

    @Override
    public @Nullable Instant getLastSyncTime() {
        // Without a recorded failure time the current instant is returned, so the result is never
        // null despite the annotation.
        return lastSyncTime == null ? clock.instant() : lastSyncTime;
    }

    @Override
    public boolean isReady() {
        // Example: after three failures, the last at time t, canRetry stays false until strictly
        // after t+3s, and the holder must also have been cleared.
        return this.streamingConnection.get() == null && backoff.canRetry();
    }

    @Override
    public boolean hasFailures() {
        return failureCount.get() > 0;
    }

    @Override
    public void close() {
        // Empties the current key set in place and resets time, backoff and failures; stop, by
        // contrast, keeps the catalog.
        pendingStream.ifPresent(s -> s.stream().clear());
        this.lastSyncTime = null;
        this.backoff.reset();
        closeStreamConnection();
        this.failureCount.set(0);
    }

    @Override
    public void stop() {
        closeStreamConnection();
        this.failureCount.set(0);
    }

    private void handleResponse(final boolean preemptive, final SubscriptionHolder streamingConnectionHolder, final Optional<ParentResponse<EventStream<CatalogV2Operation>>> r) throws Exception {
        // startSync calls this only when r is present, so orElseThrow does not fire on that path.
        EventStream<CatalogV2Operation> stream = r.orElseThrow().response;

        // The filter hashes UTF-8 key bytes; contains may give false positives but no false
        // negatives.
        PendingStream<StoreKey> pending = new PendingStream<>(new HashedKeySet<>(s -> s.getKey().getBytes(StandardCharsets.UTF_8)), null);
        // The new, empty set replaces the previous catalog before the stream is read, so contains
        // answers from it from now on.
        this.pendingStream = Optional.of(pending);

        // The subscriber receives this sync, the holder for its subscription, the new key set and
        // the preemptive flag.
        stream.read(publisher -> publisher.subscribe(new WClosure(this, streamingConnectionHolder, pending, preemptive)));
    }

    @Override
    public boolean contains(StoreKey key) {
        // False when no response has been received yet or the last response was empty.
        return pendingStream.map(s -> s.stream().contains(key)).orElse(false);
    }

    /**
     * Maps each string through StoreKey.ofKey, keeping order; for example, ["a","b"] yields two
     * keys in that order.
     */
    static List<StoreKey> toStoreKeys(List<String> keys) {
        return keys.stream()
            .map(StoreKey::ofKey)
            .toList();
    }

    final void markFailed() {
        // Only the first failure since the last close sets the time; later failures leave it
        // unchanged.
        if (lastSyncTime == null) {
            lastSyncTime = clock.instant();
        }
    }


    private void closeStreamConnection() {
        if (streamingConnection.get() != null) {
            // The holder cancels any subscription it holds, and also cancels one handed over after
            // closing. Clearing the reference afterwards lets isReady become true again.
            streamingConnection.get().close();
        }
        streamingConnection.set(null);
    }
}
