/*
 * Streams the parent node's V3 catalog, whose entries may carry a project, into a local key set
 * that answers contains. The flow matches the V2 sync: startSync publishes a SubscriptionHolder
 * and forks a catalogV3 request. Failures feed the backoff, failure count and first-failure time.
 * A present response replaces the key set with one keyed by EntryKey and subscribes an XClosure.
 * Keys are compared in the parent's form, so a local StoreKey's internal project id is turned into
 * a public id through ProjectIdRegistry, and storeKeyOf converts in the opposite direction.
 */
package com.torronix.buildcache.common.replication;

import com.torronix.buildcache.common.parent.ParentResponse;
import com.torronix.buildcache.common.parent.ParentSessionAccess;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogEntry;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogOperation;
import com.torronix.enterprise.buildcachenode.CacheCatalogV3.CatalogV3Request;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.torronix.enterprise.edgenode.HashedKeySet;
import com.torronix.enterprise.buildcachenode.NodeEndpoints;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.ProjectIdRegistry;
import com.torronix.enterprise.buildcachenode.ProjectMappingRegistrar;
import com.torronix.enterprise.buildcachenode.ThrottleFactory;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Throttle;

final class ParentCatalogSyncV3 implements ParentSync {

    static final Logger LOG = LoggerFactory.getLogger(ParentCatalogSyncV3.class);

    private final ParentSessionAccess parentNodeClient;
    final ParentSync.Backoff backoff;
    private final Clock clock;
    final CatalogListener catalogListener;
    final FileStore fileStore;
    final EmptyFileStore replicationSource;
    /**
     * Built over the same ProjectIdRegistry that this class uses to translate keys.
     */
    final ProjectMappingRegistrar projectMapper;
    private final ProjectIdRegistry projectMappingService;
    final Throttle throttle;


    // Catalog state, set on a successful response.
    private Optional<PendingStream<EntryKey>> pendingStream;

    // Component state
    final AtomicInteger failureCount;
    /**
     * Null means no connection is open, which isReady requires.
     */
    private final AtomicReference<SubscriptionHolder> streamingConnection;
    @Nullable
    Instant lastSyncTime;

    ParentCatalogSyncV3(final ParentSessionAccess parentNodeClient,
                        final Clock clock,
                        final CatalogListener catalogListener,
                        final FileStore fileStore,
                        final EmptyFileStore replicationSource,
                        final Node2NodeReplicationConfig config,
                        final ProjectIdRegistry projectMappingService) {
        this.pendingStream = Optional.empty();
        this.failureCount = new AtomicInteger();
        this.streamingConnection = new AtomicReference<>();
        this.parentNodeClient = parentNodeClient;
        this.clock = clock;
        this.catalogListener = catalogListener;
        this.fileStore = fileStore;
        this.replicationSource = replicationSource;
        this.projectMappingService = projectMappingService;
        this.projectMapper = new ProjectMappingRegistrar(projectMappingService);
        this.backoff = new ParentSync.Backoff(clock, config.catalogCacheDuration);
        this.throttle = ThrottleFactory.throttleFor(config.maxConcurrentPreemptiveCopies);
    }

    @Override
    public void startSync(final boolean preemptive) {
        final SubscriptionHolder holder = new SubscriptionHolder();
        // Published before the fork, so isReady turns false before the parent answers.
        streamingConnection.set(holder);
        // Forked, so startSync returns without waiting for the response.
        ForkOperations.forkLogged(this.getClass(), "get catalog connection V3")
            .start(e -> parentNodeClient.sendRequest(NodeEndpoints.catalogV3, new CatalogV3Request())
                .onError(t -> {
                    LOG.error("Error fetching parent node catalog", t);
                    // Each failure adds a second to the retry delay, up to ten. The holder stays
                    // set on this path, so isReady stays false until stop or close.
                    backoff.recordFailure();
                    markFailed();
                    failureCount.incrementAndGet();
                })
                .then(r -> {
                    if (r.isPresent()) {
                        // Success clears the backoff, so canRetry is true at once.
                        backoff.reset();
                        handleResponse(preemptive, holder, r);
                    } else {
                        // An empty response drops the old catalog, so contains returns false for
                        // every key.
                        pendingStream = Optional.empty();
                    }
                })
            );
    }

