/*
 * Pipeline stage that splits the merged test ids of the context's plans into partitions and gives
 * the next stage a context carrying all of them. The split uses the request's batch limit, its
 * forkEvery value as the largest partition size, and the historical record. Listeners get the
 * sizing inputs before planning and the partition count after it.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.TestPartition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class TestBatchDispatcher implements BlockingHandler {

    private final ExecutionListener listener;
    private final Clock clock;

    private final BlockingHandler next;

    /**
     * One generator per dispatcher, so partition ids keep rising across calls on the same instance
     * instead of restarting at 1.
     */
    private final IdGenerator idGenerator = new IdGenerator();


    public TestBatchDispatcher(ExecutionListener listener,
                               Clock clock,
                               BlockingHandler next) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext context) throws InterruptedException {
        // Both limits are boxed and may be null. They are passed on unchanged to the event and the
        // planner.
        Integer testBatchLimit = context.getRequest().getTestDistributionConfig().getTestBatchLimit();
        Long maxPartitionSize = context.getRequest().getForkEvery();
        TestPlans testPlans = context.requireTestPlans();
        listener.onPartitionSizing(PartitionSizingEvent.of(clock.instant(), testPlans.totalTestCount(), testBatchLimit, maxPartitionSize));

        Iterator<TestPartition> partitions = PartitionPlanner.create(
                testPlans.getMergedTestIds(),
                idGenerator,
                testBatchLimit
            )
            .withMaxPartitionSize(maxPartitionSize)
            .withHistoricalRecord(context.requireHistoricalRecord())
            .iterator(context.getRequest());

        Collection<TestPartition> allParitions = new ArrayList<>();
        // The iterator is drained completely, so the partition count is known before the event is
        // sent and the next stage runs.
        partitions.forEachRemaining(allParitions::add);
        listener.onPartitionPlan(PartitionPlanEvent.of(clock.instant(), allParitions.size(), context.requireHistoricalRecord()));
        next.awaitEvent(context.withPartitions(allParitions));

    }

}
