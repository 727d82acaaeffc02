/*
 * Keeps the entry catalog over a CatalogDao while holding in-memory totals of entry count and byte
 * size, plus a change sequence. It tells registered listeners about stores, accesses, misses,
 * purges and evictions. Totals are seeded from the database on service start. After that they
 * change only once an insert, update or delete succeeds, so sizeSnapshot reads memory rather than
 * querying. KeyedLocks is given loadEntry to fetch entries by key, so its loads also report an
 * access or a miss. The sequence is appended to the instance id to tag snapshots.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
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
 * {@link EntryCatalog} backed by a {@link CatalogDao} that keeps running totals of entry count and size
 * and notifies registered listeners of catalog changes.
 */
@Singleton
public class FileStoreCatalog implements EntryCatalog<StoreEntry>, ServiceLifecycle, ServiceDependencies {
    private static final Logger LOG = LoggerFactory.getLogger(FileStoreCatalog.class);

    private final String instanceId;
    private final CatalogDao catalogDao;
    private final KeyedLocks<StoreEntry> keyedLocks;
    /**
     * Each successful put, update and delete bumps this. Only its current value is used, as the
     * suffix of snapshot ids.
     */
    private final AtomicLong sequence = new AtomicLong();
    /**
     * LongAdder keeps concurrent adds cheap, but sum() gives a moment's total, not a locked read.
     */
    private final LongAdder totalSize = new LongAdder();
    private final LongAdder entryCount = new LongAdder();
    private final ListenerRegistry listeners = new ListenerRegistry(this);

    /**
     * Only withEntryLockTimeout uses this; the other two lock methods pass no timeout.
     */
    private final Duration lockTimeout;

    @Inject
    public FileStoreCatalog(CatalogDao catalogDao, CatalogLockConfig catalogLockConfig, Clock clock) {
        this.instanceId = Environment.current().getInstanceId();
        this.catalogDao = catalogDao;
        this.lockTimeout = catalogLockConfig.getLockTimeout();
        this.keyedLocks = new KeyedLocks<>(clock, this::loadEntry);
    }

    @Override
    public void define(ServiceDependenciesSpec deps) throws Exception {
        // CatalogService depends on this catalog, so the catalog starts before it.
        deps.dependsOn(CatalogService.class, FileStoreCatalog.class);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // then() subscribes the lazy promise so the counts actually load. onStart returns without
        // awaiting them.
        loadTotals().then();
    }

    /**
     * The DAO count and size are added onto adders that start at zero. Stored counts of 12 entries
     * and 3000 bytes give 12 and 3000; pair.left holds the count and pair.right the size.
     */
    private Operation loadTotals() {
        return catalogDao.countEntries()
            .right(catalogDao.totalSize())
            .next(pair -> {
                totalSize.add(pair.right);
                entryCount.add(pair.left);
            }).operation();
    }

    @Override
    public CatalogSizeSnapshot sizeSnapshot() {
        // The two sums are read one after the other, so under concurrent changes the count and
        // size may not come from one single moment.
        return CatalogSizeSnapshot.of(entryCount.sum(), totalSize.sum());
    }

    @Override
    public Promise<Boolean> contains(StoreKey key) {
        return catalogDao.contains(key);
    }

    @Override
    public Promise<PutResult> put(StoreEntry entry) {
        // Totals and sequence change, and listeners hear of the store, only after the insert
        // succeeds.
        return catalogDao.insert(entry).next(r -> {
            totalSize.add(entry.getSize());
            entryCount.increment();
            incrementSequence();
            notifyStored(entry);
        });
    }

    @Override
    public Operation update(StoreEntry updated, StoreEntry original) {
        return catalogDao.update(updated)
            .next(() -> {
                // Only the size moves, by the difference: an original of 100 bytes updated to 150
                // adds 50. The count stays the same and no listener is told.
                totalSize.add(updated.getSize() - original.getSize());
                incrementSequence();
            });
    }

    @Override
    public Promise<CatalogSnapshot> snapshot() {
        // The id is instanceId followed by the decimal sequence, read after the keys arrive. For
        // example, id abc with sequence 7 gives abc7.
        return catalogDao.getAllKeys().map(it -> new CatalogSnapshot(it, instanceIdWithSequence()));
    }

    @Override
    public <R> Promise<R> withEntryLock(StoreKey key, Function<Optional<StoreEntry>, Promise<R>> operation) {
        return keyedLocks.withLock(key, operation);
    }

    @Override
    public <R> Promise<R> withSharedEntryLock(StoreKey key, Function<Optional<StoreEntry>, Promise<R>> operation) {
        return keyedLocks.withSharedLock(key, operation);
    }

    @Override
    public <R> Promise<R> withEntryLockTimeout(StoreKey key, Function<Optional<StoreEntry>, Promise<R>> operation) throws EdgeNodeException {
        return keyedLocks.withLock(key, lockTimeout, operation);
    }