    @Override
    public Instant getLastSyncTime() {
        // Falls back to the current instant, so this never returns null.
        return lastSyncTime == null ? clock.instant() : lastSyncTime;
    }

    @Override
    public boolean isReady() {
        // Example: after two failures, the last at time t, retry is allowed only strictly after
        // t+2s, once no holder is set.
        return this.streamingConnection.get() == null && backoff.canRetry();
    }

    @Override
    public boolean hasFailures() {
        return failureCount.get() > 0;
    }

    @Override
    public void close() {
        // Empties the key set in place and resets all state; stop keeps the catalog.
        pendingStream.ifPresent(v -> v.stream().clear());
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

    private void handleResponse(final boolean preemptive, final SubscriptionHolder streamingConnectionHolder, final Optional<ParentResponse<EventStream<CatalogOperation>>> r) throws Exception {
        // Only reached when r is present, so orElseThrow does not fire here.
        EventStream<CatalogOperation> stream = r.orElseThrow().response;

        // Entries are hashed through EntryKey.toBytes, so a key with a project hashes the key and
        // the public project id together.
        PendingStream<EntryKey> pending = new PendingStream<>(new HashedKeySet<>(EntryKey::toBytes), null);
        // Replaces the previous catalog before reading, so contains answers from the new set from
        // now on.
        this.pendingStream = Optional.of(pending);

        // The subscriber receives this sync, the holder, the new key set and the preemptive flag.
        stream.read(publisher -> publisher.subscribe(new XClosure(this, streamingConnectionHolder, pending, preemptive)));
    }

    @Override
    public boolean contains(StoreKey key) {
        // The local key is first translated to the parent's public-id form so it matches the
        // hashed entries.
        return pendingStream.map(s -> s.stream().contains(projectEntryKey(key))).orElse(false);
    }

    static EntryKey entryKeyOf(CatalogEntry entry) {
        // An entry without a project becomes a bare key; otherwise it carries the public project
        // id, the same form projectEntryKey builds for local keys.
        if (entry.project == null) {
            return EntryKey.ofKey(entry.key);
        }
        return EntryKey.ofProject(entry.key, entry.project.projectPublicId);
    }

    private EntryKey projectEntryKey(StoreKey storeKey) {
        // Falls back to a bare key both when there is no project reference and when the registry
        // has no public id for it. An unmapped project's key is therefore looked up as if it had
        // no project.
        return storeKey.getProjectReference()
            .map(projectInternalId -> projectMappingService
                .findByInternalId(projectInternalId)
                .map(projectId -> EntryKey.ofProject(storeKey.getKey(), projectId.publicId()))
                .orElseGet(() -> EntryKey.ofKey(storeKey.getKey())))
            .orElseGet(() -> EntryKey.ofKey(storeKey.getKey()));
    }

    Optional<StoreKey> storeKeyOf(CatalogEntry entry) {
        // Unlike entryKeyOf, yields empty when the registry has no internal id for the entry's
        // public project id, so such an entry produces no StoreKey.
        if (entry.project == null) {
            return Optional.of(StoreKey.ofKey(entry.key));
        }
        return projectMappingService
            .findInternalId(entry.project.projectPublicId)
            .map(internalId -> StoreKey.ofProject(entry.key, internalId));
    }

    final void markFailed() {
        // Keeps the first failure time since the last close; later failures leave it unchanged.
        if (lastSyncTime == null) {
            lastSyncTime = clock.instant();
        }
    }


    private void closeStreamConnection() {
        if (streamingConnection.get() != null) {
            // The holder also cancels a subscription handed over after closing; clearing the
            // reference lets isReady become true again.
            streamingConnection.get().close();
        }
        streamingConnection.set(null);
    }

    /**
     * Catalog identity used by the V3 key set: the entry key plus an optional public project id.
     */
    record EntryKey(String key, @Nullable String projectId) {

        static EntryKey ofKey(String key) {
            // A key without a project is stored with a null projectId.
            return ofProject(key, null);
        }

        static EntryKey ofProject(String key, @Nullable String projectId) {
            return new EntryKey(key, projectId);
        }

        byte[] toBytes() {
            // Example: key "abc" with project "p1" hashes the UTF-8 bytes of "abcp1"; without a
            // project, only "abc".
            if (projectId == null) {
                return key.getBytes(StandardCharsets.UTF_8);
            }
            return (key + projectId).getBytes(StandardCharsets.UTF_8);
        }
    }
}
