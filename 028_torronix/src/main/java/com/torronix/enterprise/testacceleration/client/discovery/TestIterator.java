/*
 * Splits a set of test ids into TestPartitions. Each partition carries a TestPartitionRequest
 * built from the batch's ids plus filters, retry and configuration settings taken from the
 * ExecutionRequest. Call the with* methods before iterator(), because iterator() picks the
 * strategy and the iterators read these settings when they are built. Both iterators share
 * takeBatch, which draws tests from a queue until the subclass's canAdd refuses. The fixed-size
 * iterator uses shuffled order and a test count. The duration-based one takes the longest tests
 * first and stops near a target duration. Every iterator() call queues all the test ids again.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.common.time.Durations;
import com.torronix.enterprise.testacceleration.client.execution.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPartitionRequest;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlanMessage;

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

public final class TestIterator {
    /**
     * Batch duration target used when the distribution config gives no positive partition
     * duration.
     */
    private static final Duration DEFAULT_MEDIAN = Duration.ofSeconds(5);

    private final Set<TestId> testIds;
    private final PartitionHandle partitionIdProvider;
    /**
     * Null becomes 1, so without history each partition holds one test unless this is set.
     */
    private final int unknownHistoryPartitionSize;
    /**
     * Empty means no limit on tests per partition.
     */
    private Optional<Long> maxPartitionSize = Optional.empty();
    private HistoricalExecutionTimes historicalExecutionTimes = HistoricalExecutionTimes.empty();

    private TestIterator(Set<TestId> testIds, PartitionHandle partitionIdProvider,
            @Nullable Integer unknownHistoryPartitionSize) {
        this.testIds = testIds;
        this.partitionIdProvider = partitionIdProvider;
        this.unknownHistoryPartitionSize = unknownHistoryPartitionSize == null ? 1 : unknownHistoryPartitionSize;
    }

    static TestIterator create(Set<TestId> testIds, PartitionHandle partitionIdProvider,
            @Nullable Integer unknownHistoryPartitionSize) {
        return new TestIterator(testIds, partitionIdProvider, unknownHistoryPartitionSize);
    }

    TestIterator withMaxPartitionSize(@Nullable Long maxSize) {
        // A null, zero or negative size clears the limit instead of setting it.
        this.maxPartitionSize = Optional.ofNullable(maxSize)
                .filter(size -> size > 0);

        return this;
    }

    TestIterator withHistoricalExecutionTimes(HistoricalExecutionTimes historicalExecutionTimes) {
        this.historicalExecutionTimes = historicalExecutionTimes;

        return this;
    }

    // Partitions by historical durations when a median is known, otherwise by test count.
    Iterator<TestPartition> iterator(ExecutionRequest request) {
        return historicalExecutionTimes.median()
                .map(median -> (Iterator<TestPartition>) new DurationBasedIterator(request, median))
                .orElseGet(() -> new FixedSizeIterator(request));
    }

    /**
     * An inner class, so it reads the enclosing iterator's settings and the PartitionHandle
     * directly. Subclasses must fill remaining in their constructor before hasNext is called.
     */
    private abstract class AbstractPartitionIterator implements Iterator<TestPartition> {

        protected final ExecutionRequest request;
        protected Queue<TestId> remaining;

        AbstractPartitionIterator(ExecutionRequest request) {
            this.request = request;
        }

        @Override
        public boolean hasNext() {
            return !remaining.isEmpty();
        }

        @Override
        public TestPartition next() {
            // takeBatch assumes at least one test is left, so callers must check hasNext first; on
            // an empty queue remove() throws NoSuchElementException.
            Batch batch = takeBatch();

            TestPartitionRequest testRequest = TestPartitionRequest.create(
                    TestPlanMessage.valid(batch.testIds),
                    request.getDiscoverTestsCommand().getTestFilters(),
                    request.getRetryConfig(),
                    request.getDiscoverTestsCommand().getConfigurationParameters(),
                    request.isCaptureTrimmedStackTraces());

            // Each next() draws a new partition id, so ids follow the order in which partitions
            // are taken.
            return TestPartition.of(partitionIdProvider.nextPartitionId(), batch.duration, testRequest);
        }

        /**
         * The do-while adds one test before asking canAdd, so every batch has at least one test. A
         * batch can also pass the limit canAdd checks by the last test added.
         */
        Batch takeBatch() {
            Batch result = new Batch();
            do {
                TestId testId = remaining.remove();
                result.testIds.add(testId);
                result.duration = result.duration.plus(durationOf(testId));
            } while (hasNext() && canAdd(result));

            return result;
        }

        abstract Duration durationOf(TestId test);

        abstract boolean canAdd(Batch result);
    }

    private class FixedSizeIterator extends AbstractPartitionIterator {

        private final int batchSize;

        FixedSizeIterator(ExecutionRequest request) {
            super(request);
            // The smaller of the limit and the no-history size wins. For example, limit 3 and size
            // 10 give 3, so 7 tests become batches of 3, 3 and 1. A size of 0 or less still yields
            // one-test batches because of the do-while.
            batchSize = maxPartitionSize.map(it -> (int) Math.min(it, unknownHistoryPartitionSize))
                    .orElse(unknownHistoryPartitionSize);

            remaining = shuffledTestIds();
        }

        @Override
        Duration durationOf(TestId test) {
            return Duration.ZERO;
        }

        @Override
        boolean canAdd(Batch result) {
            return result.testIds.size() < batchSize;
        }

        private Queue<TestId> shuffledTestIds() {
            List<TestId> shuffled = new ArrayList<>(testIds);
            // Shuffling spreads tests across partitions in a different order on each call to
            // iterator().
            Collections.shuffle(shuffled);

            return new ArrayDeque<>(shuffled);
        }
    }

    private class DurationBasedIterator extends AbstractPartitionIterator {

        /**
         * A field initializer runs after super(request), so request is already set when
         * defaultMedian reads it.
         */
        private final Duration targetDuration = defaultMedian();
        private final Duration median;

        DurationBasedIterator(ExecutionRequest request, Duration median) {
            super(request);
            this.median = median;
            // Must come after median is assigned, because the queue ordering calls durationOf,
            // which falls back to median.
            remaining = createQueue();
        }

        private Duration defaultMedian() {
            // A missing or non-positive configured duration falls back to the 5-second default.
            return Optional.ofNullable(request.getTestDistributionConfig().getPartitionDuration())
                    .filter(d -> d.toMillis() > 0)
                    .orElse(DEFAULT_MEDIAN);
        }

        private Queue<TestId> createQueue() {
            // Longest first: tests without history count as the median, and ties have no defined
            // order.
            Comparator<TestId> ordering = Comparator.comparing(this::durationOf).reversed();
            // PriorityQueue rejects an initial capacity below 1, so an empty test set still gets
            // capacity 1.
            Queue<TestId> queue = new PriorityQueue<>(Math.max(1, testIds.size()), ordering);
            queue.addAll(testIds);

            return queue;
        }

        @Override
        Duration durationOf(TestId test) {
            return historicalExecutionTimes.getDuration(test)
                    .orElse(median);
        }

        @Override
        boolean canAdd(Batch result) {
            // Greedy fill with a 5s target: for 4s, 3s, 2s and 1s, the first batch takes 4s, is
            // still under 5s, adds 3s to reach 7s and stops. The second batch takes 2s plus 1s,
            // for 3s.
            return maxPartitionSize.map(max -> result.testIds.size() < max).orElse(true)
                    && Durations.isLessThan(result.duration, targetDuration);
        }
    }

    /**
     * LinkedHashSet keeps the order in which tests were taken; duration is the running sum, which
     * stays zero for fixed-size batches.
     */
    private static class Batch {
        final Set<TestId> testIds = new LinkedHashSet<>();
        Duration duration = Duration.ZERO;
    }
}
