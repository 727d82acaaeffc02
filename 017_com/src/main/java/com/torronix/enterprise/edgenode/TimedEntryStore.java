/*
 * Decorates an EntryCatalog so that most calls are timed into one Prometheus timer tagged by
 * operation, and a gauge reports the delegate's size. Each timed method forwards to the delegate
 * and attaches timing in one of three ways: to the returned Promise, to the Operation through
 * PromiseUtils, or by hand with nanoTime for the synchronous getPolicy. Removal and eviction are
 * also wrapped in started and finished events on the EventDispatcher, with a failure event when
 * the chain errors. findMostRecentlyUsed, purge, invalidate, getSize and getSlotIds pass through
 * untimed.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Timer;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

import java.time.Duration;
import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class TimedEntryStore<E extends KeyedEntry> implements EntryCatalog<E> {

    /**
     * Gauge metric name under which the delegate's current size is reported.
     */
    static final String CACHE_SIZE_GAUGE_NAME = "filestore.entrylock.cache.size";

    private final EntryCatalog<E> delegate;
    private final EventDispatcher eventDispatcher;
    private final EntryStoreMetrics metrics;

    public TimedEntryStore(EntryCatalog<E> delegate, EventDispatcher eventDispatcher, PrometheusMeterRegistry registry) {
        this.delegate = delegate;
        this.eventDispatcher = eventDispatcher;
        // The gauge calls getSize through this method reference each time it is read, so it
        // follows the delegate's size rather than a value captured at construction.
        this.metrics = new EntryStoreMetrics(registry, this::getSize);
    }

    @Override
    public Promise<Set<StoreKey>> listKeys(String prefix) {
        // Promise.time measures from when the promise starts until it yields, so the duration
        // covers the delegate's asynchronous work, not just building the promise.
        return delegate.listKeys(prefix)
            .time(metrics::recordFindKeysStartingWith);
    }

    @Override
    public Promise<List<KeyedEntry>> loadAll(Collection<StoreKey> keys) {
        // Bulk loading is recorded under the find_missing_keys tag.
        return delegate.loadAll(keys)
            .time(metrics::recordFindMissingKeys);
    }

    @Override
    public Promise<KeyListing> getStatistics() {
        return delegate.getStatistics()
            .time(metrics::recordListing);
    }

    @Override
    public CatalogSizeSnapshot getPolicy() {
        // getPolicy returns a plain value, so it is timed by hand with the monotonic nanoTime
        // clock. If the delegate throws, nothing is recorded.
        long startAt = System.nanoTime();
        CatalogSizeSnapshot policy = delegate.getPolicy();
        metrics.recordGetSize(Duration.ofNanos(System.nanoTime() - startAt));
        return policy;
    }

    @Override
    public Promise<Boolean> contains(StoreKey key) {
        return delegate.contains(key)
            .time(metrics::recordContains);
    }

    @Override
    public <R> Promise<R> withEntry(StoreKey key, Function<Optional<E>, Promise<R>> reader) {
        return delegate.withEntry(key, reader)
            .time(metrics::recordRead);
    }

    @Override
    public <R> Promise<R> withLockedEntry(StoreKey key, Function<Optional<E>, Promise<R>> writer) {
        // Locked writes and new-entry writes share the write tag, so the metric does not
        // distinguish the two.
        return delegate.withLockedEntry(key, writer)
            .time(metrics::recordWrite);
    }

    @Override
    public <R> Promise<R> withNewEntry(StoreKey key, Function<Optional<E>, Promise<R>> writer) throws LockAcquisitionException {
        return delegate.withNewEntry(key, writer)
            .time(metrics::recordWrite);
    }

    @Override
    public Promise<EntryRejection> checkEntry(E entry) {
        return delegate.checkEntry(entry)
            .time(metrics::recordAdd);
    }

    @Override
    public Operation replaceEntry(E newEntry, E oldEntry) {
        // The returned Operation gets its timing through PromiseUtils.timeOperation and is
        // recorded under update.
        return PromiseUtils.timeOperation(delegate.replaceEntry(newEntry, oldEntry), metrics::recordUpdate);
    }

    @Override
    public Promise<EvictionOutcome> removeEntry(E entry, RemovalMode deleteOperation) {
        // The removal is chained after the started event, and time sits after both, so the delete
        // timing also covers that dispatch. nextOp dispatches the success event while keeping the
        // eviction outcome as the result. On an error, recoverWith dispatches a failure event
        // carrying the throwable.
        return eventDispatcher.dispatch(new StartedEvictingEvent(entry.getKey()))
            .flatMap(delegate.removeEntry(entry, deleteOperation))
            .time(metrics::recordDelete)
            .nextOp(eviction -> eventDispatcher.dispatch(FinishedEvictingEvent.success(entry.getKey())))
            .apply(PromiseUtils.recoverWith(throwable -> eventDispatcher.dispatch(FinishedEvictingEvent.failure(entry.getKey(), throwable))));
    }

    @Override
    public Promise<List<StoreKey>> evict(CacheCriteria criteria) {
        // Same event bracketing as removal. The found event carries the number of keys returned;
        // for example, a three-key list reports 3.
        return eventDispatcher.dispatch(new StartedLruLookupEvent())
            .flatMap(delegate.evict(criteria))
            .time(metrics::recordFindLru)
            .nextOp(evicted -> eventDispatcher.dispatch(FinishedLruLookupEvent.found(evicted.size())))
            .apply(PromiseUtils.recoverWith(throwable -> eventDispatcher.dispatch(FinishedLruLookupEvent.failed(throwable))));
    }

    @Override
    public Promise<List<StoreKey>> findOlderThan(Instant instant) {
        return delegate.findOlderThan(instant)
            .time(metrics::recordFindOlderThan);
    }

    @Override
    public Promise<List<StoreKey>> findMostRecentlyUsed(long sinceEpochMillis, int limit) {
        // Passed straight through with no timing, unlike the neighbouring lookups.
        return delegate.findMostRecentlyUsed(sinceEpochMillis, limit);
    }

    @Override
    public Operation purge(StoreListener storeListener) {
        return delegate.purge(storeListener);
    }

    @Override
    public void invalidate(StoreListener listener) {
        delegate.invalidate(listener);
    }

    @Override
    public long getSize() {
        return delegate.getSize();
    }

    @Override
    public Promise<Set<Integer>> getSlotIds() {
        return delegate.getSlotIds();
    }

    /**
     * Holds one timer provider plus the size gauge. Each recordX method fixes its tag string so
     * callers can pass it as a method reference to time.
     */
    static class EntryStoreMetrics {

        private final Meter.MeterProvider<Timer> timer;

        EntryStoreMetrics(MeterRegistry registry, Supplier<Number> cacheSizeSupplier) {
            timer = StorageMetrics.timerBuilder("filestore.catalog.operations")
                .description("Catalog operation time")
                .withRegistry(registry);
            Gauge.builder(CACHE_SIZE_GAUGE_NAME, cacheSizeSupplier)
                .register(registry);
        }

        void recordGetSize(Duration duration) {
            record(duration, "get_size");
        }

        void recordFindKeysStartingWith(Duration duration) {
            record(duration, "find_key_starting_with");
        }

        void recordListing(Duration duration) {
            record(duration, "listing");
        }

        void recordContains(Duration duration) {
            record(duration, "contains");
        }

        void recordRead(Duration duration) {
            record(duration, "read");
        }

        void recordWrite(Duration duration) {
            record(duration, "write");
        }

        void recordAdd(Duration duration) {
            record(duration, "add");
        }

        void recordUpdate(Duration duration) {
            record(duration, "update");
        }

        void recordDelete(Duration duration) {
            record(duration, "delete");
        }

        void recordFindLru(Duration duration) {
            record(duration, "find_lru");
        }

        void recordFindOlderThan(Duration duration) {
            record(duration, "find_older_than");
        }

        void recordFindMissingKeys(Duration duration) {
            record(duration, "find_missing_keys");
        }

        /**
         * The operation tag is resolved on each call, so each operation string becomes its own
         * series under filestore.catalog.operations.
         */
        private void record(Duration duration, String operation) {
            timer.withTag("operation", operation)
                .record(duration);
        }

    }

}