    @Override
    public Operation addListener(StoreEntryListener listener) {
        return listeners.register(listener);
    }

    @Override
    public void removeListener(StoreEntryListener listener) {
        listeners.unregister(listener);
    }

    @Override
    public long activeLockCount() {
        return keyedLocks.lockCount();
    }

    @Override
    public Promise<CacheState> delete(StoreEntry entry, EntryCatalog.DeleteOperation deleteOperation) {
        // Totals and listeners change only after the DAO delete succeeds. PURGE reports onPurged,
        // and REMOVE reports onEvicted with the CacheState the delete returned. A value matching
        // neither case changes nothing.
        return catalogDao.delete(entry.getStoreKey()).nextOp(cacheState ->
            Operation.of(() -> {
                switch (deleteOperation) {
                    case PURGE:
                        purgeEntry(entry);
                        break;
                    case REMOVE:
                        evictEntry(entry, cacheState);
                        break;
                }
            }));
    }

    @Override
    public Promise<List<StoreKey>> findEvictionCandidates(CacheLimit cacheLimit) {
        // A null filter keeps every key. The filter runs on what the DAO returns, so the list can
        // be shorter than maxEntries: 10 candidates with 4 rejected leaves 6.
        Predicate<StoreKey> filter = Optional.ofNullable(cacheLimit.getFilter()).orElseGet(Predicates::alwaysTrue);
        return catalogDao.findEvictionCandidates(cacheLimit.getMaxEntries(), cacheLimit.getEntriesSizeHint())
            .map(it -> it.stream().filter(filter).collect(Collectors.toList()));
    }

    @Override
    public Promise<List<StoreKey>> listKeys(long afterId, int limit) {
        return catalogDao.listKeys(afterId, limit);
    }

    @Override
    public Promise<List<StoreKey>> findExpired(Instant createdBefore) {
        return catalogDao.findExpired(createdBefore);
    }

    @Override
    public Promise<Set<StoreKey>> findByPrefix(String entriesKeyPrefix) {
        return catalogDao.findByPrefix(entriesKeyPrefix);
    }

    @Override
    public Promise<List<SizedEntry>> getEntries(Collection<StoreKey> storeKeys) {
        return catalogDao.getEntries(storeKeys);
    }

    @Override
    public Promise<Set<Integer>> findIds() {
        return catalogDao.findIds();
    }

    @Override
    public Promise<Optional<Instant>> probe(Duration timeout) {
        return catalogDao.probe(timeout);
    }

    private Promise<Optional<StoreEntry>> loadEntry(StoreKey key) {
        // wiretap observes the result without changing it. A failed lookup reaches the caller with
        // no listener notified.
        return catalogDao.find(key).wiretap(r -> {
            if (r.isSuccess()) {
                r.getValue().ifPresentOrElse(this::notifyAccessed, () -> this.notifyMiss(key));
            }
        });
    }

    private String instanceIdWithSequence() {
        return instanceId.concat(Long.toString(sequence.get()));
    }

    private void purgeEntry(StoreEntry entry) {
        this.removeTotals(entry);
        listeners.notifyListeners(l -> l.onPurged(entry),
            (l, e) -> LOG.error("Failed to notify listener {} of purge of {}", l, entry, e));
    }

    /**
     * Purge and eviction share these steps: the sequence goes up, the size drops by the entry's
     * size and the count drops by one.
     */
    private void removeTotals(StoreEntry entry) {
        incrementSequence();
        totalSize.add(-entry.getSize());
        entryCount.decrement();
    }

    private void evictEntry(StoreEntry entry, CacheState deletedFromCatalogResult) {
        this.removeTotals(entry);
        listeners.notifyListeners(l -> l.onEvicted(entry, deletedFromCatalogResult),
            (l, e) -> LOG.error("Failed to notify listener {} of eviction of {}", l, entry, e));
    }

    private void notifyStored(StoreEntry entry) {
        // onStored takes a SizedEntry, so the entry is cast. If the cast fails, the registry
        // catches the exception for that listener and logs it.
        listeners.notifyListeners(l -> l.onStored((SizedEntry) entry),
            (l, e) -> LOG.error("Failed to notify listener {} of store of {}", l, entry, e));
    }

    private void notifyAccessed(StoreEntry entry) {
        // Access failures log at warn, while every other notice logs at error.
        listeners.notifyListeners(l -> l.onAccessed(entry),
            (l, e) -> LOG.warn("Failed to notify listener {} of access of {}", l, entry, e));
    }

    private void notifyMiss(StoreKey key) {
        listeners.notifyListeners(l -> l.onMiss(key),
            (l, e) -> LOG.error("Failed to notify listener {} of miss for {}", l, key, e));
    }

    private void incrementSequence() {
        sequence.incrementAndGet();
    }
}
