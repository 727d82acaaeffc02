/*
 * Wraps another catalog and times its operations, recording each duration twice: into a Dropwizard
 * timer that createOperation registers and into a Micrometer timer tagged with the operation name.
 * Evict and find are also bracketed by events sent through the EventDispatcher: a started event
 * before the delegate runs, and a finished or error event after it. Subscription, size and
 * partitions pass straight through untimed. Apart from timing and events, calls go to the delegate
 * with the same arguments and its results are returned.
 */
package com.torronix.enterprise.buildcachenode;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Singleton;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import com.torronix.enterprise.ratpack.filestore.api.CatalogSummary;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreListener;
import com.torronix.enterprise.ratpack.filestore.api.KeyBatch;
import com.torronix.enterprise.ratpack.filestore.api.LockAcquisitionException;
import com.torronix.enterprise.ratpack.filestore.api.LookupResult;
import com.torronix.enterprise.ratpack.filestore.api.PruneCriteria;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.util.Exceptions;

@Singleton
public final class MeteredCatalog<E extends StoredFileInfo> implements MetricsContributor, StoreCatalog<E> {
    /**
     * Name of both the Dropwizard and the Micrometer gauge for the delegate's size.
     */
    static final String CACHE_SIZE_METRIC_NAME = "filestore.entrylock.cache.size";

    private final StoreCatalog<E> delegate;
    private final EventDispatcher eventDispatcher;
    private final CatalogOperationMetrics metrics;

    /**
     * Dropwizard timers, one per timed operation, registered by createOperation under the catalog
     * operation prefix.
     */
    private final Timer findKeyStartingWithTimer = MetricsHelper.newTimer();

    private final Timer listingTimer = MetricsHelper.newTimer();
    private final Timer getSizeTimer = MetricsHelper.newTimer();
    private final Timer containsTimer = MetricsHelper.newTimer();
    private final Timer addTimer = MetricsHelper.newTimer();
    private final Timer updateTimer = MetricsHelper.newTimer();
    private final Timer deleteTimer = MetricsHelper.newTimer();
    private final Timer findLruTimer = MetricsHelper.newTimer();
    private final Timer findOlderThanTimer = MetricsHelper.newTimer();
    private final Timer findMostRecentlyUsedTimer = MetricsHelper.newTimer();
    private final Timer readTimer = MetricsHelper.newTimer();
    private final Timer writeTimer = MetricsHelper.newTimer();

    public MeteredCatalog(StoreCatalog<E> delegate,
                          EventDispatcher eventDispatcher,
                          PrometheusMeterRegistry registry) {
        this.delegate = delegate;
        this.eventDispatcher = eventDispatcher;
        // this::size makes the Micrometer gauge call the delegate's size each time it is sampled;
        // delegate is assigned before this line.
        metrics = new CatalogOperationMetrics(registry, this::size);
    }

    @Override
    public Operation createOperation(MetricRegistry metricRegistry) {
        return Operation.of(() -> {
            // The names match the operation tags used by CatalogOperationMetrics; for example, the
            // add timer becomes bcn.filestore.catalog.operation.add.
            ImmutableMap.<String, Timer>builder()
                    .put("get_size", getSizeTimer)
                    .put("listing", listingTimer)
                    .put("contains", containsTimer)
                    .put("read", readTimer)
                    .put("write", writeTimer)
                    .put("add", addTimer)
                    .put("update", updateTimer)
                    .put("delete", deleteTimer)
                    .put("find_lru", findLruTimer)
                    .put("find_older_than", findOlderThanTimer)
                    .put("find_key_starting_with", findKeyStartingWithTimer)
                    .put("find_most_recently_used", findMostRecentlyUsedTimer)
                    .build()
                    .forEach((name, metric) -> metricRegistry.register(metricName(name), metric));

            // The cast gives the method reference a target type for the gauge helper.
            metricRegistry.register(CACHE_SIZE_METRIC_NAME, MetricsHelper.gauge((Supplier<Long>) this::size));
        });
    }

