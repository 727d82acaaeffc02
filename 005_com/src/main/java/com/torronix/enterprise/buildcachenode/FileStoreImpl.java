/*
 * Keeps the catalog's entry count and byte total in memory, restored once at start and then moved
 * after each successful catalog put, update and delete, while most queries pass straight to the
 * catalog. Per-key access goes through a KeyLockedCache whose loader reads the catalog and tells
 * listeners of each hit or miss. A modification counter grows with each put, update and delete and
 * becomes the suffix of the id handed out with key batches. All listener notifications go through
 * one registry, each with a logging callback for listener failures.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.base.Predicates;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.CatalogSummary;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.KeyLockedCache;
import com.torronix.enterprise.ratpack.filestore.api.LockAcquisitionException;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.service.StartEvent;

/**
 * Catalog-backed store of {@link FileStoreContent} entries. Keeps running totals of the entry count and the
 * total size, runs per-key work under the locks of a {@link KeyLockedCache}, and notifies registered
 * {@link FileStoreListener}s of stores, accesses, misses, evictions and purges.
 */
@Singleton
public class FileStoreImpl implements CacheService, StoreCatalog<FileStoreContent>, ServiceDependencies {

    private static final Logger LOG = LoggerFactory.getLogger(FileStoreImpl.class);

    /**
     * Read once when the instance is built; it prefixes every id that nextId returns.
     */
    private final String idPrefix = NodeSettings.instance().idPrefix();

    /**
     * Tracks the number of modifications within the life of the process..
     */
    private final AtomicLong sequence = new AtomicLong();

    /**
     * Running totals seeded by restoreTotals and then moved by classify, replace and untrack;
     * index reads their sums without a catalog query.
     */
    private final LongAdder totalSize = new LongAdder();
    private final LongAdder entryCount = new LongAdder();

    private final ListenerRegistry listeners = new ListenerRegistry(this);

    private final StoreCatalog2 catalog;
    private final KeyLockedCache<FileStoreContent> keyedLocks;
    /**
     * Wait limit passed to writeOverriding when a key is locked for removal.
     */
    private final Duration lockTimeout;

    @Inject
    public FileStoreImpl(
            StoreCatalog2 catalogDao,
            CatalogLockConfig lockConfig,
            Clock clock
            ) {
        this.catalog = catalogDao;
        this.lockTimeout = lockConfig.getLockTimeout();
        // Entries the lock cache needs are fetched through loadEntry, so each successful load also
        // notifies listeners of an access or a miss.
        this.keyedLocks = new KeyLockedCache<>(clock, this::loadEntry);
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // Declares that services of type FileStoreLifecycle depend on this service, so Ratpack
        // starts them after it.
        spec.dependsOn(FileStoreLifecycle.class, FileStoreImpl.class);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // Ratpack promises are lazy, so then() is what makes the totals actually get read.
        restoreTotals().then();
    }

    private Operation restoreTotals() {
        // right() pairs the count (left) with the size (right); both are added to the adders
        // rather than assigned, so the totals are right only if this runs once on zeroed adders.
        return catalog.entryCount()
                .right(catalog.totalSize())
                .next(pair -> {
                    totalSize.add(pair.right);
                    entryCount.add(pair.left);
                })
                .operation();
    }

    @Override
    public CatalogSummary index() {
        // Before restoreTotals completes, this reflects only the changes made since the process
        // started.
        return CatalogSummary.of(entryCount.sum(), totalSize.sum());
    }

    @Override
    public Promise<Boolean> exists(StoreKey storeKey) {
        return catalog.exists(storeKey);
    }

    @Override
    public Promise<LookupResult> classify(FileStoreContent entry) {
        // Totals are raised and listeners are told only after the catalog write succeeds.
        return catalog.putEntry(entry).next(result -> {
            // The put result is not inspected, so any successful put adds one entry and its full
            // size.
            totalSize.add(entry.getSize());
            entryCount.increment();
            bumpSequence();
            notifyStored(entry);
        });
    }

    @Override
    public Operation replace(FileStoreContent entry, FileStoreContent oldEntry) {
        return catalog.updateEntry(entry).next(() -> {
                    // Only the size difference is applied and the count stays, e.g. an old size of
                    // 100 and a new size of 150 add 50; no listener is notified.
                    this.totalSize.add(entry.getSize() - oldEntry.getSize());
                    bumpSequence();
                });
    }

    @Override
    public Promise<KeyBatch> stats() {
        // The id is taken after the key list arrives, so it reflects modifications counted up to
        // that moment.
        return catalog.listKeys().map(list -> new KeyBatch(list, nextId()));
    }

    @Override
    public <R> Promise<R> withEntry(StoreKey key, Function<Optional<FileStoreContent>, Promise<R>> work) {
        // Uses the read side of the key-locked cache; withEntryLocked uses the write side and
        // withEntryRemoval the overriding write with lockTimeout.
        return keyedLocks.read(key, work);
    }

    @Override
    public <R> Promise<R> withEntryLocked(StoreKey key, Function<Optional<FileStoreContent>, Promise<R>> work) {
        return keyedLocks.write(key, work);
    }

    @Override
    public <R> Promise<R> withEntryRemoval(StoreKey key, Function<Optional<FileStoreContent>, Promise<R>> work) throws LockAcquisitionException {
        return keyedLocks.writeOverriding(key, lockTimeout, work);
    }

