package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.TestPartition;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generates {@link TestPartition} instances.
 */
public final class PartitioningStage implements ExecutionStep {
    private final ExecutionEventListener listener;
    private final Clock clock;
    private final ExecutionStep next;

    public PartitioningStage(ExecutionEventListener listener, Clock clock, ExecutionStep next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        Iterator<TestPartition> partitionIterator = TestPartitioner.of(context.requireTestPlan().getTestIds())
            .withMaxPartitionSize(context.getRequest().getForkEvery())
            .withHistoricalRecord(context.requireHistoricalRecord())
            .iterator(context.getRequest());

        Collection<TestPartition> partitions = new ArrayList<>();
        // Drained into a list up front because the size and the per-partition counts are both
        // needed before the next stage runs.
        partitionIterator.forEachRemaining(partitions::add);

        // Counts test ids across all partitions, so an id placed in two partitions is counted
        // twice.
        int testClassCount = partitions.stream()
            .mapToInt(partition -> partition.executeTestsCommand().getTestPlan().getTestIds().size())
            .sum();
        listener.onPlanEvent(PartitionPlan.create(clock.instant(), partitions.size(), testClassCount, context.requireHistoricalRecord()));

        next.execute(context.withPartitions(partitions));
    }
}
