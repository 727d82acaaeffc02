package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;
import com.torronix.edge.edge2controller.v1.CatalogEntries;
import com.torronix.edge.edge2controller.v1.CatalogEvent;
import com.torronix.edge.edge2controller.v1.CatalogEventType;
import com.torronix.edge.edge2controller.v1.CatalogEvents;
import com.torronix.edge.edge2controller.v1.Entry;
import com.torronix.edge.edge2controller.v1.Project;
import com.torronix.edge.node.app.TokenExceptionThrottlingLoggerService;

import io.grpc.Status;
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

/**
 * Keeps the parent catalog in step with its parent. A full snapshot is read first, then an event
 * stream resumes from the snapshot's token. At most one streaming session is active at a time,
 * held in the eventSubscriber slot under stateLock.
 */
public class CatalogSynchronizer {

    static final Logger LOG = LoggerFactory.getLogger(CatalogSynchronizer.class);

    final ProjectMappingFacade projectMappingFacade;
    private final Clock clock;
    final ParentCatalog parentCatalog;
    private final ParentCatalogClient parentCatalogClient;
    final StoreKeyResolver storeKeyResolver;
    final PreemptiveReplicator preemptiveReplicator;
    final TokenExceptionThrottlingLoggerService throttlingLogger;
    final StorageManager storageManager;

    final boolean skipProjectMapping;
    final boolean manifestBackfill;
    private final ReadThroughMode readThroughMode;
    /**
     * Set once by recordSyncTime when a snapshot or session ends, and cleared when a new session
     * subscribes. It therefore holds the first end time since the last stream start.
     */
    @Nullable
    Instant lastSyncTime;
    /**
     * Set for the whole snapshot fetch, so only one fetch runs at a time. The fetch's callbacks
     * clear it, not the forking code.
     */
    private final AtomicBoolean catalogSyncRunning = new AtomicBoolean();
    /**
     * Set when a full snapshot completes and cleared when a resume is refused with OUT_OF_RANGE.
     * Volatile because it is read without any lock.
     */
    volatile boolean catalogSynced;
    /**
     * Subscription of the running snapshot fetch, kept so stopSync can cancel it.
     */
    final MutableRef<Subscription> subscriptionRef = Ref.empty();

    /**
     * Guards the {@link #eventSubscriber} slot and the {@link #resumeToken} that follows it.
     */
    final Object stateLock = new Object();

    /**
     * The presence of this object in {@link #eventSubscriber} means that a catalog streaming
     * session is active.
     */
    @Nullable
    EventSubscriber eventSubscriber;

    /**
     * Resume token of the most recently handled batch, or {@code null} if there is none. A new
     * streaming session resumes after this point.
     */
    @Nullable
    String resumeToken;

    @Inject
    public CatalogSynchronizer(
        ProjectMappingFacade projectMappingFacade,
        Clock clock,
        ParentCatalog parentCatalog,
        ParentCatalogClient parentCatalogClient,
        StoreKeyResolver storeKeyResolver,
        AppContext edgeAppContext,
        PreemptiveReplicator preemptiveReplicator,
        TokenExceptionThrottlingLoggerService throttlingLogger,
        StorageManager fileStoreManager,
        ReadThroughMode readThroughMode,
        Node2NodeReplicationConfig replicationConfig
    ) {
        this.projectMappingFacade = projectMappingFacade;
        this.clock = clock;

        this.parentCatalog = parentCatalog;
        this.parentCatalogClient = parentCatalogClient;
        this.storeKeyResolver = storeKeyResolver;
        this.skipProjectMapping = edgeAppContext.replicateAll();
        this.preemptiveReplicator = preemptiveReplicator;
        this.throttlingLogger = throttlingLogger;
        this.storageManager = fileStoreManager;
        this.readThroughMode = readThroughMode;
        this.manifestBackfill = replicationConfig.catalogSnapshotManifestBackfill;
    }

