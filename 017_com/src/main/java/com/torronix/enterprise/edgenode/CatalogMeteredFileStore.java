/*
 * Extends the metered store with timers for catalog listing, eviction-candidate listing and key
 * searches, all tagged with the delegate's persistence type and a store id of none. Each
 * overridden query calls the parent, which reaches the delegate, and wraps the resulting promise
 * in Promise.time so the matching timer records its duration. Gauges for catalog size and item
 * count are registered only after the parent's emptyOperation completes.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.time.Instant;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

public class CatalogMeteredFileStore extends MeteredFileStore {

    /**
     * Fixed store_id tag value for this store, in place of the client name that
     * StoreMeteredFileStore uses.
     */
    private static final String noStoreId = "none";

    private final Timer listingTimer;
    private final Timer evictLruTimer;
    private final Timer findOlderThanTimer;
    private final Timer findMostRecentlyUsedTimer;

    CatalogMeteredFileStore(EntryStore delegate, MeterRegistry meterRegistry) {
        super(delegate, Tags.of(
            persistenceTypeKey, delegate.name(),
            storeIdKey, noStoreId
        ), meterRegistry);

        // The timers are built after super(), so getTags() returns the tags the parent stored, and
        // every timer shares them.
        listingTimer = StorageMetrics.timerBuilder("filestore.listing")
            .description("Listing time")
            .tags(getTags())
            .register(meterRegistry);

        evictLruTimer = StorageMetrics.timerBuilder("filestore.evict_lru_entry")
            .description("Evict least recently used by criteria time")
            .tags(getTags())
            .register(meterRegistry);

        findOlderThanTimer = StorageMetrics.timerBuilder("filestore.find_older_than")
            .description("Find entries 'older than' time")
            .tags(getTags())
            .register(meterRegistry);

        findMostRecentlyUsedTimer = StorageMetrics.timerBuilder("filestore.find_most_recently_used")
            .description("Find most recently used entries time")
            .tags(getTags())
            .register(meterRegistry);
    }

    @Override
    public Promise<List<EntryRecord>> listWithThrottle(CacheCriteria evictable, Throttle maxConcurrency, CancellationToken2 token) {
        // Timed by the evict_lru_entry timer, so throttled, cancellable list calls appear under
        // that metric name.
        return super.listWithThrottle(evictable, maxConcurrency, token)
            .time(evictLruTimer::record);
    }

    @Override
    public Promise<KeyListing> summarize() {
        return super.summarize()
            .time(listingTimer::record);
    }

    @Override
    public Promise<List<StoreKey>> keysExpiredBefore(Instant time) {
        return super.keysExpiredBefore(time)
            .time(findOlderThanTimer::record);
    }

    @Override
    public Promise<List<StoreKey>> keysForEvictionBudget(long offset, int limit) {
        return super.keysForEvictionBudget(offset, limit)
            .time(findMostRecentlyUsedTimer::record);
    }

    @Override
    public Operation emptyOperation() {
        // The gauges are added in next(), so only when the parent operation succeeds; each reads
        // its figure from the delegate's config and catalog at sample time instead of storing a
        // value.
        return super.emptyOperation().next(Operation.of(() -> {
            Gauge.builder("filestore.size.total", this.delegate, (store) -> store.config().totalBytes())
                .description("Space consumed by the cache entries in the catalog and any cache storage overheads")
                .baseUnit("bytes")
                .register(meterRegistry);

            Gauge.builder("filestore.size.overhead", this.delegate, (store) -> store.config().storageOverheadBytes())
                .description("Additional space consumed by a FileStore, not taking into account the cache entries size")
                .baseUnit("bytes")
                .register(meterRegistry);

            // Counts catalog entry bytes only, unlike size.total, which also includes storage
            // overhead.
            Gauge.builder("filestore.catalog.size", this.delegate, (store) -> store.config().catalog().getEntriesBytes())
                .description("Space consumed by cache entries in the catalog")
                .baseUnit("bytes")
                .register(meterRegistry);

            Gauge.builder("filestore.catalog.items", this.delegate, (store) -> store.config().catalog().getItems())
                .description("The total number of items stored in the catalog")
                .baseUnit("storeEntries")
                .register(meterRegistry);
        }));
    }

}
