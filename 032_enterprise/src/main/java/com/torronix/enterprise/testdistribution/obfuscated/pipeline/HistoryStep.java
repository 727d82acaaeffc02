/*
 * Attaches a historical execution record to the context before running the next step, querying the
 * service only when the test plan has more than one test id; plans with zero or one test get an
 * empty record without any lookup.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

/**
 * Step in a distributed test execution pipeline responsible for looking up historical execution record.
 */
public final class HistoryStep implements Step {

  private final HistoricalTimeService historicalExecutionTimeService;
  private final Step next;

  public HistoryStep(
    HistoricalTimeService historicalExecutionTimeService,
    Step next
  ) {
    this.historicalExecutionTimeService = historicalExecutionTimeService;
    this.next = next;
  }

  @Override
  public void execute(StepContext context) throws InterruptedException {
    ExecutionRecord record = ExecutionRecord.empty();
    if (context.requireTestPlan().getTestIds().size() > 1) {
      record = historicalExecutionTimeService.getExecutionRecord(context.getRequest(), context.requireTestPlan());
    }

    next.execute(context.withHistoricalRecord(record));
  }
}
