package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionMetricsListener;

import java.time.Duration;

import ratpack.exec.Operation;
import ratpack.func.Function;

/**
 * The eviction's metrics hooks; they are also the build cache node's {@link EvictionMetricsListener} (the same
 * members under other names), which the size-based eviction the edge takes from the build cache node calls.
 */
public interface FileStoreCallbacks extends EvictionMetricsListener {

    /**
     * A shared instance whose callbacks do nothing.
     */
    FileStoreCallbacks NOOP = new FileStoreCallbacks() {};

    default void onCountChanged(int count) { }

    /**
     * The default returns each operation unchanged.
     */
    default Function<Operation, Operation> wrapOperation() { return op -> op; }

    default void onDuration(Duration duration) { }

    @Override
    default void recordEvictedCount(int count) {
        onCountChanged(count);
    }

    @Override
    default Function<Operation, Operation> timedOperation() {
        return wrapOperation();
    }

    @Override
    default void recordBatchDuration(Duration duration) {
        onDuration(duration);
    }
}
