/*
 * Removes store entries older than a fixed maximum age. evict works out a cutoff from the clock
 * and asks the store for the keys older than it. It evicts those keys through BatchRunner and
 * hands each evicted entry to the onEvicted callback. The per-key outcomes are counted into
 * EvictionCounts, which is logged with the elapsed time when the run ends.
 */
package com.torronix.enterprise.edgenode;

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

public class AgeBasedEvictor {
  private static final Logger log = LoggerFactory.getLogger(AgeBasedEvictor.class);

  private final FileStore store;
  private final Clock clock;
  private final Duration maxEntryAge;
  private final Consumer<SizedEntry> onEvicted;

  public AgeBasedEvictor(FileStore store, Clock clock, Duration maxEntryAge, Consumer<SizedEntry> onEvicted) {
    this.store = store;
    this.clock = clock;
    this.maxEntryAge = maxEntryAge;
    this.onEvicted = onEvicted;
  }

  /**
   * A token that is already cancelled gives a no-op operation without querying the store; past
   * this point the token is only passed on to BatchRunner.
   */
  public Operation evict(CancellationToken cancellationToken) {
    if (cancellationToken.isCancelled()) {
      return Operation.noop();
    }

    return store.findKeysOlderThan(expiryCutoff())
        .flatMap(keys -> evictExpired(keys, cancellationToken))
        .timeResult((result, duration) -> {
              if (result.isError()) {
                log.warn("Age-based eviction failed", result.getThrowable());
              } else {
                EvictionCounts counts = result.getValue();
                log.debug(
                    "Evicted {} expired entries in {} ms ({} evictions failed)",
                    counts.evicted(),
                    duration.toMillis(),
                    counts.failed());
              }
            })
        .operation();
  }

  /**
   * Example: a clock reading 10,000 s past the epoch with a maxEntryAge of one hour gives a cutoff
   * of 6,400 s.
   */
  private Instant expiryCutoff() {
    return clock.instant().minus(maxEntryAge);
  }

  private Promise<EvictionCounts> evictExpired(List<StoreKey> keys, CancellationToken cancellationToken) {
    // LongAdder lets the per-key callbacks increment without locking; the sums are read only after
    // the batch promise completes.
    LongAdder evicted = new LongAdder();
    LongAdder failed = new LongAdder();

    return BatchRunner.run(cancellationToken, keys, key ->
            store.evict(key)
                .operation(state -> {
                  // A state that is not evicted counts as a failure, and onEvicted is not called
                  // for it.
                  if (state.isEvicted()) {
                    SizedEntry entry = state.getEntry();
                    onEvicted.accept(entry);
                    evicted.increment();
                  } else {
                    failed.increment();
                  }
                })
        )
        .asPromise()
        .map(() -> new EvictionCounts(evicted.sum(), failed.sum()));
  }

  record EvictionCounts(long evicted, long failed) {
  }
}
