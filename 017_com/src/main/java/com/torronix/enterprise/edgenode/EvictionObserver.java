package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionMetricsListener;

import java.time.Duration;

import ratpack.exec.Operation;
import ratpack.func.Function;

/**
 * An observer that can be plugged into the eviction task to react to eviction events. It is also the build cache
 * node's {@link EvictionMetricsListener} (the same members under other names), which the size-based eviction the
 * edge takes from the build cache node calls.
 */
public interface EvictionObserver extends EvictionMetricsListener {
  /**
   * Uses only the defaults: records nothing, reports 0 evicted and leaves operations unwrapped.
   */
  EvictionObserver NOOP = new EvictionObserver() {};

  /**
   * The default implementations do nothing, so an observer overrides only what it needs.
   */
  default void recordEvicted(int count) {
  }

  default long getEvictedCount() {
    return 0;
  }

  /**
   * Returns a function that wraps an eviction operation, for example with instrumentation.
   * The default implementation returns the given operation unchanged.
   */
  default Function<Operation, Operation> instrument() {
    return operation -> operation;
  }

  default void recordDuration(Duration duration) {
  }

  @Override
  default void recordEvictedCount(int count) {
    recordEvicted(count);
  }

  @Override
  default Function<Operation, Operation> timedOperation() {
    return instrument();
  }

  @Override
  default void recordBatchDuration(Duration duration) {
    recordDuration(duration);
  }
}
