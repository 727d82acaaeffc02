/*
 * Queues replicated entries and uploads them in forked executions, with the number in flight
 * bounded by the worker thread count. New entries and expired retries enter pendingQueue through
 * enqueuePending, which rejects entries once queuedCount reaches the backlog limit. drainBacklog
 * is the periodic trigger for drainQueue, and each finished upload calls drainQueue again, so the
 * queue keeps draining between ticks. Each upload reads the entry from the file store and sends it
 * to the object store uploader or the Develocity uploader. A failed attempt is parked in
 * retryCache until it expires and the removal listener re-queues it, up to maxAttempts. Drops for
 * a full backlog, a parent catalog hit, a permanent failure, exhausted attempts, a full retry
 * cache or disabled replication are counted as rejections.
 */
package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.RemovalCause;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.node.app.EdgeNodeConfig;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.linecorp.armeria.common.HttpStatus;

import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.LongAdder;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.Service;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

/**
 * Queues store entries reported by the file store and uploads them to Develocity or an object store.
 */
@Singleton
public class UploadBacklogService implements ReplicationListener, Service {

    private static final Logger LOG = LoggerFactory.getLogger(UploadBacklogService.class);

    /**
     * Groups repeated upload error logs by the error description and reports how many were
     * suppressed.
     */
    private final LogThrottle errorLogThrottle = LogThrottle.create();

    private final EntryStore fileStore;
    private final EdgeNodeConfigHolder edgeConfigHolder;
    private final ProjectIdResolver projectMappings;
    private final Enablable dvConnectionStatus;
    private final CatalogManager parentNodeCatalog;
    private final DevelocityStoreEntryUploader develocityUploader;
    private final PresignedStoreEntryUploader objectStoreUploader;
    private final int backlogLimit;
    private final int maxAttempts;
    private final ReplicationMetrics2 replicationMetrics;

    /**
     * ConcurrentLinkedQueue.size() walks the whole queue, so this counter serves the backlog gauge
     * and the limit check instead.
     */
    private final LongAdder queuedCount = new LongAdder();
    private final Queue<PendingUpload> pendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Keyed by store key, so a second retry for the same key replaces the earlier one without
     * triggering the listener's expiry or size branches.
     */
    private final Cache<StoreKey, PendingUpload> retryCache;
    /**
     * Uploads started and not yet completed; drainQueue keeps it at or below the worker thread
     * count.
     */
    private final AtomicInteger inFlightCount = new AtomicInteger();
    /**
     * Cleared by onStop; the cancellation token built in drainBacklog reads it.
     */
    private final AtomicBoolean running = new AtomicBoolean(true);

    /**
     * attempts counts failures already scheduled for retry, starting at 0 for a new entry;
     * withNextAttempt returns a copy with one more.
     */
    record PendingUpload(KeyedEntry entry, @Nullable String entryType, int attempts) {
        PendingUpload(KeyedEntry entry, @Nullable String entryType) {
            this(entry, entryType, 0);
        }

        PendingUpload withNextAttempt() {
            return new PendingUpload(entry, entryType, attempts + 1);
        }
    }

    @Inject
    public UploadBacklogService(
        EntryStore fileStore,
        ExecController execController,
        EdgeNodeConfig edgeNodeConfig,
        EdgeNodeConfigHolder edgeConfigHolder,
        ProjectIdResolver projectMappingService,
        Enablable dvConnectionStatusProvider,
        CatalogManager parentNodeCatalogManager,
        ReplicationMetrics2 replicationMetrics,
        DevelocityStoreEntryUploader develocityStoreEntryUploader,
        PresignedStoreEntryUploader objectStoreEntryUploader,
        CacheFactory cacheFactory
    ) {
        this.fileStore = fileStore;
        this.edgeConfigHolder = edgeConfigHolder;
        this.projectMappings = projectMappingService;
        this.dvConnectionStatus = dvConnectionStatusProvider;
        this.parentNodeCatalog = parentNodeCatalogManager;
        this.develocityUploader = develocityStoreEntryUploader;
        this.objectStoreUploader = objectStoreEntryUploader;
        this.backlogLimit = edgeNodeConfig.getMaxBufferedEvents();
        this.maxAttempts = edgeNodeConfig.getMaxConcurrentRequests();
        this.replicationMetrics = replicationMetrics;
        // The gauge reads the LongAdder sum rather than the queue on each scrape.
        this.replicationMetrics.registerBacklogGauge(queuedCount::sum);
        this.retryCache = createRetryCache(cacheFactory, edgeNodeConfig);
        this.replicationMetrics.registerRetryQueueGauge(this::retryQueueSize);
    }

