/*
 * Removes file store entries older than a configured maximum age and reports each removed entry to
 * a callback. evictExpired derives a cutoff from the clock and asks the store for keys expired
 * before it. evictKeys then walks those keys under the cancellation token, tallying removed and
 * unremoved keys. The returned operation logs the tallies and elapsed time, or a warning on
 * failure.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;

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

    private final EntryStore fileStore;
    private final Clock clock;
    private final Duration maxEntryAge;
    private final Consumer<KeyedEntry> onEvicted;

    public AgeBasedEviction(EntryStore store, Clock clock, Duration maxEntryAge, Consumer<KeyedEntry> onEvicted) {
        this.fileStore = store;
        this.clock = clock;
        this.maxEntryAge = maxEntryAge;
        this.onEvicted = onEvicted;
    }

    public Operation evictExpired(CancellationToken2 cancellationToken) {

        // A token that is already cancelled yields a no-op, so the store is never queried.
        if (cancellationToken.isCancelled()) {
            return Operation.noop();
        }

        return fileStore.keysExpiredBefore(cutoffInstant())
                        .flatMap(keys -> evictKeys(keys, cancellationToken))
                        .timeResult((result, timed) -> {
                            if (result.isError()) {
                                LOG.warn("Age-based eviction failed", result.getThrowable());
                            } else {
                                EvictionResult evictionResult = result.getValue();
                                LOG.debug("Evicted {} expired entries in {} ms ({} evictions failed)",
                                          evictionResult.evictedCount,
                                          timed.toMillis(),
                                          evictionResult.failedCount);
                            }
                        })
                        .operation();
    }

    /**
     * The earliest creation time that should be retained.
     */
    private Instant cutoffInstant() {
        // Example: with the clock at 12:00 and a maximum age of 30 minutes, the cutoff is 11:30.
        return clock.instant().minus(maxEntryAge);
    }

    private Promise<EvictionResult> evictKeys(List<StoreKey> expiredKeys, CancellationToken2 cancellationToken) {

        // LongAdder counters are mutated inside the per-key lambdas and summed only after the loop
        // finishes, in the final map.
        LongAdder evicted = new LongAdder();
        LongAdder failed = new LongAdder();

        return OperationLoop.forEach(cancellationToken, expiredKeys, key ->
            fileStore.get(key)
                     .operation(result -> {
                       // Only a result reporting removal reaches onEvicted and counts as evicted;
                       // every other result counts as failed.
                       if (result.isRemoved()) {
                           KeyedEntry entry = result.getEntry();
                           onEvicted.accept(entry);
                           evicted.increment();
                       } else {
                           failed.increment();
                       }
                     }))
                 .asOperation()
                 .map(() -> new EvictionResult(evicted.sum(), failed.sum()));
    }

    record EvictionResult(long evictedCount, long failedCount) {}

}
