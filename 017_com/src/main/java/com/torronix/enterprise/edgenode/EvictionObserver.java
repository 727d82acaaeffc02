package com.torronix.enterprise.edgenode;

import java.time.Duration;

import ratpack.exec.Operation;
import ratpack.func.Function;

/**
 * An observer that can be plugged into the eviction task to react to eviction events.
 */
public interface EvictionObserver {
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
}
