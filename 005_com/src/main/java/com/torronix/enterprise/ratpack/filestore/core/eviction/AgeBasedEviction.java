/*
 * Removes store entries whose last modification is older than a maximum age. evictExpired turns
 * the clock and the age into a cutoff instant, asks the store for keys modified before it, and
 * hands that list to evictBatch. evictBatch walks the keys in a cancellable loop, retrieving each
 * one, notifying the listener for each real removal and counting removals and misses. The counts,
 * or the error, are then logged together with the elapsed time. The clock is read once per call,
 * so every key in one pass is judged against the same cutoff.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.torronix.enterprise.buildcachenode.OperationLoop;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StoredFileInfo;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

public class AgeBasedEviction {

    private static final Logger LOG = LoggerFactory.getLogger(AgeBasedEviction.class);

    private final FileStore store;
    private final Clock clock;
    private final Duration maxEntryAge;
    private final Consumer<StoredFileInfo> evictedListener;

    public AgeBasedEviction(FileStore store, Clock clock, Duration maxEntryAge, Consumer<StoredFileInfo> onEvicted) {
        this.store = store;
        this.clock = clock;
        this.maxEntryAge = maxEntryAge;
        this.evictedListener = onEvicted;
    }

    /**
     * Checking the token first means a stopping service does not even list keys; the no-op
     * operation completes at once.
     */
    public Operation evictExpired(CancellationToken2 cancellationToken) {
        if (cancellationToken.isCancelled()) {
            return Operation.noop();
        }

        return store.listKeysModifiedBefore(expiryCutoff())
            .flatMap(list -> evictBatch(list, cancellationToken))
            .timeResult((result, duration) -> {
                if (result.isError()) {
                    LOG.warn("Age-based eviction failed", result.getThrowable());
                } else {
                    EvictionCounts value = result.getValue();
                    LOG.debug("Evicted {} expired entries in {} ms ({} evictions failed)", value.evictedCount(), duration.toMillis(), value.failedCount());
                }
            })
            .operation();
    }

    private Instant expiryCutoff() {
        // Example: a clock at 12:00 and a max age of 2 hours give a cutoff of 10:00, so only keys
        // modified before 10:00 are listed.
        return clock.instant().minus(maxEntryAge);
    }

    private Promise<EvictionCounts> evictBatch(List<StoreKey> expiredKeys, CancellationToken2 cancellationToken) {
        // The counters live outside the per-key lambdas because a local long cannot be changed
        // inside them; their sums are read only once the whole loop operation has finished.
        LongAdder evicted = new LongAdder();
        LongAdder failed = new LongAdder();
        return OperationLoop.<StoreKey>fromIterableCancellable(
            cancellationToken,
            expiredKeys,
            key ->
                store.retrieve(key)
                    .operation(removal -> {
                        // A key whose retrieval reports no removal counts as failed rather than
                        // raising an error, and the listener hears only about entries that were
                        // actually removed.
                        if (removal.isRemoved()) {
                            StoredFileInfo entry = removal.getEntry();
                            evictedListener.accept(entry);
                            evicted.increment();
                        } else {
                            failed.increment();
                        }
                    })
        )
            .toOperation()
            .map(() -> new EvictionCounts(evicted.sum(), failed.sum()));
    }

    /**
     * Totals for one pass, used only for the log line in evictExpired.
     */
    private record EvictionCounts(long evictedCount, long failedCount) {
    }

}
