/*
 * Pipeline stage that looks up historical execution times for the request and its test plan. It
 * then runs the next stage with those times attached to the context.
 */
package com.torronix.enterprise.testdistribution;

public final class HistoricalTimeStage implements ExecutionStage {

    private final HistoricalExecutionTimeService historicalTimeService;
    private final ExecutionStage nextStage;

    public HistoricalTimeStage(HistoricalExecutionTimeService historicalTimeService, ExecutionStage nextStage) {
        this.historicalTimeService = historicalTimeService;
        this.nextStage = nextStage;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // The lookup is synchronous, so the next stage starts only after it returns.
        HistoricalExecutionTimes historicalExecutionTimes = historicalTimeService.getExecutionTimes(
            context.getRequest(),
            context.requireTestPlan()
        );

        nextStage.execute(context.withHistoricalRecord(historicalExecutionTimes));
    }

}