    /**
     * Entries live for the session timeout after being written, and expiry re-queues them, so that
     * timeout acts as the retry delay. Eviction by the max-entries size limit drops the retry and
     * counts it as RETRY_QUEUE_FULL. Other removal causes, such as explicit removal in
     * disableReplication or replacement by put, do nothing.
     */
    private Cache<StoreKey, PendingUpload> createRetryCache(CacheFactory cacheFactory, EdgeNodeConfig edgeNodeConfig) {
        return cacheFactory.build(builder -> builder
            .setName("edge.replication.upload.retry")
            .setLocation(UploadBacklogService.class)
            .maximumSize(edgeNodeConfig.getMaxCacheEntries())
            .expireAfterWrite(edgeNodeConfig.getSessionTimeout())
            .setRemovalListener((key, pendingUpload, cause) -> {
                // Caffeine can pass a null value to the listener, for example for collected
                // references, so there is nothing to re-queue or count.
                if (pendingUpload == null) {
                    return;
                }

                if (cause == RemovalCause.EXPIRED) {
                    // An expired retry passes the same backlog limit as new entries, so it can
                    // still be rejected as BACKLOG_FULL.
                    enqueuePending(pendingUpload);
                } else if (cause == RemovalCause.SIZE) {
                    replicationMetrics.recordRejection(
                        ReplicationMetrics2.RejectionCause.RETRY_QUEUE_FULL,
                        pendingUpload.entryType
                    );
                }
            }));
    }

    /**
     * Periodic entry point. Note that a false isConfigAbsentOrDisabled() rejects everything still waiting.
     */
    public void drainBacklog() {
        if (!edgeConfigHolder.isConfigAbsentOrDisabled()) {
            disableReplication();
            return;
        }

        // Caffeine expires entries lazily; cleanUp runs due expirations now, so retries are back
        // in pendingQueue before the empty check.
        retryCache.cleanUp();
        if (pendingQueue.isEmpty()) {
            LOG.debug("Empty backlog");
            return;
        }

        // Uploads wait while the connection status is disabled; queued and parked entries are kept
        // for a later tick.
        if (!dvConnectionStatus.isEnabled()) {
            LOG.debug("No edge session token provided");
            return;
        }

        LOG.debug("Maybe uploading Edge entries");
        // The token reports cancellation once onStop has cleared running.
        drainQueue(() -> !running.get());
    }

    /**
     * cleanUp first so entries already expired are not counted; estimatedSize can still be
     * approximate.
     */
    long retryQueueSize() {
        retryCache.cleanUp();
        return retryCache.estimatedSize();
    }

    /**
     * Runs from drainBacklog and from each finished upload, so several calls can overlap.
     */
    private void drainQueue(CancellationToken2 cancellationToken) {
        if (cancellationToken.isCancelled()) {
            return;
        }

        // With no config nothing starts, and entries stay queued for a later call.
        EdgeNodeConfig3 config = edgeConfigHolder.getConfig();
        if (config == null) {
            return;
        }

        // Checked again because this path also runs from upload completions, outside drainBacklog.
        if (!edgeConfigHolder.isConfigAbsentOrDisabled()) {
            disableReplication();
            return;
        }

        // The implementation ensures that `inFlightCount` only stays increased when `pendingQueue` is nonempty.
        //
        // Specifically, `inFlightCount` is increased when `pendingQueue` is (just before it becomes) nonempty,
        // and decreased after `pendingQueue` becomes (or already is) empty.
        // `queuedCount` is increased by every `add`, and decreased by every `poll`.
        while (
            pendingQueue.peek() != null
                && inFlightCount.get() < config.getWorkerThreads()
                && !cancellationToken.isCancelled()
        ) {
            // The loop check and this increment are separate steps, so concurrent drains can both
            // pass the check; this recheck makes getWorkerThreads() a hard upper bound on in-flight uploads.
            if (inFlightCount.incrementAndGet() > config.getWorkerThreads()) {
                // Another drain call has made `inFlightCount` larger than `config.getWorkerThreads()`, so we should back out now.
                inFlightCount.decrementAndGet();
                // For example, with 2 worker threads and 1 in flight, two concurrent drains both
                // pass the loop check. One increment reaches 2 and proceeds; the other reaches 3,
                // decrements back to 2 and stops.
                break;
            }

            // The queue might become empty during this loop, so this might `poll` a null.
            @Nullable PendingUpload pendingUpload = pendingQueue.poll();

            // Releases the reserved slot when another drain emptied the queue first.
            if (pendingUpload == null) {
                inFlightCount.decrementAndGet();
                break;
            }

            // queuedCount drops only after a successful poll, keeping it in step with the queue
            // contents.
            queuedCount.decrement();
            startUpload(pendingUpload, cancellationToken);
        }
    }

