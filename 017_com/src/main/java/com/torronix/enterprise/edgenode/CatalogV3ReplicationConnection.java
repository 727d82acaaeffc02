/*
 * Mirrors a parent node's catalog over the project-aware protocol, where each entry is a key plus
 * an optional project public id. start requests the catalog stream, subscribeCatalog installs a
 * set of StoreKeyEntry values and applies CATALOG, ADD and REMOVE events to it, and containsStore
 * maps a local StoreKey into the same form before lookup. Public ids from the parent are
 * translated to internal ids through projectMappingService, and entries whose project is unknown
 * are kept in the catalog but withheld from the listener. Failure state (backoff, errorCount,
 * lastFailure) and stream cancellation work the same way as in the key-only connection.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.func.Action;

/**
 * Implementation of {@link ReplicationConnection} based on the project-aware catalog protocol.
 */
final class CatalogV3ReplicationConnection implements ReplicationConnection {
    static final Logger LOG = LoggerFactory.getLogger(CatalogV3ReplicationConnection.class);
    private final ParentNodeGateway nodeClient;
    final Backoff backoff;
    private final Clock clock;

    final CatalogListener catalogListener;
    final EntryStore store;
    final EmptyObjectLookup replicationSource;
    /**
     * Built over projectMappingService; it registers projects seen in events and resolves entries
     * into StoreKeys asynchronously for replication.
     */
    final ProjectKeyResolver projectResolver;
    /**
     * Used directly for synchronous id translation in both directions, in containsStore and in
     * listener notification.
     */
    private final ProjectIdResolver projectMappingService;

    final Throttle throttle;

    /**
     * Catalog entries pair a key with a project public id, so one key under two projects gives two
     * separate entries.
     */
    private Optional<CatalogHandle<StoreKeyEntry>> catalogHandle = Optional.empty();
    /**
     * Incremented by request errors, stream errors and stream completion; reset only by stop and
     * close.
     */
    final AtomicInteger errorCount = new AtomicInteger(0);
    private final AtomicReference<StreamHandle> streamHandle = new AtomicReference<>();

    /**
     * First failure time since the last subscription or close; read by lastEventTime.
     */
    @Nullable
    Instant lastFailure;

    CatalogV3ReplicationConnection(
        ParentNodeGateway parentNodeClient,
        Clock clock,
        CatalogListener parentNodeCatalogListener,
        EntryStore store,
        EmptyObjectLookup replicationSource,
        Node2NodeReplicationConfig config,
        ProjectIdResolver projectMappingService) {
        this.nodeClient = parentNodeClient;
        this.clock = clock;
        this.catalogListener = parentNodeCatalogListener;
        this.store = store;
        this.replicationSource = replicationSource;
        this.projectMappingService = projectMappingService;
        this.projectResolver = new ProjectKeyResolver(projectMappingService);

        // Retry delay is min(failureCount, 10) seconds after the last failure; the cache duration
        // only bounds how long the first-failure time is kept.
        this.backoff = new ReplicationConnection.Backoff(clock, config.catalogCacheDuration);
        this.throttle = ThrottleFactory.createThrottle(config.maxConcurrentPreemptiveCopies);
    }

    @Override
    public void start(boolean replicate) {
        // Created before the request, so the subscriber attaches to this handle even if start runs
        // again.
        StreamHandle streamHandle = new StreamHandle();
        this.streamHandle.set(streamHandle);

        Tracing.fork(getClass(), "get catalog connection V3")
            .start(ex -> {
                nodeClient.sendRequest(Node2NodeEndpoints.CACHE_CATALOG_V3, new CatalogV3Events.EmptyRequest())
                    .onError(t -> {
                        LOG.error("Error fetching parent node catalog", t);
                        backoff.recordFailure();
                        markFailure();
                        errorCount.incrementAndGet();
                    })
                    .then(response -> {
                        if (response.isPresent()) {
                            backoff.reset();
                            subscribeCatalog(replicate, streamHandle, response);
                        } else {
                            // An absent response drops the catalog, so containsStore answers false
                            // for every key.
                            this.catalogHandle = Optional.empty();
                        }
                    });
            });
    }