    @Override
    public Promise<Set<StoreKey>> keysFor(String entriesKeyPrefix) {
        // Promise.time measures from subscription until the result is available, so the duration
        // covers the delegate's whole lookup.
        return delegate.keysFor(entriesKeyPrefix)
                .time(duration -> {
                    findKeyStartingWithTimer.update(duration);
                    metrics.recordFindKeyStartingWith(duration);
                });
    }

    @Override
    public Promise<KeyBatch> index() {
        return delegate.index()
                .time(duration -> {
                    listingTimer.update(duration);
                    metrics.recordListing(duration);
                });
    }

    @Override
    public CatalogSummary stats() {
        // stats is synchronous, so it is timed directly with timed rather than Promise.time.
        return timed(delegate::stats, duration -> {
            getSizeTimer.update(duration);
            metrics.recordGetSize(duration);
        });
    }

    /**
     * Measures elapsed time with nanoTime around the call. Checked exceptions are rethrown
     * unchecked, and when the action throws, nothing is recorded.
     */
    private static <T> T timed(Callable<T> action, Consumer<Duration> timer) {
        long startTime = System.nanoTime();
        T result = Exceptions.uncheck(action::call);
        timer.accept(Duration.ofNanos(System.nanoTime() - startTime));
        return result;
    }

    @Override
    public Promise<Boolean> exists(StoreKey storeKey) {
        return delegate.exists(storeKey)
                .time(duration -> {
                    containsTimer.update(duration);
                    metrics.recordContains(duration);
                });
    }

    @Override
    public <R> Promise<R> withEntry(StoreKey key, Function<Optional<E>, Promise<R>> work) {
        // The delegate's promise yields the result of work, so the duration includes the caller's
        // work as well as lock handling.
        return delegate.withEntry(key, work)
                .time(duration -> {
                    readTimer.update(duration);
                    metrics.recordRead(duration);
                });
    }

    @Override
    public <R> Promise<R> withEntryLocked(StoreKey key, Function<Optional<E>, Promise<R>> work) {
        // Includes the caller's work, for the same reason as withEntry.
        return delegate.withEntryLocked(key, work)
                .time(duration -> {
                    writeTimer.update(duration);
                    metrics.recordWrite(duration);
                });
    }

    @Override
    public <R> Promise<R> withEntryRemoval(StoreKey key, Function<Optional<E>, Promise<R>> work)
            throws LockAcquisitionException {
        // Removal shares the write timer and write tag with withEntryLocked, so the two are
        // recorded together.
        return delegate.withEntryRemoval(key, work)
                .time(duration -> {
                    writeTimer.update(duration);
                    metrics.recordWrite(duration);
                });
    }

    @Override
    public Promise<EntryAddResult> store(E file) {
        return delegate.store(file)
                .time(duration -> {
                    addTimer.update(duration);
                    metrics.recordAdd(duration);
                });
    }

    @Override
    public Operation replace(E entry, E oldEntry) {
        // replace returns an Operation, so ExecSupport.timedOperation does the timing instead of
        // Promise.time.
        return ExecSupport.timedOperation(delegate.replace(entry, oldEntry),
                duration -> {
                    updateTimer.update(duration);
                    metrics.recordUpdate(duration);
                });
    }

    @Override
    public Promise<LookupResult> evict(E entry, EvictionMode deleteOperation) {
        // The start event's dispatch must complete before the eviction proceeds.
        return eventDispatcher.dispatch(new EvictionStartedEvent(entry.getKey()))
                .flatMap(delegate.evict(entry, deleteOperation))
                .time(duration -> {
                    deleteTimer.update(duration);
                    metrics.recordDelete(duration);
                })
                .nextOp(found -> eventDispatcher.dispatch(EvictionFinishedEvent.of(entry.getKey())))
                .apply(ExecSupport.onError(error -> eventDispatcher.dispatch(EvictionFinishedEvent.ofError(entry.getKey(), error))));
    }

