/*
 * Attaches historical per-test execution times to the context before the next step runs. Around
 * that, it reports a requested event with the total test count and a received event carrying the
 * resulting record.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import java.time.Clock;
import java.time.Duration;
import java.util.Set;
import java.util.stream.Collectors;

public final class HistoricalTimeStep implements ExecutionStep {
    private final HistoricalExecutionTimeService historicalExecutionTimeService;
    private final ExecutionEventHandler listener;
    private final Clock clock;
    private final ExecutionStep next;

    public HistoricalTimeStep(HistoricalExecutionTimeService historicalExecutionTimeService, ExecutionEventHandler listener, Clock clock, ExecutionStep next) {
        this.historicalExecutionTimeService = historicalExecutionTimeService;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext context) throws InterruptedException {
        listener.handle(HistoricalTimesRequestedEvent.create(clock.instant(), context.requireTestPlans().totalTestCount()));
        TestExecutionContext withHistoricalDurations = withHistoricalTimes(context);
        listener.handle(HistoricalTimesReceivedEvent.create(clock.instant(), withHistoricalDurations.requireHistoricalRecord()));

        next.run(withHistoricalDurations);
    }

    private TestExecutionContext withHistoricalTimes(TestExecutionContext context) {
        // A record already present in the context is kept as it is, and no fetch is made.
        if (context.historicalRecord() != null) {
            return context;
        }

        // Starts empty, and stays that way when a run that is not a dry run has at most one test.
        HistoricalExecutionTimeRecord historicalTimes = HistoricalExecutionTimeRecord.empty();
        com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans testPlans = context.requireTestPlans();

        Set<com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId> testIds = testPlans.getMergedTestIds();

        if (context.isDryRun()) {
            // A dry run uses a zero duration for every test
            historicalTimes = HistoricalExecutionTimeRecord.of(testIds.stream()
                    .collect(Collectors.toMap(id -> id, id -> Duration.ZERO)));
        } else if (testPlans.totalTestCount() > 1) {
            // Only plans with more than one test reach the service. With a total count of 1 or 0,
            // the service is not called and the record stays empty.
            historicalTimes = historicalExecutionTimeService.fetchExecutionTimes(context, testIds);
        }

        return context.withHistoricalRecord(historicalTimes);
    }
}
