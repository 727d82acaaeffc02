/*
 * The test plan is split into partitions, and the next step receives them in the context. The
 * split uses the request's maximum partition size and the historical record. An event with the
 * partition count is published before the next step.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.distribution.executors.TestPartition;
import com.torronix.enterprise.testdistribution.ExecutionContext;
import com.torronix.enterprise.testdistribution.ExecutionStage;
import com.torronix.enterprise.testdistribution.PartitionsPlannedEvent;
import com.torronix.enterprise.testdistribution.SchedulingListener;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generates {@link TestPartition} instances.
 */
public final class PartitioningStage implements ExecutionStage {
    private final SchedulingListener listener;
    private final Clock clock;
    private final ExecutionStage next;

    public PartitioningStage(SchedulingListener listener, Clock clock, ExecutionStage next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // Needs both a test plan and a historical record already in the context, so a historical
        // time step must run before this one.
        Iterator<TestPartition> partitionIterator = TestPartitioner.of(context.requireTestPlan().getTestIds())
            .withMaxPartitionSize(context.getRequest().getMaxPartitionSize())
            .withHistoricalRecord(context.requireHistoricalRecord())
            .iterator(context.getRequest());

        Collection<TestPartition> partitions = new ArrayList<>();
        // The iterator is drained into a list, so the count is known before the event is
        // published.
        partitionIterator.forEachRemaining(partitions::add);

        int testClassCount = partitions.stream()
            .mapToInt(partition -> partition.getExecuteTestsCommand().getTestPlan().getTestIds().size())
            .sum();
        // Published before the next step runs, carrying the partition count and the same
        // historical record used for splitting.
        listener.onEvent(PartitionsPlannedEvent.of(clock.instant(), partitions.size(), context.requireHistoricalRecord()));

        next.execute(context.withPartitions(partitions));
    }
}
