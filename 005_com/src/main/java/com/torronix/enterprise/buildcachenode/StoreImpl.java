/*
 * Combines a catalog, which indexes entries by key, with a backing that holds their content, and
 * keeps the two in step. A read looks the key up in the catalog and confirms the content still
 * exists in the backing. On a miss it may fetch the content once through a loader, store it and
 * read again. A store takes the catalog lock for the key, writes the content to the backing, and
 * then replaces or classifies the catalog entry. Mismatches found along the way are repaired by
 * forked operations that the caller does not wait for, and removals clear both sides.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Function;
import com.google.common.base.Throwables;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.ratpack.filestore.api.EntryLocator;
import com.torronix.enterprise.ratpack.filestore.api.EntryReader;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreEvent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.LoaderHandle;
import com.torronix.enterprise.ratpack.filestore.api.LockAcquisitionException;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreStateException;
import com.torronix.enterprise.ratpack.filestore.api.UsedSize;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.exec.util.ParallelBatch;
import ratpack.exec.util.ReadWriteAccess;
import ratpack.util.Types;

public final class StoreImpl<E extends FileStoreContent> implements FileStore {

    /**
     * Coordinates concurrent loader fetches for one key: callers share one instance and queue on
     * its write lock. Only the first holder to find PENDING does the fetch; later holders read the
     * state it decided.
     */
    private static final class EntryState {

        enum LoadState {
            PENDING,
            LOADED,
            NOT_LOADED;
        }

        private final ReadWriteAccess lock = ReadWriteAccess.create(Duration.ZERO);
        private volatile LoadState state = LoadState.PENDING;

        // The methods below should only be called when lock is acquired
        private boolean isPending() {
            return state == LoadState.PENDING;
        }

        /**
         * Returns true, while markNotLoaded returns false, so either call can serve directly as
         * the loaded flag that loadWithLoader passes on.
         */
        private boolean markLoaded() {
            state = LoadState.LOADED;
            return true;
        }

        private boolean markNotLoaded() {
            state = LoadState.NOT_LOADED;
            return false;
        }

        private boolean isLoaded() {
            return state == LoadState.LOADED;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(StoreImpl.class);

    private final StoreBacking<E> backing;
    /**
     * Holds an EntryState only while a load for that key is in flight. Entries are removed with
     * the two-argument remove, so a newer state put in for the same key is left alone.
     */
    private final Map<StoreKey, EntryState> pendingLoads = new ConcurrentHashMap<>();
    private final StoreCatalog<E> catalog;
    private final FreeSpaceTracker freeSpaceTracker;
    private final UsedSizeSnapshotProvider usedSizeSnapshotProvider;
    private final EventDispatcher appEventDispatcher;

    public StoreImpl(
            StoreBacking<E> backing,
            StoreCatalog<E> catalog,
            FreeSpaceTracker freeSpaceTracker,
            UsedSizeSnapshotProvider usedSizeSnapshotProvider,
            EventDispatcher appEventDispatcher
    ) {
        this.backing = backing;
        this.catalog = catalog;
        this.freeSpaceTracker = freeSpaceTracker;
        this.usedSizeSnapshotProvider = usedSizeSnapshotProvider;
        this.appEventDispatcher = appEventDispatcher;
    }

    @Override
    public Promise<KeyBatch> snapshot() {
        return catalog.stats();
    }

    @Override
    public Promise<List<StoreKey>> listKeysModifiedBefore(Instant threshold) {
        return catalog.listOlderThan(threshold);
    }

    @Override
    public Promise<List<StoreKey>> listKeysPaged(long offset, int limit) {
        return catalog.page(offset, limit);
    }

    // ---- Read path ----

    @Override
    public <T> Promise<T> read(StoreKey storeKey, EntryReader<T> reader) {
        return readOrLoad(storeKey, reader, null);
    }

    @Override
    public <T> Promise<T> readWith(StoreKey storeKey, EntryReader<T> reader, EntryLocator loader) {
        return readOrLoad(storeKey, reader, loader);
    }

    /**
     * Lets readOrLoad tell a found entry whose reader produced null apart from a miss, which the
     * value alone cannot show.
     */
    private static final class ReadResult<T> {
        /**
         * A single empty instance serves every type because it holds no value; empty() casts it.
         */
        private static final ReadResult<Object> EMPTY = new ReadResult<>(null, false);
        private final T value;
        private final boolean found;

        private ReadResult(T value, boolean found) {
            this.value = value;
            this.found = found;
        }

        private static <T> ReadResult<T> of(T value) {
            return new ReadResult<>(value, true);
        }

        private static <T> ReadResult<T> empty() {
            return Types.cast(EMPTY);
        }
    }

    /**
     * Inside the catalog's withEntry scope there are three cases. An indexed entry whose content
     * exists is read as found. An indexed entry with no content yields empty and, through next,
     * schedules purgeLostKey. A key with no index entry yields empty. Promise.flatten turns an
     * exception from the backing check into a failed promise. Outside the scope, a miss goes to
     * the reader as not found when there is no loader; otherwise it is handed to loadWithLoader.
     */
    private <T> Promise<T> readOrLoad(
            StoreKey storeKey,
            EntryReader<T> reader,
            EntryLocator loader
    ) {
        return catalog.withEntry(storeKey, entry -> entry
                .map(existing -> Promise.flatten(() -> this.existsInBacking(existing)
                        .flatMapIf(exists -> exists, exists -> reader.read(StoreLookupResult.found(existing))
                                        .map(ReadResult::of),
                                exists -> Promise.value(ReadResult.<T>empty())
                                        .next(__ -> purgeLostKey(storeKey)))
                ))
                .orElseGet(() -> Promise.value(ReadResult.empty())))
                .flatMap(lookup -> {
                    if (lookup.found) {
                        return Promise.value(lookup.value);
                    }
                    if (loader == null) {
                        return reader.read(StoreLookupResult.notFound());
                    }
                    return loadWithLoader(storeKey, reader, loader);
                });
    }

    /**
     * The lock and recheck in purgeIfAbsentFromBacking are needed because content may have been
     * stored again since the miss was seen; the catalog entry is dropped only if the backing still
     * lacks it.
     */
    private void purgeLostKey(StoreKey storeKey) {
        scheduleCatalogPurge(storeKey,
                this::purgeIfAbsentFromBacking,
                "catalog lost removal of key = " + storeKey);
    }

    /**
     * Used after a StoreStateException during a store: the key's catalog entry is purged first,
     * then its content is removed from the backing.
     */
    private void purgeConflicting(StoreKey storeKey) {
        log.warn("Purging storeKey = {} on catalog conflict", storeKey);
        scheduleCatalogPurge(storeKey,
                this::purgeFromCatalog,
                "catalog conflict for key = " + storeKey);
    }

    /**
     * Removes only the content; the catalog stays as classify reported it.
     */
    private void purgeRedundant(E redundantEntry) {
        log.debug("Purging cache key content {} (at location {}) from backing due to redundant store", redundantEntry.getKey(), redundantEntry.getHash());
        scheduleBackingRemoval(redundantEntry, "remove content (redundant) address " + redundantEntry.getHash());
    }

    private Operation purgeIfAbsentFromBacking(E entry) {
        return existsInBacking(entry).flatOp(exists -> exists
                ? Operation.noop()
                : catalog.evict(entry, StoreCatalog.EvictionMode.PURGE).operation());
    }

    private Operation purgeFromCatalog(E entry) {
        return catalog.evict(entry, StoreCatalog.EvictionMode.PURGE)
                .flatOp(ignore -> backing.remove(entry).operation());
    }

    /**
     * Forks the work so the caller does not wait. The fork takes the catalog's lock for the key
     * and applies action only if an entry is still indexed; otherwise it does nothing.
     */
    private void scheduleCatalogPurge(StoreKey key,
                                      Function<E, Operation> action,
                                      String name) {
        ForkOperations.forkLogged(StoreImpl.class, name)
                .start(catalog.withEntryLocked(key,
                        opt -> opt.map(action).orElseGet(Operation::noop).promise()
                ).operation());
    }

    /**
     * Forks the backing removal so the store that found the redundancy returns without waiting for
     * it.
     */
    private void scheduleBackingRemoval(E entry, String name) {
        ForkOperations.forkLogged(StoreImpl.class, name)
                .start(backing.remove(entry).operation());
    }

    /**
     * Gives the reader not found, without fetching, when space is short or the loader reports the
     * key unloadable. Otherwise concurrent callers for one key share an EntryState and take its
     * write lock in turn. The first holder checks the catalog, and an indexed key counts as
     * loaded. If the key is not indexed, it stores what the loader supplies; Skipped, no source,
     * or any error mean not loaded. For example, two reads of K arrive together: the first stores
     * K and marks LOADED, the second finds LOADED and skips fetching, and both read K again.
     */
    private <T> Promise<T> loadWithLoader(
            StoreKey storeKey,
            EntryReader<T> reader,
            EntryLocator loader
    ) throws Exception {
        if (!freeSpaceTracker.hasFreeSpace()) {
            return reader.read(StoreLookupResult.notFound());
        }
        LoaderHandle loaderHandle = loader.lookup(storeKey);
        if (!loaderHandle.isLoadable()) {
            return reader.read(StoreLookupResult.notFound());
        }
        EntryState entryState = pendingLoads.computeIfAbsent(storeKey, ignore -> new EntryState());
        return entryState.lock.write(Promise.flatten(() -> {
            if (entryState.isPending()) {
                return catalog.exists(storeKey).flatMapIf(
                        exists -> exists,
                        existing -> Promise.value(entryState.markLoaded()),
                        ignore -> loaderHandle.getLoader().flatMap(maybeSource -> {
                            if (maybeSource.isPresent()) {
                                // Every result other than Skipped marks LOADED, including failed
                                // or rejected ones; the reread then reports not found unless the
                                // catalog holds the key.
                                return store(maybeSource.get()).map(result -> switch (result) {
                                    case StoreResult.Skipped ignored -> entryState.markNotLoaded();
                                    default -> entryState.markLoaded();
                                });
                            }
                            return Promise.value(entryState.markNotLoaded());
                        }).mapError(error -> entryState.markNotLoaded())
                );
            }
            return Promise.value(entryState.isLoaded());
        })).flatMap(loaded -> {
            // The entry is removed before rereading so a later miss starts a fresh attempt. read
            // passes no loader, so the reread cannot start another load.
            pendingLoads.remove(storeKey, entryState);
            return loaded
                    ? read(storeKey, reader)
                    : reader.read(StoreLookupResult.notFound());
        });
    }

    // ---- Write path ----

    @Override
    public Promise<StoreResult> store(StoreEntry entry) {
        // Refuses with a failed result when space is short. The existence check below runs without
        // the lock, so submitIfNew repeats it under the lock, since another store may index the
        // key in between.
        if (!freeSpaceTracker.hasFreeSpace()) {
            return Promise.value(StoreResult.failed());
        }
        entry.checkUpdatable();
        return catalog.exists(entry.key()).flatMapIf(exists -> exists, existing -> submitBytes(entry), exists -> submitIfNew(entry));
    }

    /**
     * The key is already indexed. A submission that is not updatable has its stream released by
     * remove and is then rejected.
     */
    private Promise<StoreResult> submitBytes(StoreEntry entry) {
        if (entry.isUpdatable()) {
            return submitIfNew(entry);
        } else {
            return entry.remove().map(StoreResult::rejected);
        }
    }

    /**
     * Fetches the content, then decides again under the catalog's lock from the entry found there.
     * A present entry with a non-updatable submission gives rejected. Otherwise the content is
     * written to the backing and then either replaces the old entry, reported as store with true,
     * or goes through classification. A StoreStateException root cause purges the key and rejects.
     * A WrappedStoreException dispatches an event and fails. close runs the content's persist once
     * the promise completes, whatever the outcome.
     */
    private Promise<StoreResult> submitIfNew(StoreEntry entry) {
        StoreKey storeKey = entry.key();
        boolean updatable = entry.isUpdatable();
        return entry.fetch().flatMap(tempEntry ->
                catalog.withEntryLocked(storeKey, existingEntry -> Promise.<StoreResult>flatten(() ->
                                // Mapping to null leaves the Optional empty, so an updatable
                                // submission for an existing entry still reaches the store below
                                existingEntry.map(existing -> updatable
                                                ? null
                                                : Promise.value(StoreResult.rejected()))
                                        .orElseGet(() -> {
                                            // Separates the two ways into this branch: an
                                            // updatable submission over an indexed entry, or no
                                            // entry at all.
                                            boolean updating = updatable && existingEntry.isPresent();
                                            return backing.read(storeKey, tempEntry)
                                                    .flatMap(newEntry -> {
                                                        if (updating) {
                                                            return catalog.replace(newEntry, existingEntry.get())
                                                                    .map(() -> StoreResult.store(newEntry, true));
                                                        }
                                                        return resolveClassification(newEntry);
                                                    })
                                                    .mapError(StoreImpl::isStoreError, ignore -> {
                                                        purgeConflicting(storeKey);
                                                        return StoreResult.rejected();
                                                    })
                                                    .flatMapError(WrappedStoreException.class,
                                                            ignore -> appEventDispatcher.dispatch(new FileStoreEvent())
                                                                    .map(StoreResult::failed));
                                        })
                        ))
                        .close(() -> tempEntry.persist().then()));
    }

    /**
     * Asks the catalog whether the freshly written entry stands. next schedules removal of the
     * content for Absent before the map turns Present into store with false and Absent into
     * rejected.
     */
    private Promise<StoreResult> resolveClassification(E newEntry) {
        return catalog.classify(newEntry).next(lookup -> {
            if (lookup instanceof LookupResult.Absent) {
                purgeRedundant(newEntry);
            }
        }).map(lookup -> switch (lookup) {
            case LookupResult.Present p -> StoreResult.store(newEntry, false);
            case LookupResult.Absent a -> StoreResult.rejected();
        });
    }

    /**
     * Checks the root cause, so a StoreStateException wrapped in any number of other exceptions
     * still counts.
     */
    private static boolean isStoreError(Throwable t) {
        return Throwables.getRootCause(t) instanceof StoreStateException;
    }

    /**
     * Finds the keys matching the criteria and removes each through retrieve, running the removals
     * in parallel under the throttle. Cancellation is checked as each key's promise is created, so
     * keys reached after a cancel get cancelled results.
     */
    @Override
    public Promise<List<RemovalResult>> listEntriesThrottled(
            PruneCriteria criteria,
            Throttle throttle,
            CancellationToken2 cancellation
    ) {
        return catalog.find(criteria)
                .flatMap(keys -> ParallelBatch.of(() -> keys.stream()
                                .map(key -> cancellation.isCancelled()
                                        ? Promise.value(RemovalResult.cancelled())
                                        : retrieve(key))
                                .<Promise<? extends RemovalResult>>map(promise -> promise.throttled(throttle))
                                .iterator())
                        .yield());
    }

    @Override
    public Operation addListener(FileStoreListener listener) {
        return catalog.subscribe(listener);
    }

    @Override
    public void removeListener(FileStoreListener listener) {
        catalog.unsubscribe(listener);
    }

    /**
     * Within the catalog's removal scope, an indexed entry is removed from the backing and then
     * evicted from the catalog, and the two outcomes become the RemovalResult. A missing entry, or
     * a LockAcquisitionException from the scope, gives nothingRemoved rather than an error.
     */
    @Override
    public Promise<RemovalResult> retrieve(StoreKey key) {
        return catalog.withEntryRemoval(key, entry -> entry
                .map(existing -> backing.remove(existing).right(catalog.evict(existing, StoreCatalog.EvictionMode.REMOVE))
                        .map(result -> toRemovalResult(result.left, result.right instanceof com.torronix.enterprise.ratpack.filestore.api.LookupResult.Found, existing)))
                .orElseGet(() -> Promise.value(RemovalResult.nothingRemoved()))
        ).mapError(
                LockAcquisitionException.class,
                lockError -> RemovalResult.nothingRemoved()
        );
    }

    @Override
    public UsedSize getLocks() {
        return usedSizeSnapshotProvider.snapshot();
    }

    @Override
    public Promise<StorageSize> getStorageSize() {
        return backing.measureSize();
    }

    /**
     * Runs the backing's cleanup, which does nothing unless the backing overrides
     * cleanupOperation.
     */
    @Override
    public Operation evict() {
        return backing.cleanupOperation();
    }

    @Override
    public String getName() {
        return backing.describe();
    }

    // ---- Helpers ----

    private Promise<Boolean> existsInBacking(E entry) {
        return backing.contains(entry);
    }

    /**
     * Maps the two flags: both true gives removedFromBoth, backing alone gives removedFromBacking,
     * catalog alone gives removedFromCatalog, and neither gives nothingRemoved.
     */
    private RemovalResult toRemovalResult(boolean backingRemoved, boolean evicted, E existing) {
        if (backingRemoved && evicted) {
            return RemovalResult.removedFromBoth(existing);
        } else if (backingRemoved) {
            return RemovalResult.removedFromBacking(existing);
        } else if (evicted) {
            return RemovalResult.removedFromCatalog(existing);
        } else {
            return RemovalResult.nothingRemoved();
        }
    }
}
