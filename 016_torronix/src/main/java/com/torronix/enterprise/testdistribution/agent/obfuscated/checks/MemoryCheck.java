/*
 * Compares free against total memory from the metrics source on each call. It warns immediately
 * when free memory drops below 10%, then logs once more when it is back at 10% or above. The first
 * call logs the startup figures.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.checks;

import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.testdistribution.agent.obfuscated.metrics.MemoryMetrics;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MemoryCheck extends ResourceCheck {

    private static final Logger LOG = LoggerFactory.getLogger(MemoryCheck.class);

    private static final String CHECK_NAME = "Memory";

    private static final int THRESHOLD_PERCENT = 10;

    private final MemoryMetrics memoryMetrics;

    private final AtomicBoolean firstExceedance = new AtomicBoolean(true);

    private final Threshold threshold;

    MemoryCheck(MemoryMetrics memoryMetrics) {
        this.memoryMetrics = memoryMetrics;
        this.threshold = new Threshold.ImmediateThreshold(CHECK_NAME, LOG);
    }

    @Override
    void check() {
        StorageSize totalMemory = memoryMetrics.totalMemory();
        StorageSize freeMemory = memoryMetrics.freeMemory();
        // The percentage is a truncating integer: 1.5 GB free of 16 GB is 9.375, giving 9, which
        // is below the threshold.
        long freeMemoryAsPercentage = freeMemory.getBytes() * 100 / totalMemory.getBytes();

        if (firstExceedance.getAndSet(false)) {
            LOG.info("Memory at startup: {}", describeUsage(totalMemory, freeMemory));
        }

        threshold.update(freeMemoryAsPercentage < THRESHOLD_PERCENT, () -> describeUsage(totalMemory, freeMemory));
    }

    private static String describeUsage(StorageSize totalMemory, StorageSize freeMemory) {
        // Recomputes the percentage from the same two sizes, so the logged value matches the one
        // the caller compared against the threshold.
        long freeMemoryAsPercentage = freeMemory.getBytes() * 100 / totalMemory.getBytes();
        return String.format("total=%s, free=%s [%d%%], min-threshold=%d%%", totalMemory.humanReadable(), freeMemory.humanReadable(), freeMemoryAsPercentage, THRESHOLD_PERCENT);
    }
}
