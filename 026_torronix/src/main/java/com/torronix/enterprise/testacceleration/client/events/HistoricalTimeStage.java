/*
 * Supplies historical execution times to the context before the next stage runs, emitting a
 * "requested" event with the total test count before resolving and a "received" event afterwards.
 * Times already present are kept, and otherwise they are fetched from the provider only for plans
 * with more than one test.
 */
package com.torronix.enterprise.testacceleration.client.events;

import java.time.Clock;
import java.util.Set;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

public final class HistoricalTimeStage implements TestAccelerationStage {

    private final HistoricalExecutionTimeProvider historicalExecutionTimeService;
    private final TestEventListener listener;
    private final Clock clock;
    private final TestAccelerationStage next;

    public HistoricalTimeStage(
        HistoricalExecutionTimeProvider historicalExecutionTimeService,
        TestEventListener listener,
        Clock clock,
        TestAccelerationStage next
    ) {
        this.historicalExecutionTimeService = historicalExecutionTimeService;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        listener.onEvent(HistoricalExecutionTimesRequested.create(clock.instant(), context.getTestPlans().totalTestCount()));
        TestAccelerationContext c = resolveTestSelection(context);
        // The received event reads getExecutionTimes from the resolved context, which is taken
        // after resolution so it reflects any times set here.
        listener.onEvent(HistoricalExecutionTimesReceived.create(clock.instant(), c.getExecutionTimes()));

        next.execute(c);
    }

    private TestAccelerationContext resolveTestSelection(TestAccelerationContext context) {
        // Times already set earlier in the chain, such as durations from predictive selection,
        // win, and the provider is not queried.
        if (context.getHistoricalExecutionTimes() != null) {
            // don't overwrite values that were already provided
            return context;
        }

        HistoricalExecutionTimes historicalExecutionTimes = HistoricalExecutionTimes.empty();

        TestPlans plans = context.getTestPlans();
        // With 0 or 1 tests the provider is never called and empty times are stored, e.g.
        // totalTestCount 1 gives HistoricalExecutionTimes.empty().
        if (plans.totalTestCount() > 1) {
            Set<TestId> mergedTestPlanIds = plans.getMergedTestIds();
            historicalExecutionTimes = historicalExecutionTimeService.getHistoricalTimes(context, mergedTestPlanIds);
        }

        return context.withHistoricalExecutionTimes(historicalExecutionTimes);
    }
}
