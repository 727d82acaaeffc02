package com.torronix.enterprise.ratpack.filestore.core.eviction.state;

import com.torronix.enterprise.ratpack.filestore.core.eviction.StorageBasedEviction;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.time.Instant;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Eviction state holding the results of the batches processed so far, together with the expected batch count.
 */
@KeepNameAndProperties
public record InProgressEvictionState(
    Queue<BatchData> batches,
    AtomicLong batchCount
) implements EvictionState {

    /**
     * Complete once the queue holds exactly as many batches as the counter expects. Both objects
     * are mutable and shared through the accessors, so the result can change between calls.
     */
    boolean isComplete() {
        return batches.size() == batchCount.get();
    }

    public Queue<BatchData> getBatches() {
        return batches;
    }

    public AtomicLong getBatchCount() {
        return batchCount;
    }

    @KeepNameAndProperties
    public record BatchData(StorageBasedEviction.BatchEvictionResult result, Instant timestamp) {
    }
}
