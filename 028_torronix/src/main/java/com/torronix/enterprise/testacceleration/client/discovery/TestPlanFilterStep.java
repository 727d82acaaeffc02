/*
 * Splits the merged test ids of the context's plans into partitions and hands the list on as the
 * context's partitions, with events before and after. The split uses the request's partition
 * count, its fork-every setting, its selection and the historical record.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.execution.Partition;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class TestPlanFilterStep implements ContextHandler {

    private final DiscoveryListener listener;
    private final Clock clock;
    private final ContextHandler next;

    /**
     * Held by the step instance, so it persists across every execute call made on the same step
     * rather than being reset for each run.
     */
    private final PartitionHandle seenTests = new PartitionHandle();

    public TestPlanFilterStep(
        DiscoveryListener listener,
        Clock clock,
        ContextHandler next
    ) {
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        Integer partitions = context.getRequest().getSettings().getPartitions();
        Long forkEvery = context.getRequest().getForkEvery();
        TestPlans rawPlans = context.requireTestPlans();
        listener.execute(PartitioningStartedEvent.create(clock.instant(), rawPlans.totalTestCount(), partitions, forkEvery));

        Iterator<Partition> newPlans = TestIterator.of(rawPlans.getMergedTestIds(), seenTests, partitions)
            .withForkEvery(forkEvery)
            .withHistoricalRecord(context.requireHistoricalRecord())
            .withSelection(context.getRequest());

        Collection<Partition> plans = new ArrayList<>();
        // The iterator is drained into a list so the partition count can be reported and the full
        // collection passed on.
        newPlans.forEachRemaining(plans::add);
        listener.execute(PartitioningFinishedEvent.create(clock.instant(), plans.size(), context.requireHistoricalRecord()));

        next.execute(context.withPartitions(plans));
    }

}