    /**
     * In read-through mode, or once the snapshot is in, only the event stream is needed. Otherwise
     * the full fetch runs first and opens the stream itself when it completes.
     */
    void startSync() {
        if (readThroughMode.isEnabled() || catalogSynced) {
            streamCatalogEvents();
        } else {
            fetchFullCatalog();
        }
    }

    /**
     * Opens a streaming session unless one is already active.
     */
    void streamCatalogEvents() {
        // Cheap pre-check before forking. openEventSubscriber repeats it under the lock, because
        // another caller may claim the slot in between.
        if (hasActiveSubscriber()) {
            return;
        }

        Operation.fork(getClass(), "stream catalog events").start(execution -> {
            // Another session claimed the slot after the pre-check.
            EventSubscriber subscriber = openEventSubscriber();
            if (subscriber == null) {
                return;
            }
            try {
                // Streams after the token captured when the slot was claimed. A null token sends
                // the request without one.
                parentCatalogClient.streamEvents(subscriber.openedFrom).subscribe(subscriber);
            } catch (Exception e) {
                // Release the slot so that a later call can open a new session.
                subscriber.deactivate(false);
                throw e;
            }
        });
    }

    private boolean hasActiveSubscriber() {
        synchronized (stateLock) {
            return eventSubscriber != null;
        }
    }

    @Nullable
    private EventSubscriber openEventSubscriber() {
        synchronized (stateLock) {
            if (eventSubscriber != null) {
                return null;
            }
            // Claiming the slot and capturing the resume token happen in one locked step, so two
            // callers cannot both open sessions.
            eventSubscriber = new EventSubscriber(resumeToken);
            return eventSubscriber;
        }
    }

    /**
     * Consumes one catalog streaming session.
     *
     * <p>The session is current only while it occupies the {@link #eventSubscriber} slot.
     * {@link #deactivate} vacates that slot when the session completes or fails.</p>
     */
    final class EventSubscriber implements Subscriber<CatalogEvents> {

        /** The resume token this session resumed after, or {@code null} for the initial stream. */
        @Nullable
        final String openedFrom;

        /** Assigned once the stream opens. */
        @Nullable volatile Subscription subscription;

        EventSubscriber(@Nullable String openedFrom) {
            this.openedFrom = openedFrom;
        }

