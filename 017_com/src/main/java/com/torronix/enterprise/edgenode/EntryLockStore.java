/*
 * Serves reads and writes directly against the filesystem backing, with per-key access serialized
 * by a KeyLockRegistry whose loader is lookup. query writes through backing.read and queues each
 * successful write in lostWrites, up to a counted cap. Overwrites of files that already exist are
 * also recorded in entries. stop sets the maintenance flag and forks a loop that feeds queued
 * entries into the catalog while both maintenance and started hold. start clears that flag, and
 * onStart/onStop set started.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.java.storage.StorageSize;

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

/**
 * Entry store that reads and writes directly on the file system backing under per-key locks.
 * <p>
 * Entries written while it is in use are remembered and reconciled with the catalog afterwards.
 * Listing, eviction and other catalog operations are not supported.
 */
@Singleton
public final class EntryLockStore implements ExtendedEntryStore, MaintenanceHook, TrackerService {

    private static final Logger log = LoggerFactory.getLogger(EntryLockStore.class);

    static final String CACHE_SIZE_METRIC = "filestore.maintenance.entrylock.cache.size";

    /**
     * Maximum number of pending writes to keep in memory.
     */
    private static final int MAX_PENDING_WRITES = 500000;

    private final FileSystemBacking backing;
    private final KeyLockRegistry<FileStoreEntry> lockCache;
    /**
     * Successful writes waiting to be reconciled with the catalog. queueWrite fills it,
     * reconcileOperation drains it, and reset clears it.
     */
    private final Queue<StoreEntry> lostWrites = new ConcurrentLinkedQueue<>();
    /**
     * The latest written entry for each key whose existing file was overwritten. reconcileEntry
     * uses it to replace the catalog's stale entry.
     */
    private final Map<StoreKey, StoreEntry> entries = new ConcurrentHashMap<>();
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean maintenance = new AtomicBoolean(false);
    private final FileStoreDir fileSystemDir;
    /**
     * Incremented on every successful write, even past the cap, and decremented for each entry
     * polled. Writes beyond MAX_PENDING_WRITES are counted but not queued.
     */
    private final AtomicInteger writeCount = new AtomicInteger(0);
    private final EntryFactory entryFactory;
    private final EntryCatalog<StoreEntry> catalog;

    @Inject
    public EntryLockStore(
        FileSystemBacking backing,
        FileStoreDir fileSystemDir,
        EntryFactory entryFactory,
        EntryCatalog<? extends StoreEntry> catalog,
        PrometheusMeterRegistry metricRegistry,
        Clock clock
    ) {
        this.backing = backing;
        this.fileSystemDir = fileSystemDir;
        this.entryFactory = entryFactory;
        // Narrows the wildcard catalog so that StoreEntry values can be passed to replaceEntry and
        // checkEntry.
        this.catalog = Types.cast(catalog);
        // Keys missing from the registry are loaded through lookup, which reads the file system.
        this.lockCache = new KeyLockRegistry<>(clock, this::lookup);
        Gauge.builder(CACHE_SIZE_METRIC, lockCache::size).register(metricRegistry);
    }

    @Override
    public <T> Promise<T> execute(StoreKey key, ContentReader<T> reader) {
        return lockCache.read2(key,
            cached -> cached.map(value -> Exceptions.uncheck(() -> reader.read(StoreLookupResult.found(value)))).orElseGet(() -> Exceptions.uncheck(() -> reader.read(StoreLookupResult.notFound()))))
            .flatMapError(throwable -> {
                log.error("Error reading cache entry for key {}.", key, throwable);
                return Exceptions.uncheck(() -> reader.read(StoreLookupResult.notFound()));
            });
    }

