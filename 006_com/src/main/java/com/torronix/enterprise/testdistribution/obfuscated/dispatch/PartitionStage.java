/*
 * Splits the context's planned tests into partitions using the request's maximum partition size
 * and historical execution times, reports the partition and test counts to the listener, then
 * hands the next stage the context returned by withPartitions.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.executor.TestPartition;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class PartitionStage implements ContextHandler {
    private final SelectionEventListener listener;
    private final Clock clock;

    private final ContextHandler next;

    public PartitionStage(SelectionEventListener listener, Clock clock, ContextHandler next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        Iterator<TestPartition> partitionIterator = TestPartitioner.create(context.requirePlan().getTestIds())
                .setMaxPartitionSize(context.getRequest().getMaxPartitionSize())
                .setHistory(context.requireHistoricalRecord())
                .iterator(context.getRequest());
        Collection<TestPartition> partitions = new ArrayList<>();
        // The iterator is drained eagerly into a list so the partitions can be counted and summed
        // before being handed on.
        partitionIterator.forEachRemaining(partitions::add);
        // Sums the test count of each partition's test plan; for example, partitions holding 3, 5
        // and 2 tests give 10, and no partitions give 0.
        int testClassCount = partitions.stream()
                .mapToInt(partition -> partition.getExecuteTestsCommand().getTestPlan().testCount())
                .sum();
        // The event is sent before the next stage runs, so listeners learn the partition count
        // before any partition is handled downstream.
        listener.onEvent(TestsPartitioned.of(clock.instant(), partitions.size(), testClassCount, context.requireHistoricalRecord()));
        next.handle(context.withPartitions(partitions));
    }
}
