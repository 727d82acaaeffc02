/*
 * Supplies past test durations for partition planning and receives newly measured ones; both
 * methods default to doing nothing useful.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;

import java.time.Duration;

public interface HistoricalExecutionTimeService {

    /**
     * Keeps both defaults, so planning gets an empty record and reported durations are dropped.
     */
    HistoricalExecutionTimeService NO_OP = new HistoricalExecutionTimeService() {};

    default HistoricalExecutionTimeRecord historicalRecord(TestLaunchRequest request, TestPlan testPlan) {
        return HistoricalExecutionTimeRecord.empty();
    }

    default void recordDuration(TestLaunchRequest request, TestId testId, Duration duration) {
    }

}
