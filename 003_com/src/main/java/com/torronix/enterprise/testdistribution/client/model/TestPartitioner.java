/*
 * Splits a set of test IDs into numbered partitions of roughly equal expected run time. The
 * iterator orders pending tests longest first from historical durations, or shuffles them when no
 * history exists. It fills each partition greedily until the preferred duration or the optional
 * test-count cap is reached. Each partition carries its summed expected duration and an execute
 * command built from the request's filters, retry config, configuration parameters and stack-trace
 * option.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

/**
 * Unit of work scheduling.
 * <p>
 * Partitions the set of test IDs into {@link TestPartition}s.
 * <p>
 * Scheduling is the process of approximately balancing partition sizes.
 */
final class TestPartitioner {

    private static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(5);

    private final Set<TestId> testIds;
    private Optional<Long> maxPartitionSize = Optional.empty();
    /**
     * Starts empty, so without a record the tests are shuffled and each counts at the default
     * duration.
     */
    private HistoricalExecutionTimeRecord historicalRecord;

    private TestPartitioner(Set<TestId> testIds) {
        this.testIds = testIds;
        this.historicalRecord = HistoricalExecutionTimeRecord.empty();
    }

    static TestPartitioner of(Set<TestId> testIds) {
        return new TestPartitioner(testIds);
    }

    /**
     * Sets maximum partition size in test count (nullable).
     */
    TestPartitioner withMaxPartitionSize(@Nullable Long maxPartitionSize) {
        // Null, zero and negative values all mean no cap.
        this.maxPartitionSize = Optional.ofNullable(maxPartitionSize)
            .filter(v -> v > 0);
        return this;
    }

    TestPartitioner withExecutionTimeRecord(HistoricalExecutionTimeRecord record) {
        this.historicalRecord = record;
        return this;
    }

    Iterator<TestPartition> iterator(ExecutionRequest request) {
        return new PartitionIterator(request);
    }

    private class PartitionIterator implements Iterator {
        private final ExecutionRequest request;
        private final long timeoutMillis;
        /**
         * Expected duration for a test without history: the record's average, else 500 ms (5
         * seconds divided by 10).
         */
        private final long defaultDurationMillis;
        private final Queue<TestId> pending;
        private int partitionNumber;

        PartitionIterator(ExecutionRequest request) {
            this.request = request;
            // A null or non-positive preferred duration falls back to 5 seconds.
            timeoutMillis = resolveTimeout();
            defaultDurationMillis = historicalRecord.averageDuration()
                .orElse(DEFAULT_TIMEOUT.dividedBy(10))
                .toMillis();
            pending = createQueue();
        }

        private long resolveTimeout() {
            return Optional.ofNullable(request.getPreferredMaxDuration())
                .filter(v -> v.toMillis() > 0)
                .orElse(DEFAULT_TIMEOUT)
                .toMillis();
        }

        private Queue<TestId> createQueue() {
            if (historicalRecord.size() == 0) {
                // in case no historical information, slice tests in random order
                List<TestId> copy = new ArrayList<>(testIds);
                Collections.shuffle(copy);
                return new ArrayDeque<>(copy);
            } else {
                // longer running tests are first
                Comparator<TestId> longestDurationFirst = Comparator.comparing((TestId test) ->
                    durationOf(test, defaultDurationMillis)).reversed();
                // PriorityQueue rejects an initial capacity below 1, hence the minimum for an
                // empty test set.
                PriorityQueue<TestId> queue = new PriorityQueue<>(Math.max(1, testIds.size()), longestDurationFirst);
                queue.addAll(testIds);
                return queue;
            }
        }

        private long durationOf(TestId test, long defaultDurationMillis) {
            return historicalRecord.durationOf(test)
                .orElse(defaultDurationMillis);
        }

        @Override
        public boolean hasNext() {
            return !pending.isEmpty();
        }

        /**
         * Call only while hasNext is true, because takePartition always removes at least one test
         * and remove throws on an empty queue.
         */
        public TestPartition nextPartition() {
            partitionNumber += 1;
            PartitionResult nextPartition = takePartition();
            ExecuteTestsCommand executeTestsCommand = ExecuteTestsCommand.create(
                TestPlan.valid(nextPartition.testIds),
                request.getDiscoverTestsCommand().getTestFilters(),
                request.getRetryConfig(),
                request.getDiscoverTestsCommand().getConfigurationParameters(),
                request.isCaptureTrimmedStackTraces()
            );
            return TestPartition.createPartition(
                partitionNumber,
                Duration.ofMillis(nextPartition.totalDuration),
                executeTestsCommand
            );
        }

        private PartitionResult takePartition() {
            PartitionResult result = new PartitionResult();
            // The limit is checked only after adding, so a partition can run past it and a single
            // long test forms its own partition. With a 5000 ms timeout and durations 3000, 1500
            // and 1000: totals 3000 and 4500 stay under the limit, the third is added, and the
            // partition holds 5500 ms.
            do {
                TestId nextId = pending.remove();
                result.testIds.add(nextId);
                result.totalDuration += durationOf(nextId, defaultDurationMillis);
            }
            while (hasNext() && fitsInPartition(result));
            return result;
        }

        /**
         * Both limits must allow another test; with a cap of 3, a partition stops at 3 tests even
         * far below the time limit.
         */
        private boolean fitsInPartition(PartitionResult result) {
            return maxPartitionSize
                .map(max -> result.testIds.size() < max)
                .orElse(true)
                && result.totalDuration < timeoutMillis;
        }

        @Override
        public Object next() {
            return nextPartition();
        }

        private class PartitionResult {
            /**
             * Keeps tests in the order they were taken, which is longest first when history
             * exists.
             */
            final Set<TestId> testIds = new LinkedHashSet<>();
            long totalDuration;
        }
    }
}
