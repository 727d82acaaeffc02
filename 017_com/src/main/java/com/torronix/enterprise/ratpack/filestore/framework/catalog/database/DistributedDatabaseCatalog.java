/*
 * Catalog of store entries backed by CatalogDao, with in-memory totals, per-key locking and
 * listener callbacks on top. Entry count and total bytes change as entries are stored, replaced
 * and deleted, and each recurring run overwrites them from database queries. A KeyLockRegistry,
 * whose loader is loadEntry, provides per-key read and write locks, and loadEntry reports hits and
 * misses to the registered listeners. A counter is bumped on mutations and joined to a random
 * per-instance prefix to identify key listings.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.database;

import com.google.common.base.Predicates;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.UniqueId;
import com.torronix.enterprise.edgenode.CacheSizeMetrics;
import com.torronix.enterprise.edgenode.CacheCriteria;
import com.torronix.enterprise.edgenode.EvictionOutcome;
import com.torronix.enterprise.edgenode.LockAcquisitionException;
import com.torronix.enterprise.edgenode.KeyLockRegistry;
import com.torronix.enterprise.edgenode.EntryListener;
import com.torronix.enterprise.edgenode.MaintenanceService;
import com.torronix.enterprise.edgenode.StoreEntry;
import com.torronix.enterprise.edgenode.KeyedEntry;
import com.torronix.enterprise.edgenode.StoreKey;
import com.torronix.enterprise.edgenode.KeyListing;
import com.torronix.enterprise.edgenode.EntryRejection;
import com.torronix.enterprise.edgenode.FileStoreCatalog;
import com.torronix.enterprise.edgenode.CatalogDao;
import com.torronix.enterprise.edgenode.AccessTimeListenerRegistry;
import com.torronix.enterprise.edgenode.CatalogResyncMetrics;
import com.torronix.enterprise.edgenode.PromiseUtils;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.CatalogMetadataConfig;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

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
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.util.Exceptions;

@Singleton
public class DistributedDatabaseCatalog extends IntervalRecurringService implements FileStoreCatalog<StoreEntry>, ServiceDependencies {
    private static final Logger LOG = LoggerFactory.getLogger(DistributedDatabaseCatalog.class);

    /**
     * The notify methods send callbacks through this registry and pass each listener failure to a
     * logging handler.
     */
    private final AccessTimeListenerRegistry listeners = new AccessTimeListenerRegistry(this);
    private final CatalogDao catalogDao;
    private final CatalogResyncMetrics databaseCatalogMetrics;
    private final KeyLockRegistry<StoreEntry> keyedLocks;
    private final Duration lockTimeout;

    /**
     * Random prefix that tells listing ids from different instances apart; the counter appended to
     * it changes on mutations.
     */
    private final String idPrefix = UniqueId.generateSecure().getValue();
    private final AtomicLong idCounter = new AtomicLong();

    // Totals are tracked in memory and resynced from the catalog on each run.
    private volatile LongAdder entryCount = new LongAdder();
    /**
     * On resync both adders are replaced rather than reset, hence volatile, so readers pick up the
     * new instances.
     */
    private volatile LongAdder totalSize = new LongAdder();

    @Inject
    public DistributedDatabaseCatalog(
        CatalogDao catalogDao,
        CatalogMetadataConfig config,
        ExecController execController,
        CatalogResyncMetrics databaseCatalogMetrics,
        CatalogLockConfig catalogLockConfig,
        Clock clock) {
        // Totals are resynced on each load-timeout interval.
        super("DistributedDatabaseCatalog", execController, config.getLoadTimeout(), RecurringService.StartMode.INLINE);
        this.catalogDao = catalogDao;
        this.databaseCatalogMetrics = databaseCatalogMetrics;
        this.lockTimeout = catalogLockConfig.getLockTimeout();
        // The registry gets loadEntry as its loader function, so its lookups go through the DAO
        // and fire hit or miss notifications.
        this.keyedLocks = new KeyLockRegistry<>(clock, this::loadEntry);
    }

    @Override
    public void define(ServiceDependenciesSpec spec) throws Exception {
        // Under Ratpack's dependsOn(dependents, dependencies), MaintenanceService services depend
        // on this catalog, so they start after it and stop before it.
        spec.dependsOn(MaintenanceService.class, DistributedDatabaseCatalog.class);
    }

    @Override
    public void execute() throws Exception {
        // Calling then() is what starts the refresh operation.
        refreshTotals().then();
    }

    private Operation refreshTotals() {
        // Count and size are queried as a pair. When both arrive, fresh adders are built and
        // assigned, which drops any in-memory drift, and the duration is recorded as a resync.
        return PromiseUtils.time(catalogDao.getEntryCount()
            .right(catalogDao.getTotalSize())
            .operation(v -> {
                totalSize = new LongAdder();
                totalSize.add(v.getRight());
                entryCount = new LongAdder();
                entryCount.add(v.getLeft());
            }), databaseCatalogMetrics::recordResync);
    }

    @Override
    public CacheSizeMetrics getPolicy() {
        return CacheSizeMetrics.of(entryCount.sum(), totalSize.sum());
    }

    @Override
    public Promise<Boolean> contains(StoreKey storeKey) {
        // A false answer triggers a miss notification before the promise yields; a true answer
        // passes through without one.
        return catalogDao.containsKey(storeKey)
            .nextOpIf(Boolean.FALSE::equals, __ -> Operation.of(() -> notifyMiss(storeKey)));
    }

    @Override
    public Promise<EntryRejection> store(StoreEntry entry) {
        // Totals grow before the DAO write, so getPolicy reflects stores still in flight. On
        // failure decrementTotals undoes them and the error is rethrown; on success listeners
        // receive onEntryAccessed.
        totalSize.add(entry.getContentLength());
        entryCount.increment();
        bumpCounter();
        return catalogDao.storeEntry(entry)
            .next(__ -> notifyStored(entry))
            .mapError(e -> {
                decrementTotals(entry);
                throw Exceptions.toException(e);
            });
    }

    @Override
    public Operation replace(StoreEntry entry, StoreEntry oldEntry) {
        // The entry count stays the same; after the DAO call only the byte total moves, by the
        // size difference, so replacing 100 bytes with 150 adds 50.
        return catalogDao.deleteEntry(entry).next(() -> {
            totalSize.add(entry.getContentLength() - oldEntry.getContentLength());
            bumpCounter();
        });
    }

    @Override
    public Promise<KeyListing> getStatistics() {
        // The listing id is the prefix plus the current counter, so it stays the same until the
        // next mutation bumps the counter.
        return catalogDao.listKeys().map(l -> new KeyListing(l, nextId()));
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
        // Unlike withLockedEntry, this uses the configured lock timeout and declares
        // LockAcquisitionException for when the lock cannot be taken.
        return keyedLocks.writeOverriding(key, lockTimeout, work);
    }

    @Override
    public Operation purge(EntryListener listener) {
        return listeners.addListener(listener);
    }

    @Override
    public void invalidate(EntryListener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public long getSize() {
        // Reports the number of entries held by the lock registry, not a count queried from the
        // catalog.
        return keyedLocks.size();
    }

    @Override
    public Promise<EvictionOutcome> delete(StoreEntry entry, RemovalMode deleteOperation) {
        // The key's current catalog record is read first and handed to eviction listeners as the
        // outcome. PURGE notifies onEntryRemoved, REMOVE notifies onEntryEvicted, and both
        // decrement the totals.
        return catalogDao.readEntry(entry.getKey()).nextOp(res -> Operation.of(() -> {
            bumpCounter();
            switch (deleteOperation) {
                case PURGE -> purge(entry);
                case REMOVE -> evict(entry, res);
            }
        }));
    }

    @Override
    public Promise<List<StoreKey>> evict(CacheCriteria criteria) {
        // A null filter keeps every key; the filter runs after the DAO query, so fewer than
        // getMaxEntries keys may come back.
        var filter = Optional.ofNullable(criteria.getFilter()).orElseGet(Predicates::alwaysTrue);
        return catalogDao.findEvictionCandidates(criteria.getMaxEntries(), criteria.getEntriesSizeHint())
            .map(l -> l.stream().filter(filter).collect(Collectors.toList()));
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
        // wiretap observes the result without changing it: a found entry fires an access
        // notification, an empty result fires a miss, and a failed lookup fires neither.
        return catalogDao.findEntry(key)
            .wiretap(result -> {
                if (result.isSuccess()) {
                    result.getValue().ifPresentOrElse(this::notifyAccess, () -> notifyMiss(key));
                }
            });
    }

    private String nextId() {
        // No separator is added: with a counter of 42 the id is the prefix followed by "42".
        return idPrefix.concat(Long.toString(idCounter.get()));
    }

    private void purge(StoreEntry entry) {
        decrementTotals(entry);
        // Both purge and evict adjust the totals before notifying, and listener failures are only
        // logged.
        listeners.notifyListeners(l -> l.onEntryRemoved(entry), (listener, e) -> LOG.error("Failed to notify listener {} of purge of {}", listener, entry, e));
    }

    private void evict(StoreEntry entry, EvictionOutcome deletedFromCatalogResult) {
        decrementTotals(entry);
        listeners.notifyListeners(l -> l.onEntryEvicted(entry, deletedFromCatalogResult), (listener, e) -> LOG.error("Failed to notify listener {} of eviction of {}", listener, entry, e));
    }

    private void decrementTotals(StoreEntry entry) {
        bumpCounter();
        totalSize.add(-entry.getContentLength());
        entryCount.decrement();
    }

    private void notifyStored(StoreEntry entry) {
        listeners.notifyListeners(l -> l.onEntryAccessed(entry), (listener, e) -> LOG.error("Failed to notify listener {} of store of {}", listener, entry, e));
    }

    private void notifyMiss(StoreKey storeKey) {
        listeners.notifyListeners(l -> l.onKey(storeKey), (listener, e) -> LOG.error("Failed to notify listener {} of miss for {}", listener, storeKey, e));
    }

    private void notifyAccess(StoreEntry entry) {
        // Failures to notify an access are logged at warn level, while the other notify methods
        // log at error.
        listeners.notifyListeners(l -> l.onEntry(entry), (listener, e) -> LOG.warn("Failed to notify listener {} of access of {}", listener, entry, e));
    }

    private void bumpCounter() {
        // Called on every mutating path, twice per delete, because decrementTotals bumps it again.
        idCounter.incrementAndGet();
    }
}
