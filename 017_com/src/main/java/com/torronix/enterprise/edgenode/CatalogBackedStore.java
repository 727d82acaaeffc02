/*
 * Serves entry reads and writes by pairing an EntryCatalog, which tracks keys and their entry
 * records, with a BackingStore that holds the content. A read goes through the catalog first and
 * then checks the backing store. If the content has vanished, the stale catalog entry is purged in
 * a background fork; with an ObjectLookup, the missing entry can instead be fetched, written
 * through query and read again. A write spools the submission, stores it in the backing store
 * under the catalog's lock for the key, then records or replaces it in the catalog. The
 * entryStates map makes concurrent loads of one key share a single load.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Function;
import com.google.common.base.Throwables;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.java.storage.StorageSize;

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

/**
 * Decorator of {@link BackingStore} that introduces a {@link FileStoreCatalog} as an intermediate layer.
 */
public final class CatalogBackedStore<E extends StoreEntry> implements EntryStore {

    /**
     * Per-key record shared by concurrent loadEntry calls: the first caller to take the write lock
     * does the load while the state is PENDING, and later lock holders only read the outcome.
     */
    static final class EntryState {
        final ReadWriteAccess lock = ReadWriteAccess.create(Duration.ZERO);

        // the state is updated while holding the write lock and read once it is released;
        // volatile makes the update visible to the reading thread
        enum LoadState {
            PENDING,
            LOADED,
            NOT_LOADED
        }

        private volatile LoadState state;

        EntryState() {
            this.state = LoadState.PENDING;
        }

        boolean isPending() {
            return state == LoadState.PENDING;
        }

        /**
         * Both mark methods return the boolean that loadEntry passes on as its result, so setting
         * the state and producing the answer happen in one expression: true for LOADED, false for
         * NOT_LOADED.
         */
        boolean markLoaded() {
            this.state = LoadState.LOADED;
            return true;
        }

        boolean markNotLoaded() {
            this.state = LoadState.NOT_LOADED;
            return false;
        }

