/*
 * The historical per-test durations for the test plan are added to the context before the next
 * step runs. With zero or one test, the empty record is passed on and no lookup happens.
 */
package com.torronix.enterprise.testdistribution.client.model;

public final class HistoricalTimeStage implements ExecutionStep {
    private final HistoricalExecutionTimeService historicalTimes;
    private final ExecutionStep next;

    public HistoricalTimeStage(HistoricalExecutionTimeService historicalTimes, ExecutionStep next) {
        this.historicalTimes = historicalTimes;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // The default, passed on whenever the lookup is skipped.
        HistoricalExecutionTimeRecord record = HistoricalExecutionTimeRecord.empty();

        // Historical times are only fetched when the test plan holds more than one test.
        if (context.requireTestPlan().getTestIds().size() > 1) {
            record = this.historicalTimes.fetchHistoricalTimes(context.getRequest(), context.requireTestPlan());
        }

        next.execute(context.withHistoricalRecord(record));
    }
}
