/*
 * Decides whether the failed tests of a finished partition get another run in a separate retry
 * partition. When retries happen in the same JVM, the no-op scheduler is returned. Otherwise
 * RetryRescheduler registers with the progress tracker. Its reschedule method only prepares a
 * retry partition and parks it under the finished partition's id. The tracker later calls
 * scheduleRetry to register and queue that partition, or discardRetry to drop it. The concurrent
 * map and the atomic counter allow these calls to arrive on different threads.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.Partition;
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

@FunctionalInterface
interface RetryScheduler {
    RetryScheduler NO_OP = (finishedPartition, failedTestClasses, retryClasses) -> {
    };

    void reschedule(Partition finishedPartition, Set<TestId> failedTests, Set<TestSelector> retrySelectors);

    static RetryScheduler create(RetryConfig retryConfig, ProgressTracker progressTracker, PartitionQueue partitionQueue) {
        if (retryConfig.getRetryInSameJvm()) {
            return NO_OP;
        }

        return new RetryRescheduler(retryConfig, progressTracker, partitionQueue);
    }

    class RetryRescheduler implements ProgressTracker.Listener, RetryScheduler {

        private static final Logger LOG = LoggerFactory.getLogger(RetryScheduler.class);

        private final RetryConfig retryConfig;
        private final ProgressTracker progressTracker;
        private final PartitionQueue partitionQueue;

        /**
         * Starts at the tracker's initial id and is incremented before each use, so with an
         * initial id of 10 the retries get ids 11, 12 and so on.
         */
        private final AtomicInteger attemptCounter;
        /**
         * Holds at most one pending retry per finished partition id; a second reschedule for the
         * same id replaces the first.
         */
        private final Map<Integer, Partition> pendingRetries = new ConcurrentHashMap<>();

        RetryRescheduler(RetryConfig retryConfig,
                         ProgressTracker progressTracker,
                         PartitionQueue partitionQueue) {
            this.retryConfig = retryConfig;
            this.progressTracker = progressTracker.addListener(this);
            this.partitionQueue = partitionQueue;
            this.attemptCounter = new AtomicInteger(progressTracker.getInitialId());
        }

        @Override
        public void reschedule(Partition finishedPartition, Set<TestId> failedTests, Set<TestSelector> retrySelectors) {
            int maxFailures = retryConfig.getMaxFailures();
            // A maxFailures of 0 disables the limit. With maxFailures 5, six failed tests skip the
            // retry, while five are retried.
            if (maxFailures > 0 && maxFailures < failedTests.size()) {
                LOG.debug("Skipping retry of partition={} as maxFailures={} < failedTests={}",
                        finishedPartition.getId(), maxFailures, failedTests.size());
                return;
            }

            // Example: with maxRetries 2, a finished partition at attempt 2 would yield attempt 3,
            // which exceeds the limit, so it is not retried.
            int attempt = finishedPartition.getAttempt() + 1;
            if (attempt > retryConfig.getMaxRetries()) {
                LOG.debug("Reached maxRetry count of {} for partition: {}", retryConfig.getMaxRetries(), finishedPartition.getId());
                return;
            }

            // Keeps the finished partition's plan but replaces its test plan with one built from
            // the failed tests and retry selectors.
            Partition retryPartition = Partition.create(
                    attemptCounter.incrementAndGet(),
                    finishedPartition.getPlan().withTestPlan(TestPlan.validWithRetry(failedTests, retrySelectors)),
                    attempt);

            LOG.debug("Preparing retry of partition={} as retryPartition={} failedTests={}",
                    finishedPartition.getId(), retryPartition.getId(), failedTests.size());

            pendingRetries.put(finishedPartition.getId(), retryPartition);
        }

        @Override
        public void scheduleRetry(Partition finishedPartition) {
            // remove makes each pending retry go out at most once, and the tracker learns of it
            // before it is offered to the queue.
            Partition retry = pendingRetries.remove(finishedPartition.getId());
            if (retry != null) {
                LOG.debug("Scheduling retry of partition={} as retryPartition={}", finishedPartition.getId(), retry.getId());
                progressTracker.scheduleRetry(retry);
                partitionQueue.offer(Collections.singleton(retry));
            }
        }

        @Override
        public void discardRetry(Partition finishedPartition) {
            Partition removed = pendingRetries.remove(finishedPartition.getId());
            if (removed != null) {
                LOG.debug("Discarding retry of partition={} as retryPartition={} was rescheduled",
                        finishedPartition.getId(), removed.getId());
            }
        }
    }
}