        boolean isLoaded() {
            return state == LoadState.LOADED;
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(CatalogBackedStore.class);

    private final BackingStore<E> backing;
    /**
     * Holds an EntryState only while a load for that key is in progress; loadEntry removes it once
     * the write lock has been released.
     */
    private final Map<StoreKey, EntryState> entryStates = new ConcurrentHashMap<>();
    private final EntryCatalog<E> catalog;
    private final FreeSpaceTracker freeSpaceTracker;
    private final UsedSizeSnapshotProvider usedSizeSnapshotProvider;
    private final EventDispatcher appEventDispatcher;


    public CatalogBackedStore(
            BackingStore<E> backing,
            EntryCatalog<E> catalog,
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
    public Promise<KeyListing> summarize() {
        return catalog.getStatistics();
    }

    @Override
    public Promise<List<StoreKey>> keysExpiredBefore(Instant time) {
        return catalog.findOlderThan(time);
    }

    @Override
    public Promise<List<StoreKey>> keysForEvictionBudget(long offset, int limit) {
        return catalog.findMostRecentlyUsed(offset, limit);
    }

    @Override
    public <T> Promise<T> execute(StoreKey key, ContentReader<T> reader) {
        return getOrLoad(key, reader, null);
    }

    @Override
    public <T> Promise<T> executeWithOption(StoreKey key, ContentReader<T> reader, ObjectLookup loader) {
        return getOrLoad(key, reader, loader);
    }

    /**
     * Carries the reader's result together with a found flag, so a reader that returns null for a
     * found entry is still told apart from a miss.
     */
    static final class LookupResult<T> {
        /**
         * One shared miss instance that empty() casts to the caller's type; this works because its
         * result is null and is not read when found is false.
         */
        private final static LookupResult<Object> EMPTY = new LookupResult<>(null, false);
        final T result;
        final boolean found;

        private LookupResult(T lookupResult, boolean found) {
            this.result = lookupResult;
            this.found = found;
        }

        private static <T> LookupResult<T> found(T lookupResult) {
            return new LookupResult<>(lookupResult, true);
        }

        static <T> LookupResult<T> empty() {
            return Types.cast(EMPTY);
        }
    }

    /**
     * Looks the key up in the catalog and then checks that the backing store still has the
     * content. Only both together count as a hit for the reader; a catalog entry whose content is
     * missing counts as a miss and also starts a background purge. On a miss the reader gets
     * notFound, unless a loader was given, in which case loadAndRead first tries to fetch and
     * store the entry.
     */
    private <T> Promise<T> getOrLoad(StoreKey key, ContentReader<T> reader, ObjectLookup loader) {
        return catalog.withEntry(key, optionalEntry -> optionalEntry
                .map(localEntry -> Promise.flatten(() -> containsInBacking(localEntry)
                        .flatMapIf(
                                exists -> exists,
                                present -> reader.read(StoreLookupResult.found(localEntry)).map(LookupResult::found),
                                exists -> Promise
                                        .value(LookupResult.<T>empty())
                                        .next(ignored -> purgeOnLostRemoval(key))
                        )
                ))
                .orElseGet(() -> Promise.value(LookupResult.empty()))
        ).flatMap(result -> {
            // Example: the catalog has an entry but backing reports false; the result is empty,
            // and with a null loader the reader sees notFound while the purge runs separately.
            if (result.found) {
                return Promise.value(result.result);
            } else if (loader == null) {
                return reader.read(StoreLookupResult.notFound());
            } else {
                return loadAndRead(key, reader, loader);
            }
        });
    }

    /**
     * Used when the catalog has an entry whose backing content is missing; purgeContent checks
     * again under the lock before removing it.
     */
    private void purgeOnLostRemoval(StoreKey storeKey) {
        purge(storeKey, this::purgeContent, "catalog lost removal of key = " + storeKey);
    }

    /**
     * Used when a write failed with an InvalidConfigStateException root cause; both the catalog
     * entry and its backing content are dropped.
     */
    private void purgeOnConflict(StoreKey storeKey) {
        logger.warn("Purging storeKey = {} on catalog conflict", storeKey);
        purge(storeKey, this::purgeCatalogEntry, "catalog conflict for key = " + storeKey);
    }

    /**
     * Deletes backing content only; the catalog is left alone because it rejected this entry by
     * age.
     */
    private void purgeRedundant(E entry) {
        logger.debug("Purging cache key content {} (at location {}) from backing due to redundant store", entry.getKey(), entry.getChecksum());
        purgeBacking(entry, "remove content (redundant) address " + entry.getChecksum());
    }

    /**
     * The content reached backing but closing the submission failed, so the entry never gets into
     * the catalog; its content is deleted in the background.
     */
    private void purgeOnCloseFailure(E entry) {
        logger.debug("Purging cache key content {} (at location {}) from backing due to pre-catalog close failure", entry.getKey(), entry.getChecksum());
        purgeBacking(entry, "remove content (close failure) address " + entry.getChecksum());
    }

    /**
     * The re-check under the catalog lock matters: if the content reappeared after the read saw it
     * missing, the catalog entry is kept.
     */
    private Operation purgeContent(E entry) {
        return containsInBacking(entry).flatOp(exists -> {
            if (exists) {
                return Operation.noop();
            }
            return catalog.removeEntry(entry, EntryCatalog.RemovalMode.PURGE).operation();
        });
    }

    /**
     * Removes the catalog entry first, then deletes the backing content whatever the removal's
     * outcome was.
     */
    private Operation purgeCatalogEntry(E entry) {
        return catalog.removeEntry(entry, EntryCatalog.RemovalMode.PURGE).flatOp(evicted -> backing
                .delete(entry)
                .operation()
        );
    }

    /**
     * Runs the purge as a forked task named taskName, so the request that triggered it does not
     * wait. The catalog lock for the key is held while purge runs, and a key with no catalog entry
     * is a no-op.
     */
    private void purge(StoreKey storeKey, Function<E, Operation> purge, String taskName) {
        Forks.fork(CatalogBackedStore.class, taskName)
                .start(catalog
                        .withLockedEntry(storeKey, entryOption -> entryOption
                                .map(purge)
                                .orElseGet(Operation::noop)
                                .promise()
                        )
                        .operation()
                );
    }

    /**
     * Forked backing delete that takes no catalog lock.
     */
    private void purgeBacking(E readableStoreEntry, String taskName) {
        Forks.fork(CatalogBackedStore.class, taskName).start(backing.delete(readableStoreEntry).operation());
    }

    /**
     * When freeSpaceTracker reports no space, or the lookup says the key is not loadable, the
     * reader gets notFound and nothing is written.
     */
    private <T> Promise<T> loadAndRead(StoreKey key, ContentReader<T> reader, ObjectLookup loader) throws Exception {
        if (!freeSpaceTracker.isAvailable()) {
            return reader.read(StoreLookupResult.notFound());
        } else {
            return loader.lookup(key).flatMap(loadResult -> {
                if (!loadResult.isLoadable()) {
                    return reader.read(StoreLookupResult.notFound());
                } else {
                    return loadEntry(key, reader, loadResult);
                }
            });
        }
    }

    private <T> Promise<T> loadEntry(StoreKey key, ContentReader<T> reader, LoadResult loaderLookupResult) {
        // Concurrent loads of one key get the same EntryState, so they queue on its write lock.
        final var entryState = entryStates.computeIfAbsent(key, unused -> new EntryState());
        return entryState.lock.write(Promise.flatten(() -> {
            // Only the first lock holder sees PENDING and does the work; each later holder skips
            // straight to reading isLoaded. If the catalog already has the key, the entry counts
            // as loaded and the loader is not called.
            if (entryState.isPending()) {
                return catalog.contains(key).flatMapIf(
                        // exists
                        exists -> exists,
                        exists -> Promise.value(entryState.markLoaded()),
                        // doesn't exist
                        exists -> {
                            // Writes the fetched object through query: a Conflicted result marks
                            // it not loaded, and any other result marks it loaded. An absent
                            // loader, or any error, is reported as not loaded, so a failing loader
                            // becomes a miss rather than an error.
                            return loaderLookupResult
                                    .getLoader()
                                    .flatMap(optionalObjectLoader -> {
                                                if (optionalObjectLoader.isPresent()) {
                                                    return query(optionalObjectLoader.get())
                                                            .map(writeResult -> switch (writeResult) {
                                                                case StoreWriteResult.Conflicted conflicted -> entryState.markNotLoaded();
                                                                default -> entryState.markLoaded();
                                                            });
                                                } else {
                                                    return Promise.value(entryState.markNotLoaded());
                                                }
                                            }
                                    )
                                    .mapError(e -> {
                                        logger.warn("Loading storeKey = {} failed, reporting it as not found", key, e);
                                        return entryState.markNotLoaded();
                                    });
                        }
                );
            }
            return Promise.value(entryState.isLoaded());
        }))
                .flatMap(loaded -> {
                    // the write lock has been released, so the state entry can be discarded
                    entryStates.remove(key, entryState);
                    // The removal uses remove(key, entryState), so a newer EntryState put in after
                    // this one is left alone. A loaded entry is read through execute, which
                    // repeats the catalog and backing checks without a loader; a write marked
                    // loaded that never reached the catalog therefore still yields notFound.
                    if (loaded) {
                        return execute(key, reader);
                    } else {
                        return reader.read(StoreLookupResult.notFound());
                    }
                });
    }

    @Override
    public Promise<StoreWriteResult> query(EntryHandle storeSubmission) {
        // Without free space the write fails up front, before the submission is checked or opened.
        if (!freeSpaceTracker.isAvailable()) {
            return Promise.value(StoreWriteResult.failed());
        }
        storeSubmission.checkUpdatable();
        // A key already in the catalog is rewritten only if the submission asks for an update;
        // otherwise writeEntry releases the submission's stream and reports skipped. A new key
        // goes straight to replaceEntry.
        return catalog.contains(storeSubmission.getKey()).flatMapIf(
                // exists
                exists -> exists,
                exists -> writeEntry(storeSubmission),
                // doesn't exist
                exists -> replaceEntry(storeSubmission)
        );
    }

    private Promise<StoreWriteResult> writeEntry(EntryHandle storeSubmission) {
        if (storeSubmission.isUpdatable()) {
            return replaceEntry(storeSubmission);
        } else {
            return storeSubmission.delete().map(StoreWriteResult::skipped);
        }
    }

    private Promise<StoreWriteResult> replaceEntry(EntryHandle storeSubmission) {
        StoreKey key = storeSubmission.getKey();
        boolean updatable = storeSubmission.isUpdatable();
        // The submission is spooled before the catalog lock is taken, and the lock then covers
        // both storing and cataloguing. The trailing close runs after the locked step finishes;
        // for a WrittenFile it deletes whatever the backing store did not move away.
        return storeSubmission
                .openContent()
                .flatMap(entryContent -> catalog.withLockedEntry(key, maybeEntry -> Promise.flatten(() ->
                                maybeEntry
                                        .map(ignored -> updatable ? null : Promise.value(StoreWriteResult.skipped()))
                                        .orElseGet(() -> {
                                    // Mapping a present entry to null empties the Optional, so
                                    // orElseGet runs both for a new key and for an updatable
                                    // existing one. Only a present entry with no update requested
                                    // short-circuits to skipped. existing is therefore true
                                    // exactly in the replace case.
                                    final var existing = updatable && maybeEntry.isPresent();
                                    // backing.read yields the stored entry, and the content is
                                    // then closed; if that close fails, the just-stored content is
                                    // deleted and the error is passed on. A replacement updates
                                    // the catalog entry and reports write with true; otherwise
                                    // removeStaleEntry asks the catalog to check the new entry.
                                    return backing
                                            .read(key, entryContent)
                                            .flatMap(readableEntry -> entryContent
                                                    .close()
                                                    .flatMap(() -> Promise.value(readableEntry))
                                                    .flatMapError(Throwable.class, error -> {
                                                        purgeOnCloseFailure(readableEntry);
                                                        return Promise.error(error);
                                                    })
                                            )
                                            .flatMapIf(ignored -> existing,
                                                    success -> catalog
                                                            .replaceEntry(success, maybeEntry.get())
                                                            .map(() -> StoreWriteResult.write(success, true)),
                                                    this::removeStaleEntry
                                            )
                                            .mapError(CatalogBackedStore::isStoreFailure, error -> {
                                                // An error rooted in InvalidConfigStateException is
                                                // treated as a catalog conflict: the key is purged
                                                // in the background and the write is reported as
                                                // skipped. A WrappedStoreException instead
                                                // dispatches an event and maps to a failed result.
                                                purgeOnConflict(key);
                                                return StoreWriteResult.skipped();
                                            })
                                            .flatMapError(WrappedStoreException.class, error -> appEventDispatcher.dispatch(new DispatchEvent()).map(StoreWriteResult::failed));
                        }))).close(() -> entryContent.close().then())
                );

    }

    /**
     * Maps the catalog's checkEntry answer to a result. AgeRejection deletes the just-written
     * content in the background and reports skipped; SizeRejection keeps the content and reports
     * write with false.
     */
    private Promise<StoreWriteResult> removeStaleEntry(E readableEntry) {
        return catalog
                .checkEntry(readableEntry)
                .next(rejectionReason -> {
                    if (rejectionReason instanceof EntryRejection.AgeRejection) {
                        purgeRedundant(readableEntry);
                    }
                })
                .map(rejectionReason -> switch (rejectionReason) {
                    case EntryRejection.SizeRejection sizeRejection ->
                            StoreWriteResult.write(readableEntry, false);
                    case EntryRejection.AgeRejection ageRejection -> StoreWriteResult.skipped();
                });
    }

    /**
     * Looks through every wrapper to the root cause, so an InvalidConfigStateException nested
     * inside other exceptions still counts.
     */
    private static boolean isStoreFailure(Throwable t) {
        return Throwables.getRootCause(t) instanceof InvalidConfigStateException;
    }

    @Override
    public Promise<List<EntryRecord>> listWithThrottle(CacheCriteria criteria, Throttle maxConcurrency, CancellationToken2 token) {
        // Each key becomes a promise built only when the batch runs it, so a cancellation seen at
        // that moment yields a cancelled record instead of a call to get. throttled limits the
        // number of get calls running at once to maxConcurrency, and yield gathers the records in
        // key order.
        return catalog.evict(criteria).flatMap(keys ->
                ParallelBatch.of((Iterable<Promise<EntryRecord>>) () -> keys
                                .stream()
                                .map(key -> Promise.flatten(() -> token
                                        .isCancelled() ? Promise.value(EntryRecord.cancelled()) : get(key))
                                )
                                .map(promise -> promise.throttled(maxConcurrency))
                                .iterator()
                )
                        .yield()
        );
    }

    @Override
    public Operation register2(StoreListener listener) {
        return catalog.purge(listener);
    }

    @Override
    public void unregister(StoreListener listener) {
        catalog.invalidate(listener);
    }

    @Override
    public Promise<EntryRecord> get(StoreKey key) {
        // Deletes the backing content and then removes the catalog entry, both inside withNewEntry
        // for the key. A missing catalog entry, or a failure to get the lock, yields notRemoved
        // rather than an error.
        return catalog.withNewEntry(key, optionalEntry -> optionalEntry
                .map(entry -> backing
                        .delete(entry)
                        .right(catalog.removeEntry(entry, EntryCatalog.RemovalMode.REMOVE))
                        .map(pair -> combineRemoval(pair.left, pair.right instanceof EvictionOutcome.Evicted, entry))
                )
                .orElseGet(() -> Promise.value(EntryRecord.notRemoved()))
        ).mapError(LockAcquisitionException.class, lockFailure -> EntryRecord.notRemoved());
    }

    @Override
    public UsedSizeSnapshot config() {
        return usedSizeSnapshotProvider.snapshot();
    }

    @Override
    public Promise<StorageSize> storageSize() {
        return backing.getSize();
    }

    @Override
    public Operation clear() {
        return backing.cleanup();
    }

    @Override
    public String name() {
        return backing.getDescription();
    }

    /**
     * Everywhere in this class, the boolean from backing.evict is used as whether the entry's
     * content is present.
     */
    private Promise<Boolean> containsInBacking(E entry) {
        return backing.evict(entry);
    }

    private EntryRecord combineRemoval(
            boolean removedFromBacking,
            boolean removedFromCatalog,
            E removedEntryMaybe
    ) {
        // Example: the backing delete returned true but the catalog removal was not Evicted, which
        // gives removedFromBackingOnly.
        if (removedFromBacking && removedFromCatalog) {
            return EntryRecord.removed(removedEntryMaybe);
        } else if (removedFromBacking) {
            return EntryRecord.removedFromBackingOnly(removedEntryMaybe);
        } else if (removedFromCatalog) {
            return EntryRecord.removedFromCatalogOnly(removedEntryMaybe);
        } else {
            return EntryRecord.notRemoved();
        }
    }

}
