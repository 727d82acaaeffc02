/*
 * Decides whether a partition's failed tests run again in a new partition, and when that partition
 * is queued. When retries stay in the same JVM, the policy does nothing. Otherwise RetryScheduler
 * builds a retry partition on reschedule and holds it until the tracker reports the original
 * partition completed. At that point it registers the retry with the tracker and the queue. If the
 * original is rescheduled instead, the held retry is dropped.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@FunctionalInterface
interface PartitionRetryPolicy {
    static PartitionRetryPolicy create(
            com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig retryConfig,
            PartitionProgressTracker progressTracker,
            PartitionQueue partitionQueue,
            PartitionIdProvider partitionIdProvider) {

        if (retryConfig.getRetryInSameJvm()) {
            // Retries in the same JVM need no rescheduled partitions
            return NO_OP;
        } else {
            return new RetryScheduler(retryConfig, progressTracker, partitionQueue, partitionIdProvider);
        }
    }

    PartitionRetryPolicy NO_OP = (partition, retryIds, retrySelectors) -> {
        // Do nothing
    };

    /**
     * Called with the failed partition and with the ids and selectors of its tests to run again.
     * Implementations decide whether a retry happens at all.
     */
    void reschedule(TestPartition partition, Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId> retryIds, Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestSelector> retrySelectors);

    class RetryScheduler implements PartitionProgressTracker.Listener, PartitionRetryPolicy {
        private static final Logger log = LoggerFactory.getLogger(PartitionRetryPolicy.class);

        private final com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig retryConfig;
        private final PartitionProgressTracker progressTracker;
        private final PartitionQueue partitionQueue;
        private final PartitionIdProvider partitionIdProvider;
        /**
         * Pending retry partitions, keyed by the id of the partition they retry. A second
         * reschedule for the same id replaces the earlier entry.
         */
        private final Map<Integer, TestPartition> retriedPartitions = new ConcurrentHashMap<>();

        RetryScheduler(com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig retryConfig, PartitionProgressTracker progressTracker, PartitionQueue partitionQueue, PartitionIdProvider partitionIdProvider) {
            this.retryConfig = retryConfig;
            // Registers this scheduler as a tracker listener so it receives partitionCompleted and
            // partitionRescheduled; the tracker returned by addListener is the one stored.
            this.progressTracker = progressTracker.addListener(this);
            this.partitionQueue = partitionQueue;
            this.partitionIdProvider = partitionIdProvider;
        }

        @Override
        public void reschedule(
                TestPartition partition,
                Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId> retryIds,
                Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestSelector> retrySelectors
        ) {
            int maxFailures = retryConfig.getMaxFailures();
            // A positive maxFailures caps how many failed tests may be retried. With maxFailures 3
            // and 5 failed tests, no retry is made; a value of 0 or less disables the cap.
            if (maxFailures > 0 && maxFailures < retryIds.size()) {
                log.debug("Skipping retry of partition={} as maxFailures={} < failedTests={}", partition.id(), maxFailures, retryIds.size());
                return;
            }

            int newRetryAttempt = partition.retryAttempt() + 1;
            // Counts from the original's retryAttempt. With maxRetries 2, a partition at attempt 1
            // yields attempt 2 and is retried, while one at attempt 2 would need attempt 3 and is
            // not.
            if (newRetryAttempt > retryConfig.getMaxRetries()) {
                log.debug("Reached maxRetry count of {} for partition: {}", retryConfig.getMaxRetries(), partition.id());
                return;
            }

            // Gets a fresh id and records the original id. It reuses the original command, with a
            // test plan limited to the retry ids and selectors.
            TestPartition retryPartition = TestPartition.create(
                    partitionIdProvider.nextId(),
                    partition.id(),
                    partition.command()
                            .withTestPlan(TestPlan.validWithRetry(retryIds, retrySelectors)),
                    newRetryAttempt
            );

            log.debug("Preparing retry of partition={} as retryPartition={} failedTests={}", partition.id(), retryPartition.id(), retryIds.size());
            // Only stored here; the partition is queued later, once the original partition
            // completes.
            this.retriedPartitions.put(partition.id(), retryPartition);
        }

        @Override
        public void partitionCompleted(TestPartition partition) {
            // Schedule retry partition
            TestPartition retryPartition = retriedPartitions.remove(partition.id());
            // remove() ensures each pending retry is scheduled at most once.
            if (retryPartition != null) {
                log.debug("Scheduling retry of partition={} as retryPartition={}", partition.id(), retryPartition.id());
                // Added to the tracker before the queue, so the tracker already knows the
                // partition by the time it can be taken from the queue.
                progressTracker.addPartition(retryPartition);
                partitionQueue.addPartitions(Collections.singleton(retryPartition));
            }
        }

        @Override
        public void partitionRescheduled(TestPartition partition) {
            // Discard retry partition
            TestPartition retryPartition = retriedPartitions.remove(partition.id());
            // Removing the entry means a later partitionCompleted for the same id finds nothing to
            // schedule.
            if (retryPartition != null) {
                log.debug("Discarding retry of partition={} as retryPartition={} was rescheduled", partition.id(), retryPartition.id());
            }
        }
    }
}