    @Override
    public Instant lastEventTime() {
        // The current time while healthy; otherwise the time of the first failure.
        return lastFailure == null ? clock.instant() : lastFailure;
    }

    @Override
    public boolean isSyncing() {
        // False after start stores a handle; true only once the handle is cleared and the backoff
        // delay has passed.
        return this.streamHandle.get() == null && backoff.shouldRetry();
    }

    @Override
    public boolean hasErrors() {
        return this.errorCount.get() > 0;
    }

    @Override
    public void close() {
        // Empties the set contents while keeping the handle, so every lookup misses until the next
        // CATALOG event.
        this.catalogHandle.ifPresent((handle) -> handle.cache().clear());
        lastFailure = null;
        backoff.reset();
        closeStream();
        errorCount.set(0);
    }

    @Override
    public void stop() {
        // Keeps the catalog, lastFailure and backoff, and only cancels the stream and clears the
        // error count.
        closeStream();
        this.errorCount.set(0);
    }

    @Override
    public boolean containsStore(StoreKey storeKey) {
        // The key must be converted the same way the catalog entries were built, or keys with a
        // project would never match.
        return this.catalogHandle.map(handle -> handle.cache().contains(toProjectKey(storeKey))).orElse(false);
    }

    private void subscribeCatalog(boolean replicate, ReplicationConnection.StreamHandle streamingConnection, Optional<NodeResponse<EventStream<CatalogV3Events.CatalogOperation>>> response) throws Exception {
        EventStream<CatalogV3Events.CatalogOperation> parentCatalogResponse = response.orElseThrow().response;

        // Hashes entries by StoreKeyEntry.toBytes, so the key and the project public id together
        // decide identity.
        CatalogHandle<StoreKeyEntry> parentCatalog = new CatalogHandle<>(new HashedKeySet<>(StoreKeyEntry::toBytes), null);
        this.catalogHandle = Optional.of(parentCatalog);

        parentCatalogResponse.read(publisher -> publisher.subscribe(new Subscriber<StreamEvent<CatalogV3Events.CatalogOperation>>() {
            @Override
            public void onSubscribe(Subscription s) {
                // A live subscription clears the failure time and marks the connection healthy
                // again.
                lastFailure = null;
                // Requests every event up front; no backpressure is applied.
                s.request(Long.MAX_VALUE);
                // attach cancels s if stop or close already closed this handle.
                streamingConnection.attach(s);
            }

            @Override
            public void onNext(StreamEvent<CatalogV3Events.CatalogOperation> event) {
                switch (event.type()) {
                    case CATALOG -> {
                        CatalogV3Events.Catalog catalogEvent = event.cast(CatalogV3Events.Catalog.class);
                        LOG.info("Received catalog event of {} entries", catalogEvent.entries.size());
                        // Every entry enters the catalog, including those whose project id cannot
                        // yet be mapped to an internal id.
                        parentCatalog.cache().addAll(catalogEvent.entries.stream().map(CatalogV3ReplicationConnection::toStoreKey).toList());
                        // Each distinct non-null project object in the snapshot is passed to the
                        // resolver once, as a set.
                        projectResolver.ensureProjects(catalogEvent.entries.stream()
                            .map(entry -> entry.project)
                            .filter(Objects::nonNull)
                            .collect(Collectors.toSet()));
                        // Entries with an unknown project public id map to empty and are dropped,
                        // so the listener may receive fewer keys than the catalog holds.
                        catalogListener.onStoreKeys(catalogEvent.entries.stream()
                            .map(CatalogV3ReplicationConnection.this::toOptionalStoreKey)
                            .flatMap(Optional::stream)
                            .toList());
                    }
                    case ADD -> {
                        CatalogV3Events.Add addEvent = event.cast(CatalogV3Events.Add.class);
                        parentCatalog.cache().add(toStoreKey(addEvent.entry));
                        if (replicate) {
                            // The StoreKey is resolved asynchronously before the store runs, and
                            // the result is discarded; the throttle caps concurrent copies.
                            Tracing.fork(this.getClass(), "replicate " + addEvent.entry.key)
                                .start(ex -> projectResolver.toStoreKey(addEvent.entry)
                                    .flatMap(storeKey -> store.executeWithOption(storeKey,
                                        i1 -> Promise.ofNull(),
                                        replicationSource))
                                    .throttled(throttle)
                                    .then(Action.noop()));
                        } else if (addEvent.entry.project != null) {
                            // When not replicating, the project is still registered so later
                            // lookups can translate its id.
                            projectResolver.ensureProject(addEvent.entry.project);
                        }
                    }
                    case REMOVE -> {
                        CatalogV3Events.Remove removeEvent = event.cast(CatalogV3Events.Remove.class);
                        // Builds the entry the same way as ADD, so only an exact key-and-project
                        // match is removed.
                        parentCatalog.cache().remove(toStoreKey(removeEvent.entry));
                    }
                    // Unknown event types throw.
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
                // Completion counts as an error but adds no backoff delay.
                markFailure();
                errorCount.incrementAndGet();
            }
        }));
    }

    static StoreKeyEntry toStoreKey(CatalogV3Events.CatalogEntry entry) {
        // Uses the project's public id, matching the form that toProjectKey produces for local
        // keys.
        return entry.project == null ? StoreKeyEntry.of(entry.key) : StoreKeyEntry.of(entry.key, entry.project.projectPublicId);
    }

    private StoreKeyEntry toProjectKey(StoreKey entry) {
        // A key whose internal project id has no known project falls back to a key-only entry; for
        // example, key k with unmapped project 7 is looked up as (k, null).
        return entry.getProjectId().map(projectId ->
            this.projectMappingService.findProjectByInternalId(projectId)
                .map(project -> StoreKeyEntry.of(entry.getFullKey(), project.getPublicId()))
                .orElseGet(() -> StoreKeyEntry.of(entry.getFullKey()))
        ).orElseGet(() -> StoreKeyEntry.of(entry.getFullKey()));
    }

    Optional<StoreKey> toOptionalStoreKey(CatalogV3Events.CatalogEntry entry) {
        if (entry.project == null) {
            return Optional.of(StoreKey.parse(entry.key));
        }
        // Returns empty when the public id has no internal id, so callers skip that entry.
        return this.projectMappingService.findInternalIdByPublicId(entry.project.projectPublicId).map(id -> StoreKey.ofProject(entry.key, id));
    }

    void markFailure() {
        // Only the first failure is stamped; later failures leave the time unchanged.
        if (lastFailure == null) {
            lastFailure = clock.instant();
        }
    }

    private void closeStream() {
        // getAndSet lets only one caller close the handle.
        StreamHandle handle = this.streamHandle.getAndSet(null);
        if (handle != null) {
            handle.close();
        }
    }

    /**
     * Catalog entry: projectId holds the parent's project public id, and is null for keys without
     * a project.
     */
    record StoreKeyEntry(String key, @Nullable String projectId) {
        static StoreKeyEntry of(String key) {
            return of(key, null);
        }

        static StoreKeyEntry of(String key, @Nullable String projectPublicId) {
            return new StoreKeyEntry(key, projectPublicId);
        }

        byte[] toBytes() {
            if (projectId == null) {
                return key.getBytes(StandardCharsets.UTF_8);
            }
            // The key and the project id are joined with no separator; key "k" with project "p"
            // hashes as the bytes of "kp".
            return (key + projectId).getBytes(StandardCharsets.UTF_8);
        }
    }
}
