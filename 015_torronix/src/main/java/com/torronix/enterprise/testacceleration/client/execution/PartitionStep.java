/*
 * Splits the merged test ids into partitions using the executor limit, the forkEvery size cap and
 * the historical record. It reports the limits and the partition count, then passes the partitions
 * and the id provider on to the next step.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.TestPartition;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class PartitionStep implements ExecutionStep {
    private final ExecutionEventHandler listener;
    private final Clock clock;
    private final ExecutionStep next;

    /**
     * Kept as a field, so ids keep increasing across runs of this step instance, and the same
     * provider reaches later steps through the context.
     */
    private final PartitionIdProvider partitionIdProvider = new PartitionIdProvider();

    public PartitionStep(ExecutionEventHandler listener, Clock clock, ExecutionStep next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext context) throws InterruptedException {
        Integer maxRemoteExecutors = context.request().testDistributionConfig().maxRemoteExecutors();
        Long forkEvery = context.request().forkEvery();
        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans testPlans = context.requireTestPlans();
        listener.handle(PartitionLimitsEvent.create(clock.instant(), testPlans.totalTestCount(), maxRemoteExecutors, forkEvery));
        Iterator<TestPartition> testPartitions = TestPartitioner.create(testPlans.getMergedTestIds(), partitionIdProvider, maxRemoteExecutors)
                .withMaxPartitionSize(forkEvery)
                .withHistoricalRecord(context.requireHistoricalRecord())
                .iterator(context.request());
        Collection<TestPartition> partitions = new ArrayList<>();
        // All partitions are collected up front so their count can be reported before the next
        // step runs.
        testPartitions.forEachRemaining(partitions::add);
        listener.handle(PartitionCreatedEvent.create(clock.instant(), partitions.size(), context.requireHistoricalRecord()));

        next.run(context.withPartitions(partitions).withPartitionIdProvider(partitionIdProvider));
    }
}