        @Override
        public void onSubscribe(Subscription s) {
            synchronized (stateLock) {
                if (eventSubscriber != this) {
                    // Superseded before setup completed
                    s.cancel();
                    return;
                }
                this.subscription = s;
            }
            LOG.info("Starting event replication");
            // Cleared so that the end of this session records a fresh sync time.
            lastSyncTime = null;
            // Unbounded demand: batches are handled as they arrive.
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(CatalogEvents catalogEvents) {
            LOG.debug("Received catalog events of {} entries", catalogEvents.getCatalogEventsCount());
            // Drop events that arrive after this session lost its slot.
            if (!isCurrent()) {
                return;
            }

            // Grouping fixes the order within a batch: adds, then removes, then purges, whatever
            // order the events came in. A batch of [REMOVE k, ADD k] therefore leaves k removed.
            Map<CatalogEventType, List<CatalogEvent>> eventsByType = catalogEvents.getCatalogEventsList().stream()
                .collect(Collectors.groupingBy(CatalogEvent::getCatalogEventType));

            List<CatalogEvent> addEvents = eventsByType.get(CatalogEventType.ADD);
            if (addEvents != null) {
                List<Entry> addedEntries = addEvents.stream()
                    .map(CatalogEvent::getEntry)
                    .toList();
                parentCatalog.addEntries(addedEntries);
                for (Entry entry : addedEntries) {
                    // In replicate-all mode, and for manifests, the entry is copied at once. Other
                    // entries only get their project mapping ensured.
                    if (skipProjectMapping || isManifest(entry)) {
                        preemptiveReplicator.enqueue(entry);
                        continue;
                    }
                    // Entries of the default project need no mapping.
                    if (!entry.getProject().equals(Project.getDefaultInstance())) {
                        projectMappingFacade.mapEntry(entry);
                    }
                }
            }

            List<CatalogEvent> removeEvents = eventsByType.get(CatalogEventType.REMOVE);
            if (removeEvents != null) {
                List<Entry> removedEntries = removeEvents.stream()
                    .map(CatalogEvent::getEntry)
                    .toList();
                parentCatalog.removeEntries(removedEntries);
            }

            List<CatalogEvent> purgeRequests = eventsByType.get(CatalogEventType.PURGE_REQUESTED);
            if (purgeRequests != null) {
                List<Entry> entriesToPurge = purgeRequests.stream()
                    .map(CatalogEvent::getEntry)
                    .toList();
                for (Entry entry : entriesToPurge) {
                    // Each purge runs asynchronously. Its outcome is only logged and does not hold
                    // back the resume token below.
                    storeKeyResolver.resolveStoreKey(entry)
                        .flatMap(storageManager::purge)
                        .then(purgeResult -> {
                            if (purgeResult.isSuccess()) {
                                LOG.debug("Purged entry: {}", entry);
                            } else {
                                LOG.warn("Failed to purge entry: {}", entry);
                            }
                        });
                }
            }

            synchronized (stateLock) {
                // The token advances only after the batch has been applied, so a later session
                // replays from the last batch handled. Batches without a token leave it unchanged.
                if (eventSubscriber == this && catalogEvents.hasResumeToken()) {
                    // Only the current session advances the resume token.
                    resumeToken = catalogEvents.getResumeToken();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // OUT_OF_RANGE means the parent refused the resume token.
            boolean outOfRange = t instanceof StatusRuntimeException sre
                && sre.getStatus().getCode() == Status.Code.OUT_OF_RANGE;
            // A session that no longer holds the slot, because it was stopped or superseded, ends
            // without logging or recording.
            if (!deactivate(outOfRange)) {
                return;
            }
            if (outOfRange) {
                // The resume token was refused; it and the synced flag were cleared above, so the
                // next sync reads the full catalog again.
                LOG.info(
                    "Resume refused, re-syncing catalog: {}",
                    ((StatusRuntimeException) t).getStatus().getDescription()
                );
            } else if (t instanceof StatusRuntimeException sre) {
                LOG.info("Stopping event replication (reason: {})", sre.getStatus().getCode());
            } else if (t instanceof NoSessionTokenException) {
                throttlingLogger.logThrottled(
                    "parent-catalog-events",
                    () -> LOG.warn("Error listening for catalog events", t)
                );
            } else {
                LOG.error("Error listening for catalog events", t);
            }
            recordSyncTime();
        }

        @Override
        public void onComplete() {
            if (deactivate(false)) {
                recordSyncTime();
            }
        }

        /** @return true while this session still holds the active slot. */
        private boolean isCurrent() {
            synchronized (stateLock) {
                return eventSubscriber == this;
            }
        }

        /**
         * Vacates the slot this session holds and optionally clears the resume token.
         *
         * @return true if this session had been current, and the slot is now vacant.
         */
        boolean deactivate(boolean clearResumeToken) {
            synchronized (stateLock) {
                // A stale session must not clear the slot or the token of a newer session.
                if (eventSubscriber != this) {
                    return false;
                }
                eventSubscriber = null;
                if (clearResumeToken) {
                    // Force a fresh full catalog read on the next sync.
                    resumeToken = null;
                    catalogSynced = false;
                }
                return true;
            }
        }
    }

    /** Returns true when the entry has a manifest entry type. */
    static boolean isManifest(Entry entry) {
        // Entries without a type never count as manifests.
        return entry.hasEntryType() && EntryTypes.isManifest(entry.getEntryType());
    }

    /**
     * Skips when the snapshot is already in or a fetch is running. The flag check is only a fast
     * path; compareAndSet below decides.
     */
    private void fetchFullCatalog() {
        if (catalogSynced || catalogSyncRunning.get()) {
            return;
        }
        Operation.fork(getClass(), "get catalog").start(execution -> {
            // Another fetch is running.
            if (!catalogSyncRunning.compareAndSet(false, true)) {
                return;
            }

            // Checked again once the flag is set, because a fetch may have completed between the first
            // check and compareAndSet.
            if (catalogSynced) {
                catalogSyncRunning.set(false);
                return;
            }

            try {
                parentCatalogClient.fetchCatalog().subscribe(new org.reactivestreams.Subscriber<CatalogEntries>() {
                    /** The token of the newest catalog page, adopted as the resume token on completion. */
                    @Nullable
                    private String latestResumeToken;

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                        subscriptionRef.set(s);
                    }

                    @Override
                    public void onNext(CatalogEntries catalogEntries) {
                        LOG.debug("Received catalog event of {} entries", catalogEntries.getEntriesCount());
                        if (catalogEntries.hasResumeToken()) {
                            // Keeps the last token seen. Pages without a token leave the previous
                            // one in place.
                            latestResumeToken = catalogEntries.getResumeToken();
                        }
                        List<Entry> entries = catalogEntries.getEntriesList();
                        parentCatalog.addEntries(entries);

                        if (manifestBackfill) {
                            // Manifest entries are copied preemptively, the rest go through project mapping.
                            Map<Boolean, List<Entry>> byManifest = entries.stream()
                                .collect(Collectors.partitioningBy(CatalogSynchronizer::isManifest));
                            // partitioningBy always yields both keys, so both lists are non-null,
                            // though possibly empty.
                            projectMappingFacade.mapEntries(byManifest.get(false));
                            byManifest.get(true).forEach(preemptiveReplicator::enqueue);
                        } else {
                            projectMappingFacade.mapEntries(entries);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!(t instanceof NoSessionTokenException)) {
                            LOG.error("Error syncing catalog", t);
                        } else {
                            throttlingLogger.logThrottled(
                                "sync-catalog",
                                () -> LOG.warn("Error syncing catalog", t)
                            );
                        }
                        // catalogSynced stays false, so the next startSync fetches the snapshot
                        // again.
                        recordSyncTime();
                        subscriptionRef.clear();
                        catalogSyncRunning.set(false);
                    }

                    @Override
                    public void onComplete() {
                        // The follow-up stream resumes from the snapshot's token.
                        synchronized (stateLock) {
                            // With no token seen on any page, this stores null and the stream
                            // opens without a token.
                            resumeToken = latestResumeToken;
                        }

                        catalogSynced = true;
                        recordSyncTime();
                        subscriptionRef.clear();
                        catalogSyncRunning.set(false);

                        LOG.debug("Catalog synced");

                        // Opened last, after the token is stored and the flag cleared, so the
                        // session starts from the snapshot's point.
                        streamCatalogEvents();
                    }
                });
            } catch (Exception e) {
                // If subscribing throws, no callback will run to clear the flag.
                catalogSyncRunning.set(false);
                throw e;
            }
        });
    }

    /**
     * Keeps the earliest end time until the next stream start clears it.
     */
    void recordSyncTime() {
        if (lastSyncTime == null) {
            lastSyncTime = clock.instant();
        }
    }

    @Nullable
    Instant getLastSyncTime() {
        // With no recorded time, the current time is returned instead.
        return lastSyncTime == null ? clock.instant() : lastSyncTime;
    }

    /**
     * Cancels a running snapshot fetch and ends the current session. Emptying the slot first turns
     * the session's later callbacks into no-ops.
     */
    void stopSync() {
        if (subscriptionRef.isPresent()) {
            subscriptionRef.get().cancel();
            subscriptionRef.clear();
            catalogSyncRunning.set(false);
        }
        EventSubscriber current;
        synchronized (stateLock) {
            current = eventSubscriber;
            eventSubscriber = null;
        }
        // The subscription is null if the stream has not opened yet. That session's onSubscribe
        // then finds the slot empty and cancels itself.
        Subscription subscription = current == null ? null : current.subscription;
        if (subscription != null) {
            subscription.cancel();
        }
    }

}
