/*
 * Reports the start of execution to the listener and makes sure the context carries a historical
 * execution-time record before the next stage runs. The partition start event carries the total
 * planned test count and the execution start event carries the record, so test plans must already
 * be set.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;

import java.time.Clock;
import java.util.Set;

public final class HistoricalTimingStage implements Stage {

    private final HistoricalExecutionTimeService historicalService;
    private final ExecutionListener listener;
    private final Clock clock;
    private final Stage next;

    public HistoricalTimingStage(HistoricalExecutionTimeService historicalService, ExecutionListener listener, Clock clock, Stage next) {
        this.historicalService = historicalService;
        this.listener = listener;
        this.clock = clock;
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext ctx) throws InterruptedException {
        listener.onPartitionEvent(PartitionEvent.start(clock.instant(), ctx.getTestPlansOrFail().totalTestCount()));

        ExecutionContext updated = ensureHistoricalRecord(ctx);

        // Cannot fail here, since ensureHistoricalRecord always sets a record, at worst an empty
        // one.
        listener.onExecutionEvent(ExecutionEvent.start(clock.instant(), updated.requireHistoricalRecord()));

        next.awaitEvent(updated);
    }

    /*
     * Keeps an existing record; otherwise historical execution times are only looked up
     * when isRunInSameJvm() holds and more than one test is planned.
     */
    private ExecutionContext ensureHistoricalRecord(ExecutionContext ctx) {
        if (ctx.getHistoricalRecord() != null) {
            return ctx;
        }

        HistoricalExecutionTimeRecord record = HistoricalExecutionTimeRecord.empty();
        TestPlans testPlans = ctx.getTestPlansOrFail();

        // Example: a single planned test, or remote execution preferred, leaves the record empty
        // and makes no service call.
        if (ctx.isRunInSameJvm() && testPlans.totalTestCount() > 1) {
            Set mergedTestIds = testPlans.getMergedTestIds();
            record = historicalService.historicalRecord(ctx.getRequest(), mergedTestIds);
        }

        return ctx.withHistoricalRecord(record);
    }
}
