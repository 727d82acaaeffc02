/*
 * Build cache store over a filesystem backing. Reads and writes go through a per-key locked cache
 * whose entries come from checking the file at the key's path. Successful writes are queued, and
 * replacements are also recorded by key, so they can later be applied to the store catalog. stop()
 * sets maintenance mode and forks a loop that drains the queue into the catalog while both
 * maintenance mode and the started flag hold, then clears all tracking state. start3() only clears
 * maintenance mode, and onStart and onStop toggle the started flag.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.ForkOperations;
import com.torronix.enterprise.buildcachenode.FactoryUtils;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.MetricsHelper;
import com.torronix.enterprise.buildcachenode.OperationLoop;
import com.torronix.enterprise.buildcachenode.StoreCatalog;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.BuildCacheFileStore;
import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.KeyLockedCache;
import com.torronix.enterprise.ratpack.filestore.api.Lifecycle;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.exec.Throttle;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;
import ratpack.util.Exceptions;
import ratpack.util.Types;

@Singleton
public final class FileSystemFileStore implements CacheService, MetricsContributor, BuildCacheFileStore, Lifecycle {

    private final static Logger LOG = LoggerFactory.getLogger(FileSystemFileStore.class);

    /**
     * queueForReconcile still counts writes past this cap but drops them, so pendingEntries never
     * holds more than this many entries.
     */
    private final static int MAX_QUEUED_ENTRIES = 500_000;

    /**
     * Successful writes waiting to be applied to the catalog. queueForReconcile fills it and the
     * reconcile loop drains it.
     */
    private final Queue<FileStoreContent> pendingEntries = new ConcurrentLinkedQueue<>();
    /**
     * Content written as a replacement of an existing entry, so that reconcilePendingEntry
     * replaces the catalog entry instead of classifying a new one.
     */
    private final Map<StoreKey, FileStoreContent> entriesByKey = new ConcurrentHashMap<>();

    /**
     * Set by the service start event and cleared by the stop event; the reconcile loop runs only
     * while it is true.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * True from stop() until start3(). Writes are queued whether or not it is set, but the loop
     * drains the queue only while it holds.
     */
    private final AtomicBoolean maintenanceMode = new AtomicBoolean(false);

    /**
     * Counts queue attempts minus polled entries, including writes dropped over the cap. It drives
     * both the cap check and the reconciled-count log.
     */
    private final AtomicInteger queuedCount = new AtomicInteger(0);

    private final FileSystemBacking backing;
    private final KeyLockedCache<FileSystemEntry> entryLocks;
    private final FileStoreDir fileStoreDir;
    private final StoreEntryFactory entryFactory;
    private final StoreCatalog<FileStoreContent> catalog;

    @Inject
    public FileSystemFileStore(FileSystemBacking backing,
                               FileStoreDir fileStoreDir,
                               StoreEntryFactory entryFactory,
                               StoreCatalog<? extends FileStoreContent> catalog,
                               PrometheusMeterRegistry metricRegistry,
                               Clock clock
    ) {
        this.backing = backing;
        this.fileStoreDir = fileStoreDir;
        this.entryFactory = entryFactory;
        // Narrows the wildcard catalog type so that plain FileStoreContent can be handed to
        // replace and classify.
        this.catalog = Types.cast(catalog);

        // findEntry is the cache's lookup for a key, so the read and write callbacks below receive
        // an Optional built from the file on disk.
        this.entryLocks = new KeyLockedCache<>(clock, this::findEntry);

        // Publishes the number of entries in the key-locked cache through Micrometer;
        // createOperation reports the same figure under the same name to a Dropwizard registry.
        Gauge.builder(CACHE_SIZE_METRIC_NAME, entryLocks::size).register(metricRegistry);
    }

    @Override
    public <T> Promise<T> read(StoreKey key, EntryReader<T> reader) {
        // A present entry reaches the reader as found and an absent one as notFound.
        // Exceptions.uncheck rethrows checked reader exceptions so that they land in flatMapError.
        return entryLocks.read(key, entry -> {
            return entry
                .map(it -> Exceptions.uncheck(() -> reader.read(StoreLookupResult.found(it))))
                .orElseGet(() -> Exceptions.uncheck(() -> reader.read(StoreLookupResult.notFound())));
        }).flatMapError(it -> {
            // Any failure, from the lookup or from the reader, is logged and turned into a miss by
            // calling the reader again with notFound. An error from that second call propagates.
            LOG.error("Error reading cache entry for key {}.", key, it);
            return Exceptions.uncheck(() -> reader.read(StoreLookupResult.notFound()));
        });
    }

    @Override
    public <T> Promise<T> readWith(StoreKey key, EntryReader<T> reader, EntryLocator loader) {
        // The locator is ignored, so lookups always go through the file at the key's path.
        return read(key, reader);
    }

    @Override
    public Promise<StoreResult> store(StoreEntry storeSubmission) {
        // Called before any lookup, so anything it throws leaves store directly instead of
        // becoming a skipped result.
        storeSubmission.checkUpdatable();

        StoreKey key = storeSubmission.key();
        // If a file exists, the entry is replaced only when the submission is updatable and
        // otherwise discarded; if no file exists, it is stored. storeEntry repeats this check
        // under the key's write lock, because the file can change in between.
        return findEntry(key)
            .flatMapIf(
                Optional::isPresent,
                it -> storeOrRemove(storeSubmission),
                it -> storeEntry(storeSubmission)
            )
            .mapError(it -> {
                // Failures from the lookup, fetch or store are logged and reported as skipped
                // instead of propagating.
                LOG.error("Error storing cache entry for key {}.", key, it);
                return StoreResult.skipped();
            });
    }

    private Promise<StoreResult> storeOrRemove(StoreEntry submission) {
        if (submission.isUpdatable()) {
            return storeEntry(submission);
        }

        // Drains the submission's body without storing it and reports rejected once draining
        // completes.
        return submission.remove().map(StoreResult::rejected);
    }

    private Promise<StoreResult> storeEntry(StoreEntry submission) {
        StoreKey key = submission.key();
        boolean update = submission.isUpdatable();
        // The body is fetched into content before the key's write lock is taken, so the lock is
        // not held while the upload streams in.
        return submission.fetch().flatMap(content ->
            entryLocks.write(key, existing ->
                existing.map(it -> update ? null : Promise.value(StoreResult.rejected()))
                    .orElseGet(() -> {
                        // True only for that replacement path; otherwise orElseGet runs because no
                        // file exists.
                        boolean replaced = update && existing.isPresent();
                        return backing.store(key, content)
                            .wiretap(stored -> {
                                if (replaced && stored.isSuccess()) {
                                    boolean inserted = entriesByKey.put(key, stored.getValue()) == null;
                                    if (inserted) {
                                        queueForReconcile(stored);
                                    }
                                } else {
                                    queueForReconcile(stored);
                                }
                            })
                            .map(it -> StoreResult.store(it, replaced));
                    })
            )
            .close(() -> content.persist().then())
        );
    }

    @Override
    public void start3() {
        // Clearing the flag makes shouldReconcile false, which ends a running reconcile loop.
        maintenanceMode.set(false);
    }

    @Override
    public void stop() {
        maintenanceMode.set(true);

        // Nothing is queued, so no loop is forked.
        if (pendingEntries.isEmpty()) {
            LOG.debug("Skipping lost writes reconciliation after maintenance mode as no entries were written.");
            return;
        }

        // Captured before forking so that the completion log can report how far queuedCount
        // dropped while the loop ran.
        int initialCount = queuedCount.get();

        ForkOperations.forkLogged(getClass(), "Reconcile lost writes after disk-only maintenance mode")
            .onComplete(execution -> {
                LOG.info("Finished lost writes reconciliation after maintenance mode, reconciled {} entries.", initialCount - queuedCount.get());
                // Runs after the log line. It clears the queue, the replacement map, the counter
                // and the key-locked cache, discarding any entries the loop did not reach.
                reconcileLostWrites();
            })
            .onStart(execution -> LOG.info("Starting lost writes reconciliation after maintenance mode."))
            .onError(error -> LOG.error("Lost writes reconciliation after maintenance mode failed", error))
            .start(buildReconcileOperation());
    }

    @Override
    public void onStart(StartEvent event) {
        started.set(true);
    }

    @Override
    public void onStop(StopEvent event) {
        started.set(false);
    }

    /**
     * Only a regular file, checked without following symlinks, yields an entry, and that entry is
     * built with the file's current size. Both file checks run on blocking threads.
     */
    private Promise<Optional<FileSystemEntry>> findEntry(StoreKey storeKey) {
        Path path = fileStoreDir.pathFor(storeKey);
        return isRegularFile(path).flatMapIf(
            it -> it,
            it -> sizeOf(path).map(size -> entryFactory.create(storeKey, size)).map(Optional::of),
            it -> FactoryUtils.emptyPromise()
        );
    }

    private static Promise<Boolean> isRegularFile(Path path) {
        return Blocking.get(() -> Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS));
    }

    private static Promise<Long> sizeOf(Path path) {
        return Blocking.get(() -> Exceptions.uncheck(() -> Files.size(path)));
    }

    private void queueForReconcile(Result<FileSystemEntry> res) {
        // The counter is incremented before the cap check. With 500,000 already counted, the next
        // successful write makes it 500,001 and is dropped while still counted. Failed results
        // neither count nor queue.
        if (res.isSuccess() && queuedCount.incrementAndGet() <= MAX_QUEUED_ENTRIES) {
            pendingEntries.offer(res.getValue());
        }
    }

    private Operation buildReconcileOperation() {
        // The loop goes on while maintenance mode is set and the service is started; it stops
        // once the queue is empty.
        return OperationLoop.runCancellable(this::shouldReconcile, () -> {
            // An empty queue yields an empty promise, which ends the loop.
            FileStoreContent pending = pendingEntries.poll();
            if (pending == null) {
                return FactoryUtils.emptyPromise();
            }

            // Decremented only for an entry actually taken, so queuedCount falls by one per
            // reconciled entry.
            queuedCount.decrementAndGet();
            return Promise.sync(() -> Optional.of(reconcilePendingEntry(pending)));
        });
    }

    private boolean shouldReconcile() {
        // Both flags are needed: leaving maintenance mode or stopping the service stops the loop.
        return maintenanceMode.get() && started.get();
    }

    private Operation reconcilePendingEntry(FileStoreContent entry) {
        // Runs with the catalog entry for the key locked. If the catalog has no entry, the written
        // content is classified as a new entry. If the catalog already has an entry but no
        // replacement was recorded, there is nothing to do.
        return catalog.withEntryLocked(entry.getKey(), existing -> existing
            .map(it -> {
                // Only entries recorded as replacements update the existing catalog entry
                if (entriesByKey.containsKey(entry.getKey())) {
                    return catalog.replace(entriesByKey.get(entry.getKey()), it);
                }
                return Operation.noop();
            })
            .orElseGet(() -> catalog.classify(entry).operation())
            .promise()
        ).operation();
    }

    private void reconcileLostWrites() {
        queuedCount.set(0);
        pendingEntries.clear();
        entriesByKey.clear();
        this.entryLocks.clear();
    }

    /**
     * This override and the nine after it, up to evict, throw UnsupportedOperationException.
     */
    @Override
    public Promise<KeyBatch> snapshot() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<List<StoreKey>> listKeysModifiedBefore(Instant timestamp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<List<StoreKey>> listKeysPaged(long page, int maxResults) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<List<RemovalResult>> listEntriesThrottled(PruneCriteria criteria, Throttle throttle, CancellationToken2 token) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Operation addListener(FileStoreListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeListener(FileStoreListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<RemovalResult> retrieve(StoreKey storeKey) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UsedSize getLocks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<StorageSize> getStorageSize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Operation evict() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName() {
        // The store takes its name from the backing.
        return backing.getName();
    }

    /**
     * Shared by the Micrometer gauge and the Dropwizard gauge, so both report under one name.
     */
    static final String CACHE_SIZE_METRIC_NAME = "filestore.maintenance.entrylock.cache.size";

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        // Registration happens when the returned operation runs, not at construction. The cast
        // fixes the method reference's type for MetricsHelper.gauge.
        return Operation.of(() -> metricRegistry.register(CACHE_SIZE_METRIC_NAME, MetricsHelper.gauge((Supplier<Long>) entryLocks::size)));
    }

}
