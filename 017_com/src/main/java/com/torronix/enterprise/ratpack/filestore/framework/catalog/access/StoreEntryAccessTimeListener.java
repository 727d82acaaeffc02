/*
 * Keeps access events for catalog entries in memory and later writes their access times to the
 * catalog in batches. Each accepted event gets an effective access time from the AccessTimePolicy,
 * rounded to a minute, and its key joins that minute's key set; a shared counter tracks the
 * buffered keys. A drain empties every minute bucket and persists each bucket as one
 * updateAccessTimes call, one after another. Eviction and removal callbacks remove the key from
 * all buckets.
 */
package com.torronix.enterprise.ratpack.filestore.framework.catalog.access;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.edgenode.BatchFailedException;
import com.torronix.enterprise.edgenode.Pair2;
import com.torronix.enterprise.edgenode.EvictionOutcome;
import com.torronix.enterprise.edgenode.EntryAccessPolicy;
import com.torronix.enterprise.edgenode.StoreListener;
import com.torronix.enterprise.edgenode.StoreEntry;
import com.torronix.enterprise.edgenode.KeyedEntry;
import com.torronix.enterprise.edgenode.AccessTimePolicy;
import com.torronix.enterprise.edgenode.StoreKey;
import com.torronix.enterprise.edgenode.CatalogDao;
import com.torronix.enterprise.edgenode.AccessTimeMetrics;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.enterprise.edgenode.Forks;
import com.torronix.enterprise.edgenode.PromiseUtils;
import com.torronix.enterprise.ratpack.filestore.api.LruConfig;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;
import com.torronix.ratpack.exec.recurring.RecurringService;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.util.SerialBatch;

/**
 * Buffers store entry access events, grouped by minute and de-duplicated per key, and persists them to the catalog.
 * A drain is started when the buffer reaches its persist threshold and on every interval; at most one drain runs
 * at a time. Events are rejected while the buffer is full.
 */
@Singleton
public final class StoreEntryAccessTimeListener extends IntervalRecurringService implements EntryAccessPolicy, StoreListener {

    /**
     * execute passes this, so every interval tick starts a drain whenever none is running, however
     * few events are buffered.
     */
    private static final BooleanSupplier ALWAYS_TRUE = () -> true;

    /**
     * Set by compareAndSet in scheduleDrain and cleared only when the forked execution completes,
     * so a second drain cannot start while one is in flight.
     */
    private final AtomicBoolean draining = new AtomicBoolean(false);
    /**
     * Maps a minute-rounded access time to the keys seen at that time; a key appears at most once
     * per minute but may sit under several minutes.
     */
    private final Map<Instant, Set<StoreKey>> pendingAccesses = new ConcurrentHashMap<>();
    /**
     * Counts the buffered (minute, key) pairs, so capacity checks need not walk the map.
     */
    private final LongAdder pendingCount = new LongAdder();
    private final LruConfig lruConfig;
    private final CatalogDao catalogDao;
    private final AccessTimePolicy effectiveAccessTimeProvider;
    private final Clock clock;
    private final AccessTimeMetrics metrics;

    @Inject
    StoreEntryAccessTimeListener(
        LruConfig config,
        CatalogDao catalogDao,
        ExecController execController,
        AccessTimePolicy effectiveAccessTimeProvider,
        Clock clock,
        AccessTimeMetrics metrics
    ) {
        super(StoreEntryAccessTimeListener.class.getSimpleName(), execController, config.getPersistInterval(), RecurringService.StartMode.NEXT);
        this.lruConfig = config;
        this.catalogDao = catalogDao;
        this.effectiveAccessTimeProvider = effectiveAccessTimeProvider;
        this.clock = clock;
        this.metrics = metrics;
        metrics.registerBufferGauge(this::getPendingCount);
    }

    @Override
    public void execute() throws Exception {
        scheduleDrain(ALWAYS_TRUE);
    }

    @Override
    public void onEntry(StoreEntry storeEntry) {
        // Uses the current clock instant; the boolean result is ignored, so an event arriving
        // while the buffer is full is dropped.
        isAllowedAt(storeEntry.getKey(), storeEntry.getMetadata().entryType, clock.instant());
    }

    @Override
    public boolean isAllowed(StoreKey key, @Nullable2 String entryType) {
        return isAllowedAt(key, entryType, clock.instant());
    }