    /**
     * Polls pendingQueue until it returns null and removes each retry through the map view, so
     * neither the expiry listener nor a later drain picks them up. toList forces both lazy
     * streams, and each removed entry is then counted once as REPLICATION_DISABLED.
     */
    private void disableReplication() {
        ConcurrentMap<StoreKey, PendingUpload> retryCacheMap = retryCache.asMap();
        Stream<PendingUpload> queuePendingUploads = Stream.generate(pendingQueue::poll)
            .takeWhile(Objects::nonNull)
            .peek(unused -> queuedCount.decrement());
        Stream<PendingUpload> retryPendingUploads = retryCacheMap.keySet().stream()
            .map(retryCacheMap::remove)
            .filter(Objects::nonNull);
        Stream.concat(queuePendingUploads, retryPendingUploads)
            .toList()
            .forEach(pendingUpload -> replicationMetrics.recordRejection(
                ReplicationMetrics2.RejectionCause.REPLICATION_DISABLED,
                pendingUpload.entryType
            ));
    }

    /**
     * Runs each upload in its own forked execution. onComplete frees the in-flight slot and pulls
     * the next entry, whether the operation succeeded or failed.
     */
    private void startUpload(PendingUpload pendingUpload, CancellationToken2 cancellationToken) {
        KeyedEntry entry = pendingUpload.entry;
        String fullKey = entry.getKey().getFullKey();
        Forks.fork(UploadBacklogService.class, "Edge store entry uploader upload key = " + fullKey + " , with size = " + entry.getContentLength())
            .onComplete(execution -> {
                inFlightCount.decrementAndGet();
                drainQueue(cancellationToken);
            })
            .onError(e -> {
                // Unwraps one level of cause so the log describes the underlying failure.
                Throwable e1 = Objects.requireNonNullElse(e.getCause(), e);
                errorLogThrottle.log(LogThrottle.describe(e1),
                    () -> LOG.info("Error uploading {}: {}", fullKey, e1.getMessage()),
                    l -> LOG.info("Store entry upload errors recurred {} more times since the last report (latest {}: {})",
                        l, fullKey, e1.getMessage()));
                // Any thrown error is treated as a retryable failure, with no status check.
                scheduleRetry(pendingUpload);
            })
            .start(buildUploadOperation(pendingUpload, cancellationToken));
    }

    /**
     * Cancelled and zero-length entries finish without an upload or a rejection metric, and
     * entries the parent catalog already holds are rejected as IN_CATALOG. Otherwise the entry is
     * read from the file store at upload time. An entry no longer found ends the operation without
     * a retry or a metric. The operation is built before the fork starts, so the cancellation
     * check happens at start time.
     */
    private Operation buildUploadOperation(PendingUpload pendingUpload, CancellationToken2 cancellationToken) {
        KeyedEntry entry = pendingUpload.entry;
        @Nullable String entryType = pendingUpload.entryType;
        if (cancellationToken.isCancelled()) {
            return Operation.noop();
        } else if (entry.getContentLength() == 0) {
            // Empty entries are skipped
            return Operation.noop();
        } else if (parentNodeCatalog.hasStore(entry.getKey())) {
            replicationMetrics.recordRejection(ReplicationMetrics2.RejectionCause.IN_CATALOG, pendingUpload.entryType);
            return Operation.noop();
        } else {
            return fileStore.execute(
                entry.getKey(),
                lookup -> {
                    if (lookup.isFound()) {
                        return Promise.sync(() -> Optional.of(lookup.getEntry()));
                    } else {
                        return PromiseUtils.emptyOptionalPromise();
                    }
                }
            )
                .apply(PromiseUtils.flatMapToOptional(storeEntry -> {
                    var projectId = projectIdOf(storeEntry.getKey());
                    var contentLength = storeEntry.getContentLength();
                    // Object store failures go straight to scheduleRetry, while Develocity
                    // failures pass through handleUploadFailure, where 400 and 403 are dropped
                    // instead.
                    if (shouldUploadToObjectStore(storeEntry)) {
                        return objectStoreUploader.upload(storeEntry, projectId).wiretap(result -> {
                            // Only a completed promise is inspected here; a failed one reaches
                            // startUpload's onError, which schedules the retry.
                            if (!result.isSuccess()) {
                                return;
                            }
                            if (result.getValue().isSuccess()) {
                                replicationMetrics.recordUploadSize(contentLength, entryType);
                            } else {
                                scheduleRetry(pendingUpload);
                            }
                        });
                    } else {
                        return develocityUploader.upload(storeEntry, projectId).wiretap(result -> {
                            if (!result.isSuccess()) {
                                return;
                            }
                            if (result.getValue().isSuccess()) {
                                replicationMetrics.recordUploadSize(contentLength, entryType);
                            } else {
                                handleUploadFailure(pendingUpload, result.getValue().getStatus());
                            }
                        });
                    }
                }))
                .operation();
        }
    }

