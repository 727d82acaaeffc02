/*
 * Decides whether a failed partition gets a retry partition and holds that retry until the
 * original partition's outcome is known. A prepared retry is added to the progress tracker and
 * queued when the tracker reports the original as finished, and dropped when it reports the
 * original as rescheduled. When retries run in the same JVM a no-op instance is returned instead.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.TestPartitionSpec;
import com.torronix.enterprise.testdistribution.obfuscated.model.RetryConfig;
import com.torronix.enterprise.testdistribution.obfuscated.model.RetrySelector;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prepares retries of failed partitions and schedules them once the original partition finishes,
 * unless the original partition was rescheduled. Does nothing when retries run in the same JVM.
 */
@FunctionalInterface
interface Rescheduler {

  public static Rescheduler create(
    RetryConfig retryConfig,
    ProgressTracker progressTracker,
    PartitionQueue partitionQueue
  ) {
    if (retryConfig.getRetryInSameJvm()) {
      return NO_OP;
    }
    return new DefaultRetryScheduler(retryConfig, progressTracker, partitionQueue);
  }

  Rescheduler NO_OP = (originalPartition, retryIds, retrySelectors) -> {
  };

  void reschedule(
    TestPartitionSpec originalPartition,
    Set<TestId> retryIds,
    Set<RetrySelector> retrySelectors
  );

  class DefaultRetryScheduler implements ProgressTracker.PartitionListener, Rescheduler {
    private static final Logger LOGGER = LoggerFactory.getLogger(Rescheduler.class);

    private final RetryConfig retryConfig;
    private final ProgressTracker progressTracker;
    private final PartitionQueue partitionQueue;
    private final AtomicInteger retryCounter;
    private final Map<Integer, TestPartitionSpec> retryPartitions = new ConcurrentHashMap<>();

    DefaultRetryScheduler(
      RetryConfig retryConfig,
      ProgressTracker progressTracker,
      PartitionQueue partitionQueue
    ) {
      this.retryConfig = retryConfig;
      // Registers this scheduler with the tracker so it receives the finished and rescheduled
      // notifications below.
      this.progressTracker = progressTracker.addListener(this);
      this.partitionQueue = partitionQueue;
      // Retry numbering starts after the original partitions: with 5 partitions the first retry is
      // numbered 6. The counter advances when a retry is prepared, so a discarded retry leaves a
      // gap in the numbers.
      this.retryCounter = new AtomicInteger(progressTracker.getPartitionCount());
    }

    @Override
    public void reschedule(
      TestPartitionSpec originalPartition,
      Set<TestId> retryIds,
      Set<RetrySelector> retrySelectors
    ) {
      int maxFailures = retryConfig.getMaxFailures();
      // A maxFailures of zero or less disables this limit; otherwise, e.g. with maxFailures 3, a
      // partition with 4 failed tests is not retried.
      if (maxFailures > 0 && maxFailures < retryIds.size()) {
        LOGGER.debug("Skipping retry of partition={} as maxFailures={} < failedTests={}",
          originalPartition.getNumber(),
          maxFailures,
          retryIds.size()
        );
        return;
      }

      int retryCount = originalPartition.getRetryCount() + 1;
      // Retry counts carry along each chain of retries: with maxRetries 2, a partition already at
      // retry count 2 would reach 3 and is not retried.
      if (retryCount > retryConfig.getMaxRetries()) {
        LOGGER.debug("Reached maxRetry count of {} for partition: {}",
          retryConfig.getMaxRetries(),
          originalPartition.getNumber()
        );
        return;
      }

      TestPartitionSpec partition = TestPartitionSpec.create(
        retryCounter.incrementAndGet(),
        originalPartition.getTestRequest().withTestPlan(
          TestPlan.validWithRetry(retryIds, retrySelectors)
        ),
        retryCount
      );

      LOGGER.debug("Preparing retry of partition={} as retryPartition={} failedTests={}",
        originalPartition.getNumber(),
        partition.getNumber(),
        retryIds.size()
      );
      // Keyed by the original partition number; only one pending retry per partition is held, and
      // a second call for the same number replaces the first.
      retryPartitions.put(originalPartition.getNumber(), partition);
    }

    @Override
    public void onPartitionFinished(TestPartitionSpec partition) {
      TestPartitionSpec retryPartition = retryPartitions.remove(partition.getNumber());
      if (retryPartition != null) {
        LOGGER.debug("Scheduling retry of partition={} as retryPartition={}",
          partition.getNumber(),
          retryPartition.getNumber()
        );
        // Adds the retry to the tracker before enqueueing it, so it is tracked by the time it can
        // be taken from the queue.
        progressTracker.addPartition(retryPartition);
        partitionQueue.enqueue(Collections.singleton(retryPartition));
      }
    }

    @Override
    public void onPartitionRescheduled(TestPartitionSpec partition) {
      // Removing the pending retry keeps a rescheduled original from also being retried.
      TestPartitionSpec retryPartition = retryPartitions.remove(partition.getNumber());
      if (retryPartition != null) {
        LOGGER.debug("Discarding retry of partition={} as retryPartition={} was rescheduled",
          partition.getNumber(),
          retryPartition.getNumber());
      }
    }
  }

}