    @Override
    public boolean isAllowedAt(StoreKey key, @Nullable2 String entryType, Instant observedAccessTime) {
        // Example: with a buffer size of 5000, 5000 buffered keys return false and nothing is
        // recorded, while 4999 accept one more.
        if (hasCapacity()) {
            var candidateAccessTime = effectiveAccessTimeProvider.calculateEffectiveAccessTime(key, entryType, observedAccessTime);
            // compute runs atomically for each minute and creates the concurrent set on first use.
            // The counter moves only when the key is new to that minute, so a repeat access within
            // the same minute is absorbed, although the call still returns true.
            pendingAccesses.compute(roundToMinute(candidateAccessTime), (__, v) -> {
                if (v == null) {
                    v = Sets.newConcurrentHashSet();
                }
                if (v.add(key)) {
                    pendingCount.increment();
                }
                return v;
            });
            // After each accepted event, a drain starts only if the buffered count has reached the
            // persist threshold.
            scheduleDrain(this::isFull);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onEntryEvicted(KeyedEntry storeEntry, EvictionOutcome deletedFromCatalogResult) {
        removeKey(storeEntry.getKey());
    }

    @Override
    public void onEntryRemoved(KeyedEntry storeEntry) {
        removeKey(storeEntry.getKey());
    }

    /**
     * Scans every bucket because a key may be buffered under several minutes; each removal
     * decrements the counter once.
     */
    private void removeKey(StoreKey storeKey) {
        pendingAccesses.values().forEach(v -> {
            if (v.remove(storeKey)) {
                pendingCount.decrement();
            }
        });
    }

    void scheduleDrain(BooleanSupplier needsDrain) {
        // When the service is stopped or a drain is already running, nothing happens and the
        // events wait for a later call.
        if (isStopped()) {
            return;
        }

        if (isDraining()) {
            return;
        }

        if (needsDrain.getAsBoolean()) {
            // Re-checked atomically so that two callers who both passed isDraining cannot both
            // fork.
            if (draining.compareAndSet(false, true)) {
                Forks.fork(getClass(), "Persist store entries access time")
                    .onComplete(__ -> draining.set(false))
                    .start(buildDrainOperation());
            }
        }
    }

    int getPendingCount() {
        return (int) pendingCount.longValue();
    }

    Operation buildDrainOperation() {
        // Takes and clears the buffer synchronously, then persists it; the duration of the whole
        // drain goes to the drain metric.
        return PromiseUtils.timeOperation(Promise.sync(this::drainAccessEvents).flatOp(this::persistAccessEvents), metrics::recordDrainBuffer);
    }

    private boolean hasCapacity() {
        return getPendingCount() < lruConfig.getAccessEventsBufferSize();
    }

    private boolean isFull() {
        return getPendingCount() >= lruConfig.getPersistThreshold();
    }

    /**
     * Each bucket is removed as it is copied and its size is taken off the counter, so events that
     * arrive during the drain land in fresh buckets for the next drain.
     */
    List<Pair2<Instant, List<StoreKey>>> drainAccessEvents() {
        return pendingAccesses.keySet().stream().map(v -> {
            Pair2<Instant, List<StoreKey>> pair = Pair2.of(v, new ArrayList<>(pendingAccesses.remove(v)));
            pendingCount.add(-(pair.right.size()));
            return pair;
        }).toList();
    }

    private Operation persistAccessEvents(List<Pair2<Instant, List<StoreKey>>> v) {
        // Batches run in order, and the token is checked against isStopped after each one yields.
        CancellationToken2 cancellationToken = this::isStopped;
        return SerialBatch.of(Iterables.transform(v, event -> persistBatch(event.left, event.right).promise()
            .onYield(cancellationToken::check)))
            .yieldAll()
            .operation()
            .onError(BatchFailedException.class, __ -> { });
    }

    private Operation persistBatch(Instant accessTime, List<StoreKey> storeKeys) {
        // One minute bucket becomes one catalog update that sets all of its keys to that access
        // time, and each batch is timed.
        return PromiseUtils.timeOperation(catalogDao.updateAccessTimes(storeKeys, accessTime), (Consumer<Duration>) metrics::recordStoreBatch);
    }

    boolean isDraining() {
        return draining.get();
    }

    Instant roundToMinute(Instant instant) {
        // Seconds up to 30 round down and later seconds round up: 10:15:30 becomes 10:15 and
        // 10:15:31 becomes 10:16. The seconds field is read in the clock's zone.
        return instant.atZone(clock.getZone()).getSecond() <= 30 ?
            instant.truncatedTo(ChronoUnit.MINUTES) :
            instant.truncatedTo(ChronoUnit.MINUTES).plus(1, ChronoUnit.MINUTES);
    }
}
