/*
 * Splits a set of test ids into test partitions, filling each one greedily from a queue until it
 * reaches the size cap or its summed estimated duration fails the limit check. With no execution
 * history the ids are shuffled; otherwise the test with the longest estimate is taken first, and
 * the history's median stands in for unknown tests. setHistory must be called before iterator,
 * because the iterator reads the history when it is built. The size cap, by contrast, is read on
 * each check.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestPlanCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.obfuscated.unsupported.VersionSupport;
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
     * When the history has no median, a tenth of this value, 500 ms, is the per-test estimate.
     */
    private static final Duration defaultDuration = Duration.ofSeconds(5);

    private final Set<TestId> testIds;
    private Optional<Long> maxPartitionSize = Optional.empty();
    private ExecutionTimes history = ExecutionTimes.empty();

    private TestPartitioner(Set<TestId> testIds) {
        this.testIds = testIds;
    }

    static TestPartitioner create(Set<TestId> testIds) {
        return new TestPartitioner(testIds);
    }

    /**
     * Null, zero or a negative value leaves partitions uncapped.
     */
    TestPartitioner setMaxPartitionSize(@Nullable Long maxPartitionSize) {
        this.maxPartitionSize = Optional.ofNullable(maxPartitionSize)
            .filter(v -> v > 0);
        return this;
    }

    TestPartitioner setHistory(ExecutionTimes record) {
        this.history = record;
        return this;
    }

    Iterator<TestPartition> iterator(ExecutionRequest request) {
        return new PartitionIterator(request);
    }

    private class PartitionIterator implements Iterator<TestPartition> {

        private final ExecutionRequest request;
        private final Duration timeout;
        private final Duration fallbackDuration;
        private final Queue<TestId> pending;

        private int sequence;

        PartitionIterator(ExecutionRequest request) {
            this.request = request;
            this.timeout = resolveTimeout();
            this.fallbackDuration = history.medianDuration()
                .orElseGet(() -> defaultDuration.dividedBy(10));
            this.pending = createQueue();
        }

        /**
         * A missing or non-positive preferred duration falls back to 5 seconds.
         */
        private Duration resolveTimeout() {
            return Optional.ofNullable(request.getPreferredMaxDuration())
                .filter(v -> v.toMillis() > 0)
                .orElse(defaultDuration);
        }

        private Queue<TestId> createQueue() {
            if (history.size() == 0) {
                List<TestId> remaining = new ArrayList<>(testIds);
                Collections.shuffle(remaining);
                return new ArrayDeque<>(remaining);
            }

            Comparator<TestId> longestDurationFirst = Comparator.comparing(
                (TestId test) -> durationOf(test, fallbackDuration)).reversed();

            // PriorityQueue needs a capacity of at least 1, hence the max for an empty set. With
            // the reversed comparator, remove returns the longest estimate first.
            Queue<TestId> remaining = new PriorityQueue<>(
                Math.max(1, testIds.size()), longestDurationFirst);
            remaining.addAll(testIds);
            return remaining;
        }

        private Duration durationOf(TestId test, Duration defaultDuration) {
            return history.find(test)
                .orElse(defaultDuration);
        }

        @Override
        public boolean hasNext() {
            return !pending.isEmpty();
        }

        /**
         * Partition numbers start at 1 and rise by one per call. The partition's duration is the
         * sum of its tests' estimates.
         */
        public TestPartition nextPartition() {
            sequence++;

            PartitionAccumulator nextPartition = takePartition();

            ExecuteTestPlanCommand executeTestsCommand = ExecuteTestPlanCommand.create(
                TestPlan.valid(nextPartition.testIds),
                request.getDiscoverTestsCommand().getTestFilters(),
                request.getRetryConfig(),
                request.getDiscoverTestsCommand().getConfigurationParameters(),
                request.isCaptureTrimmedStackTraces()
            );
            return TestPartition.of(sequence, nextPartition.duration, executeTestsCommand);
        }

        /**
         * Always takes at least one test, even one whose estimate alone exceeds the limit. The
         * check runs after each addition, so the test that first fails it stays in the partition;
         * with a cap of 3, the loop stops once the third test is added, giving exactly 3.
         */
        private PartitionAccumulator takePartition() {
            PartitionAccumulator result = new PartitionAccumulator();
            do {
                TestId nextId = pending.remove();
                result.testIds.add(nextId);
                result.duration = result.duration.plus(durationOf(nextId, fallbackDuration));
            } while (hasNext() && fitsWithinLimits(result));

            return result;
        }

        private boolean fitsWithinLimits(PartitionAccumulator result) {
            return maxPartitionSize.map(max -> result.testIds.size() < max).orElse(true)
                && VersionSupport.withinLimit(result.duration, timeout);
        }

        /**
         * With nothing pending, the remove in takePartition throws NoSuchElementException.
         */
        @Override
        public TestPartition next() {
            return nextPartition();
        }

        private class PartitionAccumulator {
            /**
             * LinkedHashSet keeps the tests in the order they were taken from the queue.
             */
            final Set<TestId> testIds = new LinkedHashSet<>();
            Duration duration = Duration.ZERO;
        }
    }
}
