/*
 * Attaches historical execution times to the context before the chain continues, with a loading
 * event carrying the test count and a loaded event carrying the resulting record. A record already
 * in the context is kept; otherwise times are queried only when the plans hold more than one test.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import java.time.Clock;
import java.util.Set;

public final class HistoricalTimeStep implements ContextHandler {

    private final HistoricalExecutionTimeService historicalExecutionTimes;
    private final DiscoveryListener listener;
    private final Clock clock;
    private final ContextHandler next;

    public HistoricalTimeStep(HistoricalExecutionTimeService historicalExecutionTimeService,
                              DiscoveryListener listener, Clock clock,
                              ContextHandler next) {
        this.historicalExecutionTimes = historicalExecutionTimeService;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        listener.execute(HistoricalTimesLoadingEvent.create(clock.instant(), context.requireTestPlans().totalTestCount()));
        ExecutionContext withHistoricalTimes = resolveHistory(context);
        // requireHistoricalRecord is satisfied here because resolveHistory returns a context that
        // either already held a record or was just given one.
        listener.execute(HistoricalTimesLoadedEvent.create(clock.instant(), withHistoricalTimes.requireHistoricalRecord()));
        next.execute(withHistoricalTimes);
    }

    private ExecutionContext resolveHistory(ExecutionContext context) {
        // an already resolved record is reused
        if (context.getHistoricalRecord() != null) {
            return context;
        }
        HistoricalExecutionTimes record = HistoricalExecutionTimes.empty();
        TestPlans plans = context.requireTestPlans();
        // With zero or one test no query is made and the empty record is used, so, for example, a
        // single-test run never calls the history service.
        if (plans.totalTestCount() > 1) {
            Set<TestId> newTests = plans.getMergedTestIds();
            record = historicalExecutionTimes.loadExecutionTimes(context, newTests);
        }
        return context.withHistoricalRecord(record);
    }

}
