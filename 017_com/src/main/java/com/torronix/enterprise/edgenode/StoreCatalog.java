/*
 * Catalog of stored entries built on a CatalogDao. It keeps in-memory counts of entries and total
 * content size, a change sequence, per-key locks and a listener registry. The counters are seeded
 * from the DAO when the service starts and then adjusted after each successful store, replace or
 * removal, and each of these also bumps the sequence. The key locks load entries through
 * loadEntry, which tells listeners of hits and misses. Key listings carry a token built from the
 * instance id and the sequence, so the token changes once the catalog records a change.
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

@Singleton
public class StoreCatalog implements EntryCatalog<StoreEntry>, TrackerService, ServiceDependencies {

    private static final Logger log = LoggerFactory.getLogger(StoreCatalog.class);

    /**
     * Random for each instance, so tokens from two catalog instances differ even when their
     * sequences are equal.
     */
    private final String instanceId = UniqueId.generateSecure().getValue();
    /**
     * Bumped by every recorded change and read without locking when a token is built.
     */
    private final AtomicLong sequence = new AtomicLong();
    private final LongAdder totalSize = new LongAdder();
    /**
     * Both counters start at zero and are adjusted in place, and they are not reloaded after
     * start.
     */
    private final LongAdder entryCount = new LongAdder();
    /**
     * Passing this lets an enabled listener be handed the getStatistics listing when it registers.
     */
    private final AccessTimeListenerRegistry listeners = new AccessTimeListenerRegistry(this);
    private final CatalogDao catalogDao;
    private final KeyLockRegistry<StoreEntry> keyedLocks;
    private final Duration lockTimeout;

    @Inject
    public StoreCatalog(CatalogDao catalogDao, CatalogLockConfig lockConfig, Clock clock) {
        this.catalogDao = catalogDao;
        this.lockTimeout = lockConfig.getLockTimeout();
        // The lock registry fetches entries through loadEntry, so using the locks drives the hit
        // and miss notifications.
        this.keyedLocks = new KeyLockRegistry<>(clock, this::loadEntry);
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // MaintenanceService instances depend on this catalog, so they start after it.
        spec.dependsOn(MaintenanceService.class, StoreCatalog.class);
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        restoreStatistics()
                .then();
    }

    private Operation restoreStatistics() {
        return catalogDao.getEntryCount()
                .right(catalogDao.getTotalSize())
                .next(pair -> {
                    // Adding to the zeroed adders seeds them: a DAO count of 3 entries and 1200
                    // bytes leaves entryCount at 3 and totalSize at 1200.
                    this.totalSize.add(pair.right);
                    this.entryCount.add(pair.left);
                })
                .operation();
    }

    @Override
    public CatalogSizeSnapshot getPolicy() {
        // The two sums are read separately, so a snapshot taken during an update may include one
        // counter's change and not the other's.
        return CatalogSizeSnapshot.of(entryCount.sum(), totalSize.sum());
    }

    @Override
    public Promise<Boolean> contains(StoreKey storeKey) {
        return catalogDao.containsKey(storeKey);
    }

    /**
     * Adds the provided entry to the catalog and notifies the listeners of the store.
     *
     * @param entry the incoming entry
     * @return a promise of the catalog's result
     */
    @Override
    public Promise<EntryRejection> checkEntry(StoreEntry entry) {
        // Counters and the sequence change, and listeners hear of the store, only after the DAO
        // store succeeds.
        return catalogDao.storeEntry(entry)
                .next(result -> {
                    // A 500-byte entry raises totalSize by 500 and entryCount by one; a failed DAO
                    // store skips this block.
                    totalSize.add(entry.getContentLength());
                    entryCount.increment();
                    incrementSequence();
                    notifyStored(entry);
                });
    }

    @Override
    public Operation replaceEntry(StoreEntry entry, StoreEntry oldEntry) {
        return catalogDao.deleteEntry(entry)
                .next(() -> {
                    // Only the size difference is applied and the count stays the same: replacing
                    // a 100-byte entry with a 300-byte one adds 200.
                    this.totalSize.add(entry.getContentLength() - oldEntry.getContentLength());
                    incrementSequence();
                });
    }

    @Override
    public Promise<KeyListing> getStatistics() {
        // The token is built when the key list arrives, so it reflects the sequence at that
        // moment.
        return catalogDao.listKeys()
                .map(list -> new KeyListing(list, newToken()));
    }

    @Override
    public <R> Promise<R> withEntry(StoreKey key, Function<Optional<StoreEntry>, Promise<R>> work) {
        return keyedLocks.read2(key, work);
    }

    @Override
    public <R> Promise<R> withLockedEntry(StoreKey key, Function<Optional<StoreEntry>, Promise<R>> work) {
        return keyedLocks.write2(key, work);
    }

    @Override
    public <R> Promise<R> withNewEntry(StoreKey key, Function<Optional<StoreEntry>, Promise<R>> work) throws LockAcquisitionException {
        // Only this lock path uses the configured lock timeout and declares
        // LockAcquisitionException.
        return keyedLocks.writeOverriding(key, lockTimeout, work);
    }

    @Override
    public Operation purge(StoreListener listener) {
        return listeners.addListener(listener);
    }

    @Override
    public void invalidate(StoreListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public long getSize() {
        // Counts the keys tracked by the lock registry, not entryCount.
        return keyedLocks.size();
    }

    @Override
    public Promise<EvictionOutcome> removeEntry(StoreEntry entry, RemovalMode deleteOperation) {
        // The DAO outcome is read first, and the returned promise yields it in either mode. A mode
        // other than PURGE or REMOVE changes no counter and notifies no listener.
        return catalogDao.readEntry(entry.getKey())
                .nextOp(outcome -> Operation.of(() -> {
                    switch (deleteOperation) {
                        case PURGE:
                            purgeEntry(entry);
                            break;
                        case REMOVE:
                            evictEntry(entry, outcome);
                            break;
                    }
                }));
    }

    @Override
    public Promise<List<StoreKey>> evict(CacheCriteria criteria) {
        // A null filter becomes accept-all, so criteria without a filter keep every candidate.
        Predicate<StoreKey> predicate = Optional.ofNullable((Predicate<StoreKey>) criteria.getFilter()).orElseGet(Predicates::alwaysTrue);
        // Filtering runs after the DAO has applied maxEntries, so the result can be shorter than
        // that limit.
        return catalogDao.findEvictionCandidates(criteria.getMaxEntries(), criteria.getEntriesSizeHint())
                .map(list -> list.stream()
                        .filter(predicate)
                        .collect(Collectors.toList()));
    }

    @Override
    public Promise<List<StoreKey>> findMostRecentlyUsed(long offset, int limit) {
        return catalogDao.listKeysPage(offset, limit);
    }

    @Override
    public Promise<List<StoreKey>> findOlderThan(Instant time) {
        return catalogDao.findExpiredKeys(time);
    }

    @Override
    public Promise<Set<StoreKey>> listKeys(String entriesKeyPrefix) {
        return catalogDao.findKeysByPrefix(entriesKeyPrefix);
    }

    @Override
    public Promise<List<KeyedEntry>> loadAll(Collection<StoreKey> keys) {
        return catalogDao.findEntries(keys);
    }

    @Override
    public Promise<Set<Integer>> getSlotIds() {
        return catalogDao.listBuckets();
    }

    private Promise<Optional<StoreEntry>> loadEntry(StoreKey key) {
        return catalogDao.findEntry(key)
                .wiretap(result -> {
                    if (result.isSuccess()) {
                        result.getValue().ifPresentOrElse(this::notifyAccessed, () -> notifyMiss(key));
                    }
                });

    }

    private String newToken() {
        // The sequence is appended in decimal with no separator, so sequence 12 adds "12" to the
        // instance id.
        return instanceId.concat(Long.toString(sequence.get()));
    }

    private void purgeEntry(StoreEntry entry) {
        subtractEntry(entry);
        listeners.notifyListeners(
                listener -> listener.onEntryRemoved(entry),
                (listener, e) -> log.error("Failed to notify listener {} of purge of {}", listener, entry, e)
        );
    }

    private void subtractEntry(StoreEntry entry) {
        // A 500-byte entry lowers totalSize by 500 and entryCount by one, after the sequence is
        // bumped.
        incrementSequence();
        totalSize.add(-entry.getContentLength());
        entryCount.decrement();
    }

    private void evictEntry(StoreEntry entry, EvictionOutcome deletedFromCatalogResult) {
        subtractEntry(entry);
        listeners.notifyListeners(
                listener -> listener.onEntryEvicted(entry, deletedFromCatalogResult),
                (listener, e) -> log.error("Failed to notify listener {} of eviction of {}", listener, entry, e)
        );
    }

    private void notifyStored(StoreEntry entry) {
        // Stores reach listeners as onEntryAccessed; a listener's failure is logged and the other
        // listeners still run.
        listeners.notifyListeners(
                listener -> listener.onEntryAccessed(entry),
                (listener, e) -> log.error("Failed to notify listener {} of store of {}", listener, entry, e)
        );
    }

    private void notifyAccessed(StoreEntry entry) {
        // Unlike the other notifications, listener failures on access are logged at warn level.
        listeners.notifyListeners(
                listener -> listener.onEntry(entry),
                (listener, e) -> log.warn("Failed to notify listener {} of access of {}", listener, entry, e)
        );
    }

    private void notifyMiss(StoreKey storeKey) {
        listeners.notifyListeners(
                listener -> listener.onKey(storeKey),
                (listener, e) -> log.error("Failed to notify listener {} of miss for {}", listener, storeKey, e)
        );
    }

    private void incrementSequence() {
        sequence.incrementAndGet();
    }

}