    @Override
    public Promise<List<StoreKey>> find(PruneCriteria criteria) {
        // Same shape as evict: start event, delegate, timing, then a finished or error event.
        return eventDispatcher.dispatch(new LruLookupStartedEvent())
                .flatMap(delegate.find(criteria))
                .time(duration -> {
                    findLruTimer.update(duration);
                    metrics.recordFindLru(duration);
                })
                .nextOp(found -> eventDispatcher.dispatch(LruLookupFinishedEvent.of(found.size())))
                .apply(ExecSupport.onError(error -> eventDispatcher.dispatch(LruLookupFinishedEvent.ofError(error))));
    }

    @Override
    public Promise<List<StoreKey>> listOlderThan(Instant threshold) {
        return delegate.listOlderThan(threshold)
                .time(duration -> {
                    findOlderThanTimer.update(duration);
                    metrics.recordFindOlderThan(duration);
                });
    }

    @Override
    public Promise<List<StoreKey>> page(long offset, int limit) {
        // Only the Dropwizard find_most_recently_used timer is updated here; page makes no
        // Micrometer record.
        return delegate.page(offset, limit).time(findMostRecentlyUsedTimer::update);
    }

    @Override
    public Operation subscribe(FileStoreListener listener) {
        // Untimed pass-through; listeners attach to the delegate.
        return delegate.subscribe(listener);
    }

    @Override
    public void unsubscribe(FileStoreListener listener) {
        delegate.unsubscribe(listener);
    }

    @Override
    public long size() {
        // Backs both size gauges, so each sample calls into the delegate.
        return delegate.size();
    }

    @Override
    public Promise<Set<Integer>> partitions() {
        return delegate.partitions();
    }

    private String metricName(String name) {
        // For example, find_lru becomes bcn.filestore.catalog.operation.find_lru.
        return "bcn.filestore.catalog.operation." + name;
    }

    /**
     * Exposes catalog operation timings and the entry lock cache size through Micrometer.
     */
    static class CatalogOperationMetrics {
        private final Meter.MeterProvider<io.micrometer.core.instrument.Timer> timerProvider;

        CatalogOperationMetrics(MeterRegistry meterRegistry, Supplier<Number> cacheSizeGauge) {
            // One timer family; each record method selects its series by operation tag.
            timerProvider = MetricsBuilder.named("filestore.catalog.operations")
                    .description("Catalog operation time")
                    .withRegistry(meterRegistry);

            // The gauge keeps the supplier and reads it whenever the registry collects.
            Gauge.builder(CACHE_SIZE_METRIC_NAME, cacheSizeGauge)
                    .register(meterRegistry);
        }

        void recordGetSize(Duration duration) {
            timerProvider.withTag("operation", "get_size").record(duration);
        }

        void recordFindKeyStartingWith(Duration duration) {
            timerProvider.withTag("operation", "find_key_starting_with").record(duration);
        }

        void recordListing(Duration duration) {
            timerProvider.withTag("operation", "listing").record(duration);
        }

        void recordContains(Duration duration) {
            timerProvider.withTag("operation", "contains").record(duration);
        }

        void recordRead(Duration duration) {
            timerProvider.withTag("operation", "read").record(duration);
        }

        /**
         * Fed by both withEntryLocked and withEntryRemoval.
         */
        void recordWrite(Duration duration) {
            timerProvider.withTag("operation", "write").record(duration);
        }

        void recordAdd(Duration duration) {
            timerProvider.withTag("operation", "add").record(duration);
        }

        void recordUpdate(Duration duration) {
            timerProvider.withTag("operation", "update").record(duration);
        }

        void recordDelete(Duration duration) {
            timerProvider.withTag("operation", "delete").record(duration);
        }

        void recordFindLru(Duration duration) {
            timerProvider.withTag("operation", "find_lru").record(duration);
        }

        /**
         * Fed by listOlderThan.
         */
        void recordFindOlderThan(Duration duration) {
            timerProvider.withTag("operation", "find_older_than").record(duration);
        }
    }
}