    @Override
    public <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> reader, ObjectLookup loader) {
        return execute(key, reader);
    }

    @Override
    public Promise<StoreWriteResult> query(EntryHandle storeSubmission) {
        storeSubmission.checkUpdatable();
        StoreKey key = storeSubmission.getKey();
        return lookup(key)
            .flatMapIf(
                Optional::isPresent,
                ignoredExisting -> storeExisting(storeSubmission),
                ignoredNew -> storeNew(storeSubmission))
            .mapError(throwable -> {
                log.error("Error storing cache entry for key {}.", key, throwable);
                return StoreWriteResult.conflicted();
            });
    }

    /**
     * A non-updatable submission for a key whose file already exists is not written. The
     * submission is deleted and the result is reported as skipped.
     */
    private Promise<StoreWriteResult> storeExisting(EntryHandle storeSubmission) {
        if (storeSubmission.isUpdatable()) {
            return storeNew(storeSubmission);
        }
        return storeSubmission.delete().map(StoreWriteResult::skipped);
    }

    private Promise<StoreWriteResult> storeNew(EntryHandle storeSubmission) {
        StoreKey key = storeSubmission.getKey();
        boolean updatable = storeSubmission.isUpdatable();
        return storeSubmission
            .openContent()
            .flatMap(content -> lockCache.write2(key,
                // for updatable submissions a present entry maps to null, so it falls through and is overwritten
                cached -> cached.map(ignored -> updatable ? null : Promise.value(StoreWriteResult.skipped()))
                    .orElseGet(() -> {
                        // True only when the submission is updatable and the file existed at lock
                        // time. Updatable and present gives overwrite=true; non-updatable and
                        // present is skipped above; absent gives overwrite=false.
                        boolean overwrite = updatable && cached.isPresent();
                        return backing.read(key, content)
                            .wiretap(result -> {
                                // A successful overwrite is queued only the first time its key
                                // enters entries, so repeated overwrites of one key queue a single
                                // entry while entries keeps the latest. Every other result goes to
                                // queueWrite, which drops failures.
                                if (overwrite && result.isSuccess()) {
                                    if (entries.put(key, result.getValue()) == null) {
                                        queueWrite(result);
                                    }
                                } else {
                                    queueWrite(result);
                                }
                            })
                            .map(written -> StoreWriteResult.write(written, overwrite));
                    }))
                .close(() -> content.close().then())
            );
    }

    @Override
    public void start() {
        // Clearing the flag makes shouldReconcile false, which is what a running reconciliation
        // loop checks.
        maintenance.set(false);
    }

    /**
     * Reconciliation runs in the background and only while maintenance is set and the service is
     * started; reset runs on completion, so lost writes still queued when the loop stops early
     * are discarded.
     */
    @Override
    public void stop() {
        maintenance.set(true);
        // With nothing queued the method returns without forking, so reset does not run on this
        // path.
        if (lostWrites.isEmpty()) {
            log.debug("Skipping lost writes reconciliation after maintenance mode as no entries were written.");
            return;
        }
        // Snapshot for the completion log. For example, 120 at start and 0 at the end logs 120
        // reconciled entries.
        int startCount = writeCount.get();
        Forks.fork(getClass(), "Reconcile lost writes after disk-only maintenance mode")
            .onComplete(execution -> {
                log.info("Finished lost writes reconciliation after maintenance mode, reconciled {} entries.", startCount - writeCount.get());
                reset();
            })
            .onStart(execution -> log.info("Starting lost writes reconciliation after maintenance mode."))
            .onError(error -> log.error("Lost writes reconciliation after maintenance mode failed", error))
            .start(reconcileOperation());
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
     * Only a regular file reached without following symlinks counts as present; its size is then
     * read in a second blocking call. artifactPath throws IllegalArgumentException for keys that
     * resolve outside their partition.
     */
    private Promise<Optional<FileStoreEntry>> lookup(StoreKey storeKey) {
        Path path = fileSystemDir.artifactPath(storeKey);
        return fileExists(path)
            .flatMapIf(found -> found,
                found -> fileSize(path).map(size -> entryFactory.createEntry(storeKey, size)).map(Optional::of),
                found -> PromiseUtils.emptyOptionalPromise()
            );
    }

    private static Promise<Boolean> fileExists(Path path) {
        return Blocking.get(() -> Files.isRegularFile(path, LinkOption.NOFOLLOW_LINKS));
    }

    private static Promise<Long> fileSize(Path path) {
        return Blocking.get(() -> Exceptions.uncheck(() -> Files.size(path)));
    }

    private void queueWrite(Result<FileStoreEntry> result) {
        if (result.isSuccess() && writeCount.incrementAndGet() <= MAX_PENDING_WRITES) {
            lostWrites.offer(result.getValue());
        }
    }

    private Operation reconcileOperation() {
        // Each pass polls one entry and decrements the counter. An empty queue yields an empty
        // Optional; otherwise the entry's reconcile operation is wrapped in an Optional.
        return OperationLoop.loopWhile(this::shouldReconcile, () -> {
            StoreEntry entry = lostWrites.poll();
            if (entry == null) {
                return PromiseUtils.emptyOptionalPromise();
            }
            writeCount.decrementAndGet();
            return Promise.sync(() -> Optional.of(reconcileEntry(entry)));
        });
    }

    private boolean shouldReconcile() {
        return maintenance.get() && started.get();
    }

    /**
     * Runs under the catalog's lock for the key. If the catalog already holds the key and this
     * store overwrote it, the catalog entry is replaced with the refreshed one. If the catalog
     * holds it and it was not overwritten, nothing happens. If the catalog lacks it, checkEntry
     * runs.
     */
    private Operation reconcileEntry(StoreEntry entry) {
        return catalog
            .withLockedEntry(entry.getKey(), cbLock -> cbLock
                .map(existing -> {
                        if (entries.containsKey(entry.getKey())) {
                            // make sure we keep the refreshed entry in the catalog
                            return catalog.replaceEntry(entries.get(entry.getKey()), existing);
                        }
                        return Operation.noop();
                    }
                )
                .orElseGet(() -> catalog.checkEntry(entry).operation())
                .promise())
            .operation();
    }

    /**
     * Empties the counter, queue, overwrite map and lock registry, so later reads load their state
     * from disk again through lookup.
     */
    private void reset() {
        writeCount.set(0);
        lostWrites.clear();
        entries.clear();
        lockCache.clear();
    }

    @Override
    public Promise<KeyListing> summarize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<List<StoreKey>> keysExpiredBefore(Instant time) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<List<StoreKey>> keysForEvictionBudget(long targetByteSize, int batchSize) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<List<EntryRecord>> listWithThrottle(CacheCriteria cacheCriteria, Throttle throttle, CancellationToken2 token) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Operation register2(StoreListener entryListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregister(StoreListener entryListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<EntryRecord> get(StoreKey key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public UsedSizeSnapshot config() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Promise<StorageSize> storageSize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Operation clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String name() {
        return backing.getDescription();
    }

    /**
     * The service's name, as the service default gives it (the store's own name is name()).
     */
    @Override
    public String getName() {
        return TrackerService.super.getName();
    }
}
