/*
 * Decides how failed tests of a partition are retried. When the retry config requests retries in
 * the same JVM, the NO_OP handler is returned and nothing is scheduled here. Otherwise
 * RetryScheduler builds a retry partition from the failed ids and retry selectors and holds it as
 * pending, keyed by the original partition id. Only when the tracker reports that partition
 * completed does the retry join the tracker and the partition queue; a discarded partition drops
 * its pending retry.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetrySelector;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@FunctionalInterface
interface RescheduleHandler {

    /**
     * Ignores every reschedule request; it is used whenever retries stay in the same JVM.
     */
    RescheduleHandler NO_OP = (partition, ids, selectors) -> {};

    static RescheduleHandler create(
        RetryConfig retryConfig,
        ProgressTracker progressTracker,
        PartitionQueue partitionQueue
    ) {
        if (retryConfig.getRetryInSameJvm()) {
            return RescheduleHandler.NO_OP;
        } else {
            return new RetryScheduler(retryConfig, progressTracker, partitionQueue);
        }
    }

    void reschedule(Partition partition, Set<TestId> failedTestIds, Set<RetrySelector> retrySelectors);

    class RetryScheduler implements ProgressTracker.PartitionListener, RescheduleHandler {

        private static final Logger LOG = LoggerFactory.getLogger(RescheduleHandler.class);

        private final RetryConfig retryConfig;
        private final ProgressTracker progressTracker;
        private final PartitionQueue partitionQueue;
        /**
         * Starts at the tracker's partition count, so with 4 partitions the retries get ids 5, 6
         * and so on.
         */
        private final AtomicInteger retryPartitionCounter;

        /**
         * Keyed by original partition id; a second reschedule for the same partition before it
         * completes replaces the earlier pending retry, and the id it already took is not reused.
         */
        private final Map<Integer, Partition> pendingRetries = new ConcurrentHashMap<>();

        RetryScheduler(
            RetryConfig retryConfig,
            ProgressTracker progressTracker,
            PartitionQueue partitionQueue
        ) {
            this.retryConfig = retryConfig;
            // Registers as a partition listener during construction, so completion and discard
            // callbacks can arrive as soon as the tracker has a partition to report.
            this.progressTracker = progressTracker.addListener(this);
            this.partitionQueue = partitionQueue;
            this.retryPartitionCounter = new AtomicInteger(progressTracker.getPartitionCount());
        }

        @Override
        public void reschedule(
            Partition originalPartition,
            Set<TestId> retryIds,
            Set<RetrySelector> retrySelectors
        ) {
            int maxFailures = retryConfig.getMaxFailures();
            // A non-positive maxFailures disables this limit; with maxFailures 3, four failed
            // tests skip the retry, while three proceed.
            if (maxFailures > 0 && maxFailures < retryIds.size()) {
                LOG.debug(
                    "Skipping retry of partition={} as maxFailures={} < failedTests={}",
                    originalPartition.getId(), maxFailures, retryIds.size()
                );
                return;
            }

            // Attempts count up from the original partition: with maxRetries 2, a partition on
            // attempt 2 yields 3 and is not retried.
            int retryAttempt = originalPartition.getRetryAttempt() + 1;
            if (retryAttempt > retryConfig.getMaxRetries()) {
                LOG.debug(
                    "Reached maxRetry count of {} for partition: {}",
                    retryConfig.getMaxRetries(), originalPartition.getId()
                );
                return;
            }

            // An id is taken only after both limits pass, so skipped retries never consume ids.
            int retryPartitionId = this.retryPartitionCounter.incrementAndGet();
            Partition retryPartition = Partition.of(
                retryPartitionId,
                originalPartition.getExecutionSpec().withTestPlan(TestPlan.validWithRetry(retryIds, retrySelectors)),
                retryAttempt
            );

            LOG.debug(
                "Preparing retry of partition={} as retryPartition={} failedTests={}",
                originalPartition.getId(), retryPartition.getId(), retryIds.size()
            );

            pendingRetries.put(originalPartition.getId(), retryPartition);
        }

        @Override
        public void onPartitionCompleted(Partition partition) {
            // Removing the entry lets a retry be scheduled at most once; the tracker learns of the
            // partition before it is queued, so it is already counted when the queue can hand it
            // out.
            Partition retryPartition = pendingRetries.remove(partition.getId());
            if (retryPartition != null) {
                LOG.debug(
                    "Scheduling retry of partition={} as retryPartition={}",
                    partition.getId(), retryPartition.getId()
                );
                progressTracker.addPartition(retryPartition);
                partitionQueue.addAll(Collections.singleton(retryPartition));
            }
        }

        @Override
        public void onPartitionDiscarded(Partition partition) {
            // A discarded partition's pending retry is dropped without being added to the tracker
            // or the queue.
            Partition retryPartition = pendingRetries.remove(partition.getId());
            if (retryPartition != null) {
                LOG.debug(
                    "Discarding retry of partition={} as retryPartition={} was rescheduled",
                    partition.getId(), retryPartition.getId()
                );
            }
        }
    }

}
