/*
 * Splits the context's merged test ids into partitions before the next stage runs, using the
 * requested partition count, the minimum partition size and the test history. Partitioning started
 * and finished events are sent around this work. The next stage receives the context with the
 * collected partitions.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import com.torronix.enterprise.testacceleration.client.executor.Partition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

public final class TestCollectionStep implements TestAccelerationStage {
    private final TestEventListener listener;
    private final Clock clock;

    private final TestAccelerationStage next;
    /**
     * One generator serves every execute call on this step, so the ids it gives the partitioner do
     * not restart at 1 between calls.
     */
    private final IdGenerator idGenerator = new IdGenerator();

    public TestCollectionStep(TestEventListener listener, Clock clock, TestAccelerationStage next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        Integer requestedNumberOfPartitions = context.getSettings().getDistribution().getRequestedNumberOfPartitions();
        Long requestedMinimumPartitionSize = context.getSettings().getRequestedMinimumPartitionSize();
        TestPlans testPlans = context.getTestPlans();
        listener.onEvent(PartitioningStartedEvent.of(clock.instant(), testPlans.totalTestCount(), requestedNumberOfPartitions, requestedMinimumPartitionSize));
        Iterator<Partition> partitionIterator = PartitionerFactory.create(testPlans.getMergedTestIds(), idGenerator, requestedNumberOfPartitions)
            .withMinimumPartitionSize(requestedMinimumPartitionSize)
            .withTestHistory(context.getTestHistory())
            .partition(context.getSettings());

        // The iterator is drained into a list so the finished event can report the partition count
        // before the next stage runs.
        Collection<Partition> partitions = new ArrayList<>();
        partitionIterator.forEachRemaining(partitions::add);

        listener.onEvent(PartitioningFinishedEvent.of(clock.instant(), partitions.size(), context.getTestHistory()));
        next.execute(context.withPartitions(partitions));
    }
}