    /**
     * Entries at or above the configured byte threshold go to the object store, but only when
     * isSslEnabled() is true.
     */
    private boolean shouldUploadToObjectStore(StoreEntry storeEntry) {
        var edgeNodeConfig = edgeConfigHolder.getConfig();
        if (!edgeNodeConfig.isSslEnabled()) {
            return false;
        }
        // For example, with a 10 MiB threshold, a 10 MiB entry goes to the object store and one a
        // byte smaller goes to Develocity.
        return storeEntry.getContentLength() >= edgeNodeConfig.getMaxEntrySize().getBytes();
    }

    @Nullable
    private String projectIdOf(StoreKey storeKey) {
        return storeKey.getProjectId()
            .flatMap(it -> projectMappings.findProjectByInternalId(it)
                .map(ProjectIdentifier::getPublicId))
            .orElse(null);
    }

    @Override
    public void onStart(StartEvent event) {
        LOG.debug("Registering file store listener {}", getName());
    }

    @Override
    public void onStop(StopEvent event) {
        // Uploads already started keep running; drains stop starting new ones once the token
        // reports cancellation.
        LOG.debug("Stoping service");
        running.set(false);
    }

    @Override
    public void onEntryReplicated(KeyedEntry entry, @Nullable String entryType) {
        // Entries the parent catalog already has are skipped here without a metric, while the same
        // check at upload time records IN_CATALOG.
        if (parentNodeCatalog.hasStore(entry.getKey())) {
            return;
        }

        enqueuePending(new PendingUpload(entry, entryType));
    }

    private void enqueuePending(PendingUpload pendingUpload) {
        // Rejects at or above the limit; for example, with a limit of 100 and 100 queued, the
        // entry is counted as BACKLOG_FULL and dropped.
        if (queuedCount.sum() >= backlogLimit) {
            replicationMetrics.recordRejection(ReplicationMetrics2.RejectionCause.BACKLOG_FULL, pendingUpload.entryType);
            return;
        }

        pendingQueue.add(pendingUpload);
        queuedCount.increment();
    }

    private void handleUploadFailure(PendingUpload pendingUpload, @Nullable HttpStatus status) {
        // A null status is not permanent, so it is retried.
        if (PermanentFailures.isPermanentFailure(status)) {
            replicationMetrics.recordRejection(ReplicationMetrics2.RejectionCause.UPLOAD_FAILED_PERMANENT, pendingUpload.entryType);
            return;
        }

        scheduleRetry(pendingUpload);
    }

    private void scheduleRetry(PendingUpload pendingUpload) {
        PendingUpload nextAttempt = pendingUpload.withNextAttempt();
        // With maxAttempts 3, the entry is tried at attempts 0, 1 and 2; the third failure makes
        // nextAttempt 3, and the entry is rejected, so at most three tries happen.
        if (nextAttempt.attempts >= maxAttempts) {
            replicationMetrics.recordRejection(ReplicationMetrics2.RejectionCause.UPLOAD_ATTEMPTS_EXHAUSTED, pendingUpload.entryType);
            return;
        }

        // The retry re-enters the queue only when this cache entry expires.
        retryCache.put(nextAttempt.entry.getKey(), nextAttempt);
    }

}
