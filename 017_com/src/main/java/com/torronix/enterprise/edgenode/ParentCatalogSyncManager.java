/*
 * Keeps a local copy of the parent node's catalog in step with the parent. start may fetch the
 * full catalog once and then opens a long-lived stream of add, remove and purge events. Each path
 * runs in its own fork and is guarded by an AtomicBoolean, so only one fetch and one stream run at
 * a time. Received entries go into ParentCatalog and then either to the preemptive copier or to
 * project mapping. Both paths record in replicationTimestamp when they stop, and their
 * Subscriptions are held in slots so that cancelSubscriptions can end them.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.edge.edge2controller.v1.CatalogEntries;
import com.torronix.edge.edge2controller.v1.CatalogEvent;
import com.torronix.edge.edge2controller.v1.CatalogEventType;
import com.torronix.enterprise.buildcachenode.Holders;
import com.torronix.enterprise.buildcachenode.Slot;
import com.torronix.edge.edge2controller.v1.CatalogEvents;
import com.torronix.edge.edge2controller.v1.Entry;
import com.torronix.edge.edge2controller.v1.Project;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;

import io.grpc.StatusRuntimeException;

import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParentCatalogSyncManager {

    final static Logger LOGGER = LoggerFactory.getLogger(ParentCatalogSyncManager.class);

    /**
     * Set inside the catalog fork until its subscriber completes or fails; together with
     * catalogSynced it keeps a second fetch from starting.
     */
    private final AtomicBoolean catalogSyncActive = new AtomicBoolean();
    private final AtomicBoolean eventStreamActive = new AtomicBoolean();
    final ProjectMappingFacade2 projectMappingFacade;
    private final Clock clock;
    final ParentCatalog parentCatalog;
    private final ParentNodeClient parentNodeClient;
    final PreemptiveCopyScheduler preemptiveCopier;
    final EntryStoreKeyResolver catalogEntryConverter;
    final TokenExceptionThrottlingLoggerService throttlingLogger;
    final CachePurger cachePurger;

    /**
     * When set, every added entry is copied preemptively instead of being project-mapped.
     */
    final boolean skipProjectMapping;

    /**
     * {@code true} iff we preemptively copy manifest references
     */
    final boolean manifestBackfill;

    private final ReadThroughMode readThroughMode;

    /**
     * Set only when a catalog fetch completes, so a failed fetch leaves it false and the next
     * start() fetches again. volatile makes the update visible to the checks in syncCatalog that
     * run from other threads.
     */
    volatile boolean catalogSynced;

    /**
     * Hold the live Subscriptions between onSubscribe and the end of each stream, so
     * cancelSubscriptions can reach them.
     */
    final Slot<Subscription> catalogSubscription = Holders.newSlot();
    final Slot<Subscription> eventSubscription = Holders.newSlot();

    /**
     * When the catalog sync or event stream last stopped; reset while events are streaming.
     */
    @Nullable
    Instant replicationTimestamp;

    @Inject
    public ParentCatalogSyncManager(ProjectMappingFacade2 projectMappingFacade,
        Clock clock,
        ParentCatalog parentCatalog,
        ParentNodeClient parentNodeClient,
        EntryStoreKeyResolver catalogEntryConverter,
        EdgeNodeSettings edgeAppContext,
        PreemptiveCopyScheduler parentEntryLoader,
        TokenExceptionThrottlingLoggerService tokenExceptionThrottlingLoggerService,
        CachePurger fileStoreManager,
        ReadThroughMode readThroughMode,
        Node2NodeReplicationConfig replicationConfig
    ) {
        this.projectMappingFacade = projectMappingFacade;
        this.clock = clock;
        this.parentCatalog = parentCatalog;
        this.parentNodeClient = parentNodeClient;
        this.catalogEntryConverter = catalogEntryConverter;
        this.skipProjectMapping = edgeAppContext.isPreemptive();
        this.preemptiveCopier = parentEntryLoader;
        this.throttlingLogger = tokenExceptionThrottlingLoggerService;
        this.cachePurger = fileStoreManager;
        this.readThroughMode = readThroughMode;
        this.manifestBackfill = replicationConfig.catalogSnapshotManifestBackfill;
    }

    /**
     * Starts a catalog sync if needed and kicks off the event streaming
     */
    void start() {
        // With read-through enabled the full catalog is not fetched up front, and only the event
        // stream runs. Calling start while the stream is active does nothing; calling it after the
        // stream has ended opens a new one.
        if (!readThroughMode.isReadThroughEnabled()) {
            syncCatalog();
        }
        streamEvents();
    }

    private void streamEvents() {
        // A cheap pre-check that avoids forking when a stream is already running; the compareAndSet
        // inside the fork is what actually stops two streams from running at once.
        if (!eventStreamActive.get()) {
            Forks.fork(getClass(), "stream catalog events").start(execution -> {
                // The flag stays set for the whole life of the stream and is cleared only in
                // onError, onComplete or the catch below, never at the end of this block.
                if (eventStreamActive.compareAndSet(false, true)) {
                    try {
                        parentNodeClient.streamCatalogEvents().subscribe(new Subscriber<>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                LOGGER.info("Starting event replication");
                                // Clearing the timestamp marks replication as running, so
                                // getStopTime reports the current time until the next markStopped.
                                replicationTimestamp = null;
                                // Unbounded demand: the subscriber never applies backpressure and
                                // takes each batch as soon as it is sent.
                                s.request(Long.MAX_VALUE);
                                eventSubscription.set(s);
                            }

                            @Override
                            public void onNext(CatalogEvents catalogEvents) {
                                LOGGER.debug(
                                    "Received catalog events of {} entries",
                                    catalogEvents.getCatalogEventsCount());
                                // Empty batches return before any grouping or catalog work.
                                if (catalogEvents.getCatalogEventsCount() == 0) {
                                    return;
                                }

                                // Grouping by type means each batch is applied as all adds, then
                                // all removes, then all purges, whatever their order within the
                                // batch. For example, a batch of REMOVE x followed by ADD x still
                                // ends with x removed, because the add is applied first. Event
                                // types other than these three are ignored.
                                var groups = catalogEvents.getCatalogEventsList().stream().collect(Collectors.groupingBy(CatalogEvent::getCatalogEventType));

                                // handle add events
                                var addEvents = groups.get(CatalogEventType.ADD);
                                if (addEvents != null) {
                                    // All added entries enter the catalog first, and only then is
                                    // each one routed.
                                    final var entries = addEvents.stream().map(CatalogEvent::getEntry).toList();
                                    parentCatalog.addEntries(entries);
                                    for (Entry entry : entries) {
                                        // manifest entries, or all entries when project mapping is skipped, are copied preemptively
                                        if (skipProjectMapping || isManifestEntry(entry)) {
                                            // The copier drops the entry when its backlog is full,
                                            // but the entry stays in the catalog.
                                            preemptiveCopier.enqueue(entry);
                                            continue;
                                        }
                                        // Entries of the default Project have no project to map
                                        // and are skipped here.
                                        if (!entry.getProject().equals(Project.getDefaultInstance())) {
                                            projectMappingFacade.ensureMapping(entry);
                                        }
                                    }
                                }

                                // handle remove events
                                var removeEvents = groups.get(CatalogEventType.REMOVE);
                                if (removeEvents != null) {
                                    var entries = removeEvents.stream().map(CatalogEvent::getEntry).toList();
                                    parentCatalog.removeEntries(entries);
                                }

                                // handle purge requested events
                                var purgeRequestedEvents = groups.get(CatalogEventType.PURGE_REQUESTED);
                                if (purgeRequestedEvents != null) {
                                    var entries = purgeRequestedEvents.stream().map(CatalogEvent::getEntry).toList();
                                    for (Entry entry: entries) {
                                        // Each purge resolves the entry to a store key and evicts
                                        // it asynchronously. onNext does not wait, so later
                                        // batches can be processed before the purge finishes, and
                                        // the outcome is only logged.
                                        catalogEntryConverter.resolveEntry(entry).flatMap(cachePurger::evictEntry).then(result -> {
                                            if (result.isRemoved()) {
                                                LOGGER.debug("Purged entry: {}", entry);
                                            } else {
                                                LOGGER.warn("Failed to purge entry: {}", entry);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // gRPC status errors are logged at info level with only the status
                                // code. A missing session token goes through the throttling logger
                                // under the key "parent-catalog-events". Anything else is logged
                                // as an error with its stack trace.
                                if (t instanceof StatusRuntimeException grpcException) {
                                    LOGGER.info(
                                        "Stopping event replication (reason: {})",
                                        grpcException.getStatus().getCode());
                                } else {
                                    if (t instanceof MissingSessionTokenException) {
                                        throttlingLogger.logThrottled(
                                            "parent-catalog-events",
                                            () -> LOGGER.warn("Error listening for catalog events", t));
                                    } else {
                                        LOGGER.error("Error listening for catalog events", t);
                                    }
                                }
                                markStopped();
                                eventSubscription.clear();
                                // Clears the flag so a later start() can open a new stream; the
                                // stream does not restart by itself.
                                eventStreamActive.set(false);
                            }

                            @Override
                            public void onComplete() {
                                // A normal end of the stream is handled like an error without the
                                // log: the stop time is recorded, the slot is cleared and the flag
                                // is reset.
                                markStopped();
                                eventSubscription.clear();
                                eventStreamActive.set(false);
                            }
                        });
                    } catch (Exception e) {
                        // If subscribing throws, no callback will ever clear the flag, so it is
                        // cleared here.
                        eventStreamActive.set(false);
                        throw e;
                    }
                }
            });
        }
    }

    /**
     * Returns true if the given entry is an image manifest.
     *
     * @param entry the entry to check
     * @return true if the entry is an image manifest
     */
    static boolean isManifestEntry(Entry entry) {
        // hasEntryType is checked first, so an entry without a type is never treated as a
        // manifest.
        return entry.hasEntryType() && ManifestImageTypes.isManifestImage(entry.getEntryType());
    }

    private void syncCatalog() {
        // Same pattern as streamEvents. The check is repeated after compareAndSet because another fetch
        // may have completed between the first check and setting the flag.
        if (!catalogSynced && !catalogSyncActive.get()) {
            Forks.fork(getClass(), "get catalog").start(execution -> {
                if (!catalogSyncActive.compareAndSet(false, true)) {
                    return;
                }
                if (catalogSynced) {
                    catalogSyncActive.set(false);
                    return;
                }
                try {
                    parentNodeClient.fetchCatalog().subscribe(new Subscriber<>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                            catalogSubscription.set(s);
                        }

                        @Override
                        public void onNext(CatalogEntries entries) {
                            LOGGER.debug(
                                "Received catalog event of {} entries",
                                entries.getEntriesCount());
                            var entryList = entries.getEntriesList();
                            // Each CatalogEntries message is added to the catalog as it arrives. A
                            // fetch can span several messages, and catalogSynced becomes true only
                            // after the last one.
                            parentCatalog.addEntries(entryList);
                            if (manifestBackfill) {
                                // split into manifest and non-manifest entries, preemptively copy the manifests and ensure mappings for the rest
                                Map<Boolean, List<Entry>> partitioned = entryList.stream().collect(Collectors.partitioningBy(ParentCatalogSyncManager::isManifestEntry));
                                projectMappingFacade.ensureMappings(partitioned.get(false));
                                partitioned.get(true).forEach(preemptiveCopier::enqueue);
                            } else {
                                // Without backfill, manifests are mapped like any other entry, and
                                // nothing is copied preemptively.
                                projectMappingFacade.ensureMappings(entryList);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (!(t instanceof MissingSessionTokenException)) {
                                LOGGER.error("Error syncing catalog", t);
                            } else {
                                throttlingLogger.logThrottled(
                                    "sync-catalog",
                                    () -> LOGGER.warn("Error syncing catalog", t));
                            }
                            markStopped();
                            catalogSubscription.clear();
                            catalogSyncActive.set(false);
                        }

                        @Override
                        public void onComplete() {
                            // Set before the flag is cleared, so a syncCatalog that wins the next
                            // compareAndSet sees catalogSynced and exits.
                            catalogSynced = true;
                            markStopped();
                            catalogSubscription.clear();
                            catalogSyncActive.set(false);
                            LOGGER.debug("Catalog synced");
                        }
                    });
                } catch (Exception e) {
                    catalogSyncActive.set(false);
                    throw e;
                }
            });
        }
    }

    /**
     * Records only the first stop. If both the catalog fetch and the event stream end, the earlier
     * time is kept until the onSubscribe of a new event stream clears it.
     */
    void markStopped() {
        if (replicationTimestamp == null) {
            replicationTimestamp = clock.instant();
        }
    }

    @Nullable
    Instant getStopTime() {
        // While replication is running this returns the current time, so a caller measuring time
        // since the stop gets zero. After a stop it returns the recorded instant: stopped at T and
        // called five minutes later, it still returns T.
        return replicationTimestamp == null ? clock.instant() : replicationTimestamp;
    }

    /**
     * Cancels whichever subscriptions are live. The slots and active flags are cleared only by the
     * subscriber callbacks or the catch blocks, not here.
     */
    void cancelSubscriptions() {
        if (catalogSubscription.isPresent()) {
            catalogSubscription.get().cancel();
        }
        if (eventSubscription.isPresent()) {
            eventSubscription.get().cancel();
        }
    }

}
