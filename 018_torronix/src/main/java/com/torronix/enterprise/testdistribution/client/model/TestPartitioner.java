/*
 * Splits a set of test IDs into partitions lazily through an iterator. With timing history, tests
 * are taken longest estimated duration first; without it, they are shuffled. Each call to next
 * fills one partition until its estimated total reaches the time budget or the optional size cap
 * is hit. The batch is then wrapped in a run command built from the request's filters, retry
 * config and configuration parameters. The builder methods change and return this instance, so
 * call them before iterator.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.testdistribution.ExecutionRequest;
import com.torronix.enterprise.testdistribution.HistoricalExecutionTimes;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestRunCommand;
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

final class TestPartitioner {

    /**
     * Five seconds is the per-partition budget; a tenth of it, 500 ms, is the fallback estimate
     * per test when the history gives no median.
     */
    private static final Duration DEFAULT_DURATION = Duration.ofSeconds(5);

    private final Set<TestId> testIds;
    private Optional<Long> maxPartitionSize = Optional.empty();
    private HistoricalExecutionTimes historicalRecord = HistoricalExecutionTimes.empty();

    private TestPartitioner(Set<TestId> testIds) {
        this.testIds = testIds;
    }

    static TestPartitioner of(Set<TestId> testIds) {
        return new TestPartitioner(testIds);
    }

    TestPartitioner withMaxPartitionSize(@Nullable Long maxPartitionSize) {
        // Null, zero and negative sizes all mean there is no cap.
        this.maxPartitionSize = Optional.ofNullable(maxPartitionSize).filter(v -> v > 0);
        return this;
    }

    TestPartitioner withHistoricalRecord(HistoricalExecutionTimes record) {
        this.historicalRecord = record;
        return this;
    }

    Iterator<TestPartition> iterator(ExecutionRequest request) {
        return new PartitionIterator(request);
    }

    private class PartitionIterator implements Iterator<TestPartition> {

        private final ExecutionRequest request;
        private final long maxDuration;
        private final long defaultTestDuration;
        private final Queue<TestId> pendingIds;

        private int partitionIndex;

        PartitionIterator(ExecutionRequest request) {
            this.request = request;
            this.maxDuration = computeMaxDuration();
            // Uses the median of the recorded durations when one exists, otherwise 500 ms; tests
            // missing from the history are estimated at this value.
            this.defaultTestDuration = historicalRecord.estimateMedianDuration().orElse(DEFAULT_DURATION.dividedBy(10)).toMillis();
            this.pendingIds = createQueue();
        }

        private long computeMaxDuration() {
            // The request carries no preferred max duration, so the default budget applies.
            return DEFAULT_DURATION.toMillis();
        }

        private Queue<TestId> createQueue() {
            if (!historicalRecord.estimateMedianDuration().isPresent()) {
                // no timing data available, so the tests are shuffled
                List<TestId> remaining = new ArrayList<>(testIds);
                Collections.shuffle(remaining);
                return new ArrayDeque<>(remaining);
            }
            else {
                Comparator<TestId> longestDurationFirst = Comparator.<TestId, Long>comparing(test -> estimateDuration(test, defaultTestDuration)).reversed();
                Queue<TestId> remaining = new PriorityQueue<>(Math.max(1, testIds.size()), longestDurationFirst);
                remaining.addAll(testIds);
                return remaining;
            }
        }

        private long estimateDuration(TestId test, long defaultDurationMillis) {
            return historicalRecord.getDuration(test).map(Duration::toMillis).orElse(defaultDurationMillis);
        }

        @Override
        public boolean hasNext() {
            return !pendingIds.isEmpty();
        }

        @Override
        public TestPartition next() {
            // Incremented before collecting, so the first partition is numbered 1.
            partitionIndex += 1;
            PartitionBatch nextPartition = collectPartition();
            TestRunCommand executeTestsCommand = TestRunCommand.create(
                TestPlan2.valid(nextPartition.testIds),
                request.getDiscoverTestsCommand().getTestFilters(),
                request.getRetryConfig(),
                request.getDiscoverTestsCommand().getConfigurationParameters(),
                // The request carries no trimmed stack trace setting, so none are captured.
                false);
            return TestPartition.of(partitionIndex, Duration.ofMillis(nextPartition.totalDuration), executeTestsCommand);
        }

        private PartitionBatch collectPartition() {
            PartitionBatch result = new PartitionBatch();
            // The do-while always takes at least one test, so a single test estimated above the
            // budget still gets a partition of its own.
            do {
                TestId nextId = pendingIds.remove();
                result.testIds.add(nextId);
                result.totalDuration += estimateDuration(nextId, defaultTestDuration);
            } while (hasNext() && fitsPartition(result));

            return result;
        }

        /**
         * Checked after each test is added, so a partition can overshoot. With no history, each
         * test counts as 500 ms, and a partition closes at 10 tests (5000 ms, which is not below
         * 5000). With a cap of 3, it closes at 3 tests. A 4000 ms test followed by a 3000 ms test
         * closes at 7000 ms.
         */
        private boolean fitsPartition(PartitionBatch result) {
            return maxPartitionSize.map(max -> result.testIds.size() < max).orElse(true) && result.totalDuration < maxDuration;
        }

        private class PartitionBatch {
            /**
             * Insertion order keeps the tests in the order they left the queue.
             */
            final Set<TestId> testIds = new LinkedHashSet<>();
            long totalDuration;
        }
    }
}
