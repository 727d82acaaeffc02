/*
 * Keeps the store's catalog in a database through CatalogDao, and also holds in-memory entry and
 * byte counters. Store, replace and evict adjust those counters, and resync reloads them from the
 * database when the service starts. Per-key access goes through a KeyLockedCache that loads
 * entries with fetchEntry, so callers' work runs under that key's read or write lock. Each change
 * bumps a sequence number, which index pairs with the node id to tag a key listing. Listeners
 * registered through subscribe hear of stores, accesses, misses, evictions and purges, and each
 * notification passes a logging handler for a listener that fails.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.google.common.base.Predicates;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.CatalogLockConfig;
import com.torronix.enterprise.ratpack.filestore.api.CatalogMetadataConfig;
import com.torronix.enterprise.ratpack.filestore.api.CatalogSummary;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.KeyLockedCache;
import com.torronix.enterprise.ratpack.filestore.api.LockAcquisitionException;
import com.torronix.enterprise.ratpack.filestore.api.LookupResult;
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

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.ServiceDependencies;
import ratpack.service.ServiceDependenciesSpec;
import ratpack.util.Exceptions;

@Singleton
public class DistributedDatabaseCatalog extends AbstractService implements MetricsContributor, StoreCatalog<FileStoreContent>, ServiceDependencies {
    private static final Logger LOG = LoggerFactory.getLogger(DistributedDatabaseCatalog.class);
    /**
     * Holds the subscribed listeners; the notify methods below fan out through it, each with its
     * own failure handler.
     */
    private final ListenerRegistry listeners = new ListenerRegistry(this);
    private final CatalogDao catalogDao;
    private final CatalogMetrics metrics;
    /**
     * Per-key lock cache whose loader is fetchEntry; its size is also what size() reports.
     */
    private final KeyLockedCache<FileStoreContent> entryLocks;
    /**
     * Limit handed to the overriding write lock in withEntryRemoval, read once from
     * CatalogLockConfig.
     */
    private final Duration lockTimeout;
    /**
     * Node id, read once at construction, that prefixes the listing key built by currentKey.
     */
    private final String instanceId = NodeSettings.current().id();
    /**
     * Bumped by every catalog change, so two listings taken with no change between them carry the
     * same key.
     */
    private final AtomicLong sequence = new AtomicLong();
    /**
     * Dropwizard timer for resync, exposed by createOperation.
     */
    private final Timer operationTimer = MetricsHelper.newTimer();
    /**
     * Volatile because resync swaps in a new adder instead of resetting the old one, and readers
     * must see the newest.
     */
    private volatile LongAdder entryCount = new LongAdder();
    private volatile LongAdder totalSize = new LongAdder();

    @Inject
    public DistributedDatabaseCatalog(CatalogDao catalogDao,
                                      CatalogMetadataConfig catalogMetadataConfig,
                                      ExecController controller,
                                      CatalogMetrics databaseCatalogMetrics,
                                      CatalogLockConfig catalogLockConfig,
                                      Clock clock) {
        // The flush interval from the metadata config and INLINE mode go to the base service along
        // with the service name.
        super("DistributedDatabaseCatalog", controller, catalogMetadataConfig.getFlushInterval(), AbstractTempDirMonitorTask.Mode.INLINE);
        this.catalogDao = catalogDao;
        this.metrics = databaseCatalogMetrics;
        this.lockTimeout = catalogLockConfig.getLockTimeout();
        // The cache is handed the clock and fetchEntry as the loader for keys it has to read.
        this.entryLocks = new KeyLockedCache<>(clock, this::fetchEntry);
    }

    @Override
    public void define(ServiceDependenciesSpec depends) throws Exception {
        // Declares FileStoreLifecycle services as dependents of this catalog, so Ratpack starts
        // this catalog before them.
        depends.dependsOn(FileStoreLifecycle.class, DistributedDatabaseCatalog.class);
    }

    @Override
    protected void doStart() throws Exception {
        // Promise-based operations are lazy, so then() is what starts the resync; doStart returns
        // without waiting for it to finish.
        resync().then();
    }

    private Operation resync() {
        // Reads count and total size as one pair (left count, right size), then replaces both
        // adders with new ones seeded from those values; for example, 1200 rows of 5000 bytes in
        // all give entryCount 1200 and totalSize 5000. The elapsed time goes to onResync.
        return ExecSupport.timedOperation(catalogDao.entryCount()
                        .right(catalogDao.totalSize())
                        .operation(pair -> {
                            totalSize = new LongAdder();
                            totalSize.add(pair.getRight());
                            entryCount = new LongAdder();
                            entryCount.add(pair.getLeft());
                        }),
                this::onResync);
    }

    private void onResync(Duration duration) {
        // The same duration feeds both the Dropwizard timer and the Micrometer timer.
        operationTimer.update(duration);
        metrics.recordResync(duration);
    }

    @Override
    public CatalogSummary stats() {
        // Sums the adders at call time, so it reflects tracking since the last resync rather than
        // a fresh database query.
        return CatalogSummary.of(entryCount.sum(), totalSize.sum());
    }

    @Override
    public Promise<Boolean> exists(StoreKey storeKey) {
        // The DAO answer passes through unchanged; only a false answer also tells listeners of a
        // miss for that key.
        return catalogDao.exists(storeKey).nextOpIf(
                Boolean.FALSE::equals,
                ignored -> Operation.of(() -> notifyMiss(storeKey))
        );
    }

    @Override
    public Promise<EntryAddResult> store(FileStoreContent entry) {
        // Counters rise before the database write. A failed put rolls them back through untrack
        // and then rethrows the original error.
        totalSize.add(entry.getSize());
        entryCount.increment();
        nextSequence();

        return catalogDao.putEntry(entry)
                .next(stored -> notifyStored(entry))
                .mapError(error -> {
                    untrack(entry);
                    throw Exceptions.toException(error);
                });
    }

    @Override
    public Operation replace(FileStoreContent entry, FileStoreContent oldEntry) {
        // Only after the update succeeds does the total size move by the size difference, with the
        // count left alone; for example, an old size of 100 and a new size of 150 add 50.
        return catalogDao.updateEntry(entry)
                .next(() -> {
                    totalSize.add(entry.getSize() - oldEntry.getSize());
                    nextSequence();
                });
    }

    @Override
    public Promise<KeyBatch> index() {
        // Pairs the full key list with the node-and-sequence key current when the list arrives.
        return catalogDao.listKeys()
                .map(keys -> new KeyBatch(keys, currentKey()));
    }

    @Override
    public <R> Promise<R> withEntry(StoreKey key, Function<Optional<FileStoreContent>, Promise<R>> work) {
        // Runs work under the key's read lock, with the entry, or empty if the catalog has none.
        return entryLocks.read(key, work);
    }

    @Override
    public <R> Promise<R> withEntryLocked(StoreKey key, Function<Optional<FileStoreContent>, Promise<R>> work) {
        // Runs work under the key's write lock with the entry as the cache loaded it.
        return entryLocks.write(key, work);
    }

    @Override
    public <R> Promise<R> withEntryRemoval(StoreKey key, Function<Optional<FileStoreContent>, Promise<R>> work)
            throws LockAcquisitionException {
        // Takes an overriding write lock, passing lockTimeout; the method declares
        // LockAcquisitionException.
        return entryLocks.writeOverriding(key, lockTimeout, work);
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
        // Reports how many entries the lock cache holds, not the entryCount adder.
        return entryLocks.size();
    }

    /**
     * Deletes the given {@code entry} from the catalog.
     *
     * @param deleteOperation if {@link EvictionMode#PURGE} then untrack the entry and notify listeners of the purge,
     *                        if {@link EvictionMode#REMOVE} then untrack the entry and notify listeners of the eviction,
     *                        otherwise don't untrack or notify any listeners
     */
    @Override
    public Promise<LookupResult> evict(FileStoreContent entry, EvictionMode deleteOperation) {
        // The sequence bump and notifications run only after the database delete completes, and
        // its LookupResult is what eviction listeners receive.
        return catalogDao.deleteKey(entry.getKey())
                .nextOp(
                        found -> Operation.of(() -> {
                            // Bumped for every mode, including the one that leaves the counters
                            // alone.
                            nextSequence();
                            switch (deleteOperation) {
                                case PURGE: purge(entry); break;
                                case REMOVE: notifyEvicted(entry, found); break;
                                default: break;
                            }
                        })
                );
    }

    /**
     * Returns the keys selected by the given criteria, filtered by its predicate if one is set.
     */
    @Override
    public Promise<List<StoreKey>> find(PruneCriteria criteria) {
        // A null filter keeps every key.
        Predicate<StoreKey> predicate = Optional.ofNullable(criteria.filter()).orElseGet(Predicates::alwaysTrue);
        // The DAO applies the limit and size hint before the predicate runs, so the result can
        // hold fewer than maxEntries keys.
        return catalogDao.listKeysLimited(criteria.maxEntries(), criteria.entriesSizeHint())
                .map(items -> items.stream().filter(predicate).collect(Collectors.toList()));
    }

    @Override
    public Promise<List<StoreKey>> page(long offset, int limit) {
        return catalogDao.listKeysPage(offset, limit);
    }

    @Override
    public Promise<List<StoreKey>> listOlderThan(Instant threshold) {
        return catalogDao.listKeysExpiredBefore(threshold);
    }

    @Override
    public Promise<Set<StoreKey>> keysFor(String entriesKeyPrefix) {
        return catalogDao.listKeysWithPrefix(entriesKeyPrefix);
    }

    @Override
    public Promise<Set<Integer>> partitions() {
        return catalogDao.listBuckets();
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        return Operation.of(() -> {
            // Exposes the resync timer in the Dropwizard registry under the catalog operation
            // prefix.
            metricRegistry.register("bcn.filestore.catalog.operation.resync", operationTimer);
        });
    }

    private Promise<Optional<FileStoreContent>> fetchEntry(StoreKey key) {
        // wiretap observes the lookup without changing its result; a failed lookup notifies no
        // one.
        return catalogDao.findEntry(key)
                .wiretap(entry -> {
                    if (entry.isSuccess()) {
                        // A found entry counts as an access, and an absent one as a miss.
                        entry.getValue().ifPresentOrElse(
                                this::notifyAccess,
                                () -> notifyMiss(key));
                    }
                });
    }

    private String currentKey() {
        // Id and sequence joined by a separator, e.g. id "n1" and sequence 42 give "n1:42".
        return instanceId + ":" + sequence.get();
    }

    private void purge(FileStoreContent entry) {
        // Untracking runs before listeners are told, so stats already exclude the entry when
        // onEntryPurged fires.
        untrack(entry);
        listeners.notifyListeners(
                l -> l.onEntryPurged(entry),
                (l, t) -> LOG.error("Failed to notify listener {} of purge of {}", l, entry, t)
        );
    }

    private void notifyEvicted(FileStoreContent entry, LookupResult deletedFromCatalogResult) {
        // Counters drop before onEntryEvicted fires, the same order as purge.
        untrack(entry);
        listeners.notifyListeners(
                l -> l.onEntryEvicted(entry, deletedFromCatalogResult),
                (l, t) -> LOG.error("Failed to notify listener {} of eviction of {}", l, entry, t)
        );
    }

    private void untrack(FileStoreContent entry) {
        // Undoes store's counter changes: size down by the entry's size, count down by one, plus a
        // new sequence value.
        nextSequence();
        totalSize.add(-entry.getSize());
        entryCount.decrement();
    }

    private void notifyStored(FileStoreContent entry) {
        // Called only after a successful put.
        listeners.notifyListeners(
                l -> l.onEntryStored(entry),
                (l, t) -> LOG.error("Failed to notify listener {} of store of {}", l, entry, t)
        );
    }

    private void notifyMiss(StoreKey key) {
        listeners.notifyListeners(
                l -> l.onEntryMissing(key),
                (l, e) -> LOG.error("Failed to notify listener {} of miss for {}", l, key, e)
        );
    }

    private void notifyAccess(FileStoreContent content) {
        // Failures here are logged at warn, while the other notifications log at error.
        listeners.notifyListeners(
                l -> l.onEntryAccessed(content),
                (l, t) -> LOG.warn("Failed to notify listener {} of access of {}", l, content, t)
        );
    }

    private void nextSequence() {
        sequence.incrementAndGet();
    }
}