    @Override
    public Operation subscribe(FileStoreListener listener) {
        return listeners.register(listener);
    }

    @Override
    public void unsubscribe(FileStoreListener listener) {
        listeners.unregister(listener);
    }

    @Override
    public long size() {
        // Reports the lock cache's size, not the catalog count held in entryCount.
        return keyedLocks.size();
    }

    @Override
    public Promise<com.torronix.enterprise.ratpack.filestore.api.LookupResult> evict(FileStoreContent entry, EvictionMode deleteOperation) {
        // Totals and listeners change only after the catalog delete completes; the delete result
        // reaches listeners only in REMOVE mode.
        return catalog.deleteKey(entry.getKey()).nextOp(deleteResult ->
            Operation.of(() -> {
                switch (deleteOperation) {
                    case PURGE:
                        purgeEntry(entry);
                        break;
                    case REMOVE:
                        evictEntry(entry, deleteResult);
                        break;
                    // Any other mode still deletes from the catalog but leaves the totals and
                    // listeners untouched.
                    default:
                        break;
                }
            })
        );
    }

    @Override
    public Promise<List<StoreKey>> find(PruneCriteria criteria) {
        // A null filter admits every key.
        Predicate<? super StoreKey> predicate = Optional.ofNullable(criteria.filter())
                .orElseGet(Predicates::alwaysTrue);
        // The predicate runs after the catalog applies its limits, so the result can be shorter
        // than maxEntries, e.g. 10 listed keys of which 3 pass give 3.
        return catalog.listKeysLimited(criteria.maxEntries(), criteria.entriesSizeHint())
                .map(list -> list.stream().filter(predicate).collect(Collectors.toList()));
    }

    @Override
    public Promise<List<StoreKey>> page(long offset, int limit) {
        return catalog.listKeysPage(offset, limit);
    }

    @Override
    public Promise<List<StoreKey>> listOlderThan(Instant time) {
        return catalog.listKeysExpiredBefore(time);
    }

    @Override
    public Promise<Set<StoreKey>> keysFor(String entriesKeyPrefix) {
        return catalog.listKeysWithPrefix(entriesKeyPrefix);
    }

    @Override
    public Promise<Set<Integer>> partitions() {
        return catalog.listBuckets();
    }

    private Promise<Optional<FileStoreContent>> loadEntry(StoreKey key) {
        // wiretap observes the outcome without altering it; a failed lookup notifies nobody and
        // its error still reaches the caller.
        return catalog.findEntry(key).wiretap(result -> {
            if (result.isSuccess()) {
                result.getValue().ifPresentOrElse(
                        this::notifyAccessed,
                        () -> notifyMiss(key)
                );
            }
        });
    }

    private String nextId() {
        // Reads the counter without raising it, e.g. a prefix of "n-" and a count of 42 give
        // "n-42"; two calls with no modification between them return the same id.
        return idPrefix.concat(Long.toString(sequence.get()));
    }

    private void purgeEntry(FileStoreContent entry) {
        // Purges report onEntryEvicted, while evictions report onEntryLookup with the delete
        // result; both first lower the totals through untrack.
        untrack(entry);
        listeners.notifyListeners(
                listener -> listener.onEntryEvicted(entry),
                (listener, failure) -> LOG.error("Failed to notify listener {} of purge of {}", listener, entry, failure)
        );
    }

    private void untrack(FileStoreContent entry) {
        // Reverses what classify and replace added, e.g. removing a 100-byte entry lowers
        // totalSize by 100 and entryCount by 1; the entry passed in must carry the size last
        // counted, or the total drifts.
        bumpSequence();
        totalSize.add(-entry.getSize());
        entryCount.decrement();
    }

    private void evictEntry(FileStoreContent entry, com.torronix.enterprise.ratpack.filestore.api.LookupResult deletedFromCatalogResult) {
        untrack(entry);
        listeners.notifyListeners(
                listener -> listener.onEntryLookup(entry, deletedFromCatalogResult),
                (listener, failure) -> LOG.error("Failed to notify listener {} of eviction of {}", listener, entry, failure)
        );
    }

    private void notifyStored(FileStoreContent entry) {
        listeners.notifyListeners(
                listener -> listener.onEntryStored(entry),
                (listener, failure) -> LOG.error("Failed to notify listener {} of store of {}", listener, entry, failure)
        );
    }

    private void notifyAccessed(FileStoreContent entry) {
        // Called for each entry loadEntry finds; failures here log at warn, while the other
        // notifications log at error.
        listeners.notifyListeners(
                listener -> listener.onEntryRemoved(entry),
                (listener, failure) -> LOG.warn("Failed to notify listener {} of access of {}", listener, entry, failure)
        );
    }

    private void notifyMiss(StoreKey storeKey) {
        // Called when loadEntry's catalog lookup succeeds but holds no entry.
        listeners.notifyListeners(
                listener -> listener.onKeyDeleted(storeKey),
                (listener, failure) -> LOG.error("Failed to notify listener {} of miss for {}", listener, storeKey, failure)
        );
    }

    private void bumpSequence() {
        // Counts each tracked modification; only nextId reads it.
        sequence.incrementAndGet();
    }

}
