/*
 * Extends the metered file store with catalog timers and size gauges. Its tags carry store id none
 * and the delegate's name as persistence type, which keeps catalog meters apart from the
 * per-client ones built by StoreMeteredFileStore. Four listing operations wrap the inherited
 * promise with time(), so each duration goes to its own timer. After the inherited operation,
 * emptyOperation registers four gauges that query the delegate's getLocks snapshot whenever the
 * registry reads them.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.RemovalResult;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.time.Instant;
import java.util.List;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;

/**
 * A decorator providing file store metrics for a catalog, like catalog size,
 * listing duration, operations on entries modification timestamp.
 */
public class MeteredCatalogFileStore extends MeteredFileStore {

    /**
     * Store id tag value used for catalog meters in place of a client name.
     */
    private static final String NONE_STORE_ID = "none";

    private final Timer listingTimer;
    private final Timer evictLruTimer;
    private final Timer findOlderThanTimer;
    private final Timer findMostRecentlyUsedTimer;

    /**
     * The timers call getTags, which works only because the super constructor has already stored
     * the tags; Java runs super before these assignments.
     */
    MeteredCatalogFileStore(FileStore delegate, MeterRegistry meterRegistry) {
        super(delegate, Tags.of(PERSISTENCE_TYPE_TAG, delegate.getName(), STORE_ID_TAG, NONE_STORE_ID), meterRegistry);
        this.listingTimer = MetricsBuilder.timerBuilder("filestore.listing").description("Listing time").tags(getTags()).register(meterRegistry);
        this.evictLruTimer = MetricsBuilder.timerBuilder("filestore.evict_lru_entry").description("Evict least recently used by criteria time").tags(getTags()).register(meterRegistry);
        this.findOlderThanTimer = MetricsBuilder.timerBuilder("filestore.find_older_than").description("Find entries 'older than' time").tags(getTags()).register(meterRegistry);
        this.findMostRecentlyUsedTimer = MetricsBuilder.timerBuilder("filestore.find_most_recently_used").description("Find most recently used entries time").tags(getTags()).register(meterRegistry);
    }

    @Override
    public Promise<List<RemovalResult>> listEntriesThrottled(PruneCriteria evictable, Throttle maxConcurrency, CancellationToken2 token) {
        // Measures how long the throttled listing takes to produce its result and records the
        // duration on evictLruTimer.
        return super.listEntriesThrottled(evictable, maxConcurrency, token).time(evictLruTimer::record);
    }

    @Override
    public Promise<KeyBatch> snapshot() {
        // The snapshot duration feeds the filestore.listing timer.
        return super.snapshot().time(listingTimer::record);
    }

    @Override
    public Promise<List<StoreKey>> listKeysModifiedBefore(Instant time) {
        // Lookups of keys modified before the given instant feed the find_older_than timer.
        return super.listKeysModifiedBefore(time).time(findOlderThanTimer::record);
    }

    @Override
    public Promise<List<StoreKey>> listKeysPaged(long offset, int limit) {
        // Paged key listing is recorded on the find_most_recently_used timer.
        return super.listKeysPaged(offset, limit).time(findMostRecentlyUsedTimer::record);
    }

    @Override
    public Operation emptyOperation() {
        // The gauges are chained with next, so they are added only after the inherited operation
        // completes. If that operation fails, next is skipped and no gauges are registered.
        return super.emptyOperation().next(
                Operation.of(() -> {
                            // Each gauge keeps delegate as its state object and calls getLocks on
                            // every read. The values are therefore live, but each scrape costs one
                            // size query per gauge. Micrometer holds such state objects weakly by
                            // default.
                            Gauge.builder("filestore.size.total", delegate,
                                            value -> value.getLocks().totalBytes())
                                    .description("Space consumed by the cache entries in the " +
                                                 "catalog and any cache storage overheads")
                                    .baseUnit("bytes")
                                    .register(meterRegistry);
                            Gauge.builder("filestore.size.overhead", delegate,
                                            value -> value.getLocks().storageOverheadBytes())
                                    .description("Additional space consumed by a FileStore, not " +
                                                 "taking into account the cache entries size")
                                    .baseUnit("bytes")
                                    .register(meterRegistry);
                            // Reports only the bytes of catalog entries, separate from the
                            // overhead gauge above.
                            Gauge.builder(
                                            "filestore.catalog.size", delegate,
                                            value -> value.getLocks().catalog().entriesBytes())
                                    .description(
                                            "Space consumed by cache entries in the catalog")
                                    .baseUnit("bytes")
                                    .register(meterRegistry);
                            // Counts catalog items rather than bytes, hence the storeEntries base
                            // unit.
                            Gauge.builder(
                                            "filestore.catalog.items", delegate,
                                            value -> value.getLocks().catalog().items())
                                    .description(
                                            "The total number of items stored in the catalog")
                                    .baseUnit("storeEntries")
                                    .register(meterRegistry);
                        }
                ));
    }
}
