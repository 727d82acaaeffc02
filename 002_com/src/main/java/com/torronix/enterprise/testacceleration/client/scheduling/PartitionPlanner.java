/*
 * Splits the planner's set of test IDs into TestPartitions. Each partition wraps a
 * TestExecutionRequest built from its tests plus the request's filters, launch options,
 * configuration parameters and environment. The with-methods set optional limits. iterator then
 * picks a strategy: with a median in the historical record, tests go longest estimate first and
 * are packed until a duration threshold or a size cap is reached; without a median, tests are
 * shuffled and cut into fixed-size chunks. Partition IDs come from the IdGenerator.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestSelection;
import com.torronix.enterprise.util.time.Durations;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

public final class PartitionPlanner {

    /**
     * Threshold used by MedianIterator when the settings give no positive preferred maximum
     * duration.
     */
    private static final Duration DEFAULT_DURATION = Duration.ofSeconds(5);

    private final IdGenerator partitionIdProvider;
    private final Set<TestId> testIds;
    private final int unknownHistoryPartitionSize;
    private Optional<Long> maxPartitionSize = Optional.empty();

    private HistoricalExecutionTimeRecord historicalRecord = HistoricalExecutionTimeRecord.empty();

    private PartitionPlanner(Set<TestId> testIds,
                             IdGenerator partitionIdProvider,
                             @Nullable Integer unknownHistoryPartitionSize) {
        this.testIds = testIds;
        this.partitionIdProvider = partitionIdProvider;
        // A null size falls back to one test per partition when there is no history.
        this.unknownHistoryPartitionSize = unknownHistoryPartitionSize != null ? unknownHistoryPartitionSize : 1;
    }

    static PartitionPlanner create(Set<TestId> testIds,
                                   IdGenerator partitionIdProvider,
                                   @Nullable Integer unknownHistoryPartitionSize) {
        return new PartitionPlanner(testIds, partitionIdProvider, unknownHistoryPartitionSize);
    }

    PartitionPlanner withMaxPartitionSize(@Nullable Long maxPartitionSize) {
        // Zero, negative and null all mean no cap. UnknownHistoryIterator reads the cap once, at
        // construction. MedianIterator reads the cap and the historical record on every step.
        this.maxPartitionSize = Optional.ofNullable(maxPartitionSize).filter(p -> p > 0);
        return this;
    }

    PartitionPlanner withHistoricalRecord(HistoricalExecutionTimeRecord record) {
        this.historicalRecord = record;
        return this;
    }

    /**
     * The historical record decides the strategy here. The tests come from the planner's own set,
     * not from the request.
     */
    Iterator<TestPartition> iterator(ExecutionRequest request) {
        return historicalRecord.getMedianDuration()
            .map(medianDuration -> (Iterator<TestPartition>) new MedianIterator(request, medianDuration))
            .orElseGet(() -> new UnknownHistoryIterator(request));
    }

    private abstract class PartitionIterator implements Iterator<TestPartition> {

        protected final ExecutionRequest request;
        /**
         * Each subclass must assign this in its constructor, before any hasNext call.
         */
        protected Queue<TestId> remainingTests;

        PartitionIterator(ExecutionRequest request) {
            this.request = request;
        }

        @Override
        public boolean hasNext() {
            return !remainingTests.isEmpty();
        }

        /**
         * Callers must check hasNext first, because takePartition removes from the queue and
         * Queue.remove throws on an empty queue.
         */
        @Override
        public TestPartition next() {
            var partition = takePartition();
            var run = TestExecutionRequest.create(
                TestSelection.valid(partition.tests),
                request.getTestSpec().getTestFilters(),
                request.getLaunchOptions(),
                request.getTestSpec().getConfigurationParameters(),
                request.getEnvironment()
            );
            return TestPartition.create(partitionIdProvider.nextId(), partition.duration, run);
        }

        PartitionAccumulator takePartition() {
            var partition = new PartitionAccumulator();
            // A do-while, so every partition holds at least one test even when hasCapacity is
            // false from the start, for example with a partition size of zero.
            do {
                var test = remainingTests.remove();
                partition.tests.add(test);
                partition.duration = partition.duration.plus(estimateDuration(test));
            } while (hasNext() && hasCapacity(partition));
            return partition;
        }

        abstract Duration estimateDuration(TestId test);

        abstract boolean hasCapacity(PartitionAccumulator result);

    }

    private class UnknownHistoryIterator extends PartitionIterator {

        private final int partitionSize;

        UnknownHistoryIterator(ExecutionRequest request) {
            super(request);
            // Takes the smaller of the cap and the no-history size. For example, a cap of 3 and a
            // size of 10 give chunks of 3; with no cap, the chunks are 10.
            this.partitionSize = maxPartitionSize.map(s -> (int) Math.min(s, unknownHistoryPartitionSize)).orElse(unknownHistoryPartitionSize);
            this.remainingTests = shuffledQueue();
        }

        /**
         * Zero estimates keep every partition's duration at zero, so only the test count limits
         * the chunk size.
         */
        @Override
        Duration estimateDuration(TestId test) {
            return Duration.ZERO;
        }

        @Override
        boolean hasCapacity(PartitionAccumulator result) {
            return result.tests.size() < this.partitionSize;
        }

        /**
         * Randomises which tests share a chunk, since there is no timing data to balance them by.
         */
        private Queue<TestId> shuffledQueue() {
            ArrayList<TestId> ids = new ArrayList<>(testIds);
            Collections.shuffle(ids);
            return new ArrayDeque<>(ids);
        }
    }

    private class MedianIterator extends PartitionIterator {

        private final Duration minimumDuration;
        private final Duration medianDuration;

        MedianIterator(ExecutionRequest request, Duration median) {
            super(request);
            // The threshold comes from the preferred maximum duration. A partition stops growing
            // once its estimated total is no longer shorter than the threshold.
            this.minimumDuration = resolveMinimumDuration();
            this.medianDuration = median;
            this.remainingTests = buildQueue();
        }

        private Duration resolveMinimumDuration() {
            return Optional.ofNullable(request.getSettings().getPreferredMaxDuration())
                .filter(p -> p.toMillis() > 0)
                .orElse(DEFAULT_DURATION);
        }

        private Queue<TestId> buildQueue() {
            // Longest estimate first. Tests with no recorded duration count as the median, and
            // ties come out in unspecified PriorityQueue order.
            Comparator<TestId> order = Comparator.comparing(this::estimateDuration).reversed();
            // Math.max keeps the initial capacity at least one, because PriorityQueue rejects a
            // capacity below one when the test set is empty.
            Queue<TestId> testQueue = new PriorityQueue<>(Math.max(1, testIds.size()), order);
            testQueue.addAll(testIds);
            return testQueue;
        }


        @Override
        Duration estimateDuration(TestId test) {
            return historicalRecord.getDuration(test).orElse(medianDuration);
        }

        @Override
        boolean hasCapacity(PartitionAccumulator result) {
            // Example with the 5-second default and no cap: estimates of 3s, 2s, 2s and 1s give a
            // first partition of 3s and 2s, totalling 5s, since after adding the 2s test the total
            // is no longer shorter than 5s. The next partition is 2s and 1s, totalling 3s.
            return maxPartitionSize.map(s -> result.tests.size() < s).orElse(true) && Durations.isShorterThan(result.duration, minimumDuration);
        }
    }

    private static class PartitionAccumulator {
        /**
         * LinkedHashSet keeps tests in the order they were taken, which becomes their order in the
         * TestSelection.
         */
        final Set<TestId> tests = new LinkedHashSet<>();
        Duration duration = Duration.ZERO;
    }

}
