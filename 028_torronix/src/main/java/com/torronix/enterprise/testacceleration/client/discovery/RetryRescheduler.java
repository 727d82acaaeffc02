/*
 * Turns a partition with failed tests into a retry partition and queues it once the original
 * partition has finished. create returns a rescheduler that does nothing when retries run in the
 * same JVM. Otherwise DefaultRetryRescheduler keeps each planned retry in a map keyed by the
 * original partition id. Its tracker callbacks either enqueue that retry when the partition
 * finishes or drop it when the partition is rescheduled. A retry recorded after its partition's
 * finished callback stays in the map, since only those callbacks remove entries.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestSelector;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An internal interface to turn partitions with failed tests into retry partitions.
 *
 */
@FunctionalInterface
interface RetryRescheduler {

    /**
     * Ignores all three arguments.
     */
    RetryRescheduler NO_OP = (partition, not, used) -> {};

    static RetryRescheduler create(RetryConfig retryConfig, ProgressTracker progressTracker, PartitionQueue partitionQueue) {
        // With retries in the same JVM, no retry partitions are created here.
        if (retryConfig.getRetryInSameJvm()) {
            return NO_OP;
        }
        return new DefaultRetryRescheduler(retryConfig, progressTracker, partitionQueue);
    }

    /**
     * Prepares a retry of the given partition for the given failed tests and retry selectors.
     */
    void reschedule(TestPartition partition, Set<TestId> retryIds, Set<TestSelector> retrySelectors);

    /**
     * Default implementation of a rescheduler based on the configured {@link RetryConfig}.
     *
     */
    class DefaultRetryRescheduler implements ProgressTracker.Listener, RetryRescheduler {
        private static final Logger log = LoggerFactory.getLogger(RetryRescheduler.class);
        private final RetryConfig retryConfig;
        private final ProgressTracker progressSubscription;
        private final PartitionQueue partitionQueue;
        private final AtomicInteger retryCounter;
        /**
         * Maps an original partition id to its pending retry; a second reschedule for the same
         * partition replaces the earlier entry.
         */
        private final Map<Integer, TestPartition> pendingRetries = new ConcurrentHashMap<>();

        DefaultRetryRescheduler(RetryConfig retryConfig, ProgressTracker progressTracker, PartitionQueue partitionQueue) {
            this.retryConfig = retryConfig;
            // Registers this instance as a tracker listener and keeps the returned tracker for
            // tracking retry partitions.
            this.progressSubscription = progressTracker.withListener(this);
            this.partitionQueue = partitionQueue;
            // Seeded with the partition count, so with 5 partitions the first retry gets id 6.
            this.retryCounter = new AtomicInteger(progressTracker.getPartitionCount());
        }

        @Override
        public void reschedule(TestPartition originalPartition, Set<TestId> retryIds, Set<TestSelector> retrySelectors) {
            int maxFailures = retryConfig.getMaxFailures();
            // A maxFailures of 0 or less means no limit; with 3, a partition with 4 failed tests
            // is skipped and one with 3 is retried.
            if (maxFailures > 0 && maxFailures < retryIds.size()) {
                log.debug("Skipping retry of partition={} as maxFailures={} < failedTests={}", originalPartition.getId(), maxFailures, retryIds.size());
                return;
            }

            int retry = originalPartition.getRetry() + 1;
            // The retry number grows by one per generation: an original with retry 0 yields 1, and
            // with maxRetries 1 a retry of that retry, at 2, is dropped.
            if (retry > retryConfig.getMaxRetries()) {
                log.debug("Reached maxRetry count of {} for partition: {}", retryConfig.getMaxRetries(), originalPartition.getId());
                return;
            }

            // The retry keeps the original partition spec but replaces its test plan with one
            // built from the failed ids and retry selectors.
            TestPartition retryPartition = TestPartition.create(retryCounter.incrementAndGet(),
                originalPartition.getSpec().withTestPlan(TestPlan.validWithRetry(retryIds, retrySelectors)),
                retry);
            log.debug("Preparing retry of partition={} as retryPartition={} failedTests={}", originalPartition.getId(), retryPartition.getId(), retryIds.size());
            pendingRetries.put(originalPartition.getId(), retryPartition);
        }

        @Override
        public void onPartitionFinished(TestPartition partition) {
            // Removing the entry means each pending retry is enqueued at most once.
            TestPartition retryPartition = pendingRetries.remove(partition.getId());
            if (retryPartition != null) {
                log.debug("Scheduling retry of partition={} as retryPartition={}", partition.getId(), retryPartition.getId());
                progressSubscription.track(retryPartition);
                partitionQueue.enqueue(Collections.singleton(retryPartition));
            }
        }

        @Override
        public void onPartitionRescheduled(TestPartition partition) {
            // A partition was rescheduled - we should ignore the pending retry.
            TestPartition retryPartition = pendingRetries.remove(partition.getId());
            if (retryPartition != null) {
                log.debug("Discarding retry of partition={} as retryPartition={} was rescheduled", partition.getId(), retryPartition.getId());
            }
        }
    }
}
