/*
 * Splits a fixed set of test ids into TestPartitions, each carrying an ExecuteTestsCommand built
 * from the request's filters, retry settings and configuration parameters. Callers configure the
 * partitioner through the chainable with methods and then call iterator. It picks one of three
 * strategies: a single partition holding every test when the request allows just one executor and
 * the tests fit the size cap, time-budget packing when the history supplies a median duration, and
 * fixed-size chunks otherwise. The iterators are inner classes that read the partitioner's fields
 * while they run, so reconfiguring the partitioner during iteration can change their results.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.time.Durations;
import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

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

public final class TestPartitioner {

    /**
     * Fallback time budget for time-budget partitions when the request's preferred maximum
     * duration is missing or under one millisecond.
     */
    private static final Duration DEFAULT_DURATION = Duration.ofSeconds(5L);

    private final PartitionIdProvider partitionIdProvider;
    private final Set<TestId> testIds;
    private final int unknownHistoryPartitionSize;

    private Optional<Long> maxPartitionSize = Optional.empty();
    /**
     * Starts empty, so without withHistoricalRecord there is no median and the fixed-size strategy
     * is used unless the single-partition case applies.
     */
    private HistoricalExecutionTimeRecord historicalRecord = HistoricalExecutionTimeRecord.empty();

    private TestPartitioner(
        Set<TestId> testIds,
        PartitionIdProvider partitionIdProvider,
        @Nullable Integer unknownHistoryPartitionSize
    ) {
        this.testIds = testIds;
        this.partitionIdProvider = partitionIdProvider;
        // A missing size means one test per partition in the fixed-size strategy.
        this.unknownHistoryPartitionSize = unknownHistoryPartitionSize == null
            ? 1
            : unknownHistoryPartitionSize;
    }

    static TestPartitioner create(
        Set<TestId> testIds, PartitionIdProvider partitionIdProvider,
        @Nullable Integer unknownHistoryPartitionSize
    ) {
        return new TestPartitioner(testIds, partitionIdProvider, unknownHistoryPartitionSize);
    }

    TestPartitioner withMaxPartitionSize(@Nullable Long maxPartitionSize) {
        // Null, zero and negative sizes all become empty, meaning no cap.
        this.maxPartitionSize = Optional.ofNullable(maxPartitionSize).filter(it -> it > 0);
        return this;
    }

    TestPartitioner withHistoricalRecord(HistoricalExecutionTimeRecord historicalRecord) {
        this.historicalRecord = historicalRecord;
        return this;
    }

    Iterator<TestPartition> iterator(TestExecutionRequest request) {
        // Both conditions are required: a one-executor request whose test count exceeds the cap is
        // still split.
        if (isSinglePartitionRequest(request) && fitsMaxPartitionSize()) {
            return new ShuffledPartitionIterator(request);
        }

        // A median in the history selects time-budget packing; without one, tests are chunked by
        // count.
        return historicalRecord.getMedianDuration()
            .<Iterator<TestPartition>>map((Duration medianDuration) -> new TimeBudgetPartitionIterator(request, medianDuration))
            .orElseGet(() -> new FixedSizePartitionIterator(request));
    }

    private boolean fitsMaxPartitionSize() {
        return maxPartitionSize
            .map(partitionSize -> testIds.size() <= partitionSize)
            .orElse(true);
    }

    /**
     * With distribution enabled, the local and remote counts must add up to exactly one, and an
     * unset remote count never qualifies: 0 local plus 1 remote gives true, 1 local with remote
     * unset gives false. With distribution disabled, only the local count matters.
     */
    private static boolean isSinglePartitionRequest(TestExecutionRequest request) {
        Integer maxRemoteExecutors = request.testDistributionConfig().getMaxRemoteExecutors();
        int maxLocalExecutors = request.testDistributionConfig().getMaxLocalExecutors();

        if (request.testDistributionConfig().isEnabled()) {
            return maxRemoteExecutors != null && maxLocalExecutors + maxRemoteExecutors == 1;
        } else {
            return maxLocalExecutors == 1;
        }
    }

    private abstract class PartitionIterator implements Iterator<TestPartition> {
        protected final TestExecutionRequest request;
        protected Queue<TestId> pending;

        PartitionIterator(TestExecutionRequest request) {
            this.request = request;
        }

        @Override
        public boolean hasNext() {
            // Relies on the subclass constructor having filled pending.
            return !pending.isEmpty();
        }

        public TestPartition nextPartition() {
            PartitionBuilder builder = collectPartition();

            ExecuteTestsCommand executeTestsCommand = ExecuteTestsCommand.create(
                TestPlan.valid(builder.tests),
                request.discoverTestsCommand().getTestFilters(),
                request.retryConfig(),
                request.discoverTestsCommand().getConfigurationParameters(),
                request.captureTrimmedStackTraces()
            );

            return TestPartition.create(
                partitionIdProvider.nextId(),
                builder.totalDuration,
                executeTestsCommand
            );
        }

        PartitionBuilder collectPartition() {
            PartitionBuilder builder = new PartitionBuilder();

            // The do-while always takes at least one test, so no partition is empty even when a
            // single test exceeds the budget. With pending empty, remove throws
            // NoSuchElementException, which is what next does once hasNext is false.
            do {
                TestId current = pending.remove();
                builder.tests.add(current);
                builder.totalDuration = builder.totalDuration.plus(estimatedDuration(current));
            } while (hasNext() && shouldContinue(builder));
            return builder;
        }

        Queue<TestId> shuffledTests() {
            List<TestId> shuffledIds = new ArrayList<>(testIds);
            // Random order, so fixed-size partitions group different tests on each run.
            Collections.shuffle(shuffledIds);
            return new ArrayDeque<>(shuffledIds);
        }

        Queue<TestId> sortedTests() {
            // Longest estimated test first. The comparator calls the subclass's estimatedDuration,
            // so any field it reads must be set before this runs. The capacity is clamped to 1
            // because PriorityQueue rejects smaller values.
            Comparator<TestId> comparator = Comparator.comparing(this::estimatedDuration).reversed();
            Queue<TestId> queue = new PriorityQueue<>(Math.max(1, testIds.size()), comparator);
            queue.addAll(testIds);
            return queue;
        }

        abstract Duration estimatedDuration(TestId testId);

        abstract boolean shouldContinue(PartitionBuilder builder);

        @Override
        public TestPartition next() {
            return nextPartition();
        }
    }

    private class ShuffledPartitionIterator extends PartitionIterator {

        ShuffledPartitionIterator(TestExecutionRequest request) {
            super(request);
            this.pending = initialQueue();
        }

        @Override
        Duration estimatedDuration(TestId testId) {
            // Uses the recorded duration, then the median, then zero; the value drives the sort
            // order and adds up to the single partition's estimate.
            return historicalRecord.getDuration(testId)
                .orElseGet(() -> historicalRecord.getMedianDuration().orElse(Duration.ZERO));
        }

        @Override
        boolean shouldContinue(PartitionBuilder result) {
            // Keeps adding until every test id is in the one partition.
            return result.tests.size() < testIds.size();
        }

        private Queue<TestId> initialQueue() {
            return historicalRecord.getMedianDuration()
                .map(it -> sortedTests())
                .orElseGet(this::shuffledTests);
        }
    }

    private class FixedSizePartitionIterator extends PartitionIterator {

        private final int maxSize;

        FixedSizePartitionIterator(TestExecutionRequest request) {
            super(request);
            // The cap is the smaller of the max partition size and unknownHistoryPartitionSize;
            // for example, a cap of 3 with size 10 splits 10 tests into 3, 3, 3 and 1.
            this.maxSize = maxPartitionSize
                .map(it -> (int) Math.min(it, unknownHistoryPartitionSize))
                .orElse(unknownHistoryPartitionSize);
            this.pending = shuffledTests();
        }

        @Override
        Duration estimatedDuration(TestId testId) {
            // No history is consulted, so every partition's estimated duration is zero.
            return Duration.ZERO;
        }

        @Override
        boolean shouldContinue(PartitionBuilder result) {
            return result.tests.size() < maxSize;
        }
    }

    private class TimeBudgetPartitionIterator extends PartitionIterator {

        private final Duration medianDuration;
        private final Duration minDuration;

        TimeBudgetPartitionIterator(TestExecutionRequest request, Duration medianDuration) {
            super(request);
            this.minDuration = minDuration();
            this.medianDuration = medianDuration;
            // Must follow the medianDuration assignment, because sorting calls estimatedDuration,
            // which falls back to medianDuration for tests without a recorded time.
            this.pending = sortedTests();
        }

        private Duration minDuration() {
            return Optional.ofNullable(request.testDistributionConfig().getPreferredMaxDuration())
                .filter((Duration duration) -> duration.toMillis() > 0)
                .orElse(TestPartitioner.DEFAULT_DURATION);
        }

        @Override
        Duration estimatedDuration(TestId testId) {
            return historicalRecord.getDuration(testId).orElse(medianDuration);
        }

        @Override
        boolean shouldContinue(PartitionBuilder result) {
            // Keeps adding while under the size cap and while Durations.isLessThan reports the
            // running total below minDuration, so a partition can overshoot the budget. For
            // example, with a 5s budget and sorted estimates of 4s, 2s, 1s and 1s, the first
            // partition takes 4s and 2s (6s) and the second takes both 1s tests.
            return maxPartitionSize
                .map(maxSize -> result.tests.size() < maxSize)
                .orElse(true)
                && Durations.isLessThan(result.totalDuration, minDuration);
        }
    }

    private static class PartitionBuilder {
        /**
         * Insertion-ordered, so the test plan lists tests in the order they were taken from
         * pending.
         */
        final Set<TestId> tests = new LinkedHashSet<>();
        Duration totalDuration = Duration.ZERO;
    }

}
