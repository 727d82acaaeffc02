package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestPlan2;

import java.time.Duration;

public interface HistoricalExecutionTimeService {

    /**
     * Uses both defaults: no recorded times and recording ignored.
     */
    HistoricalExecutionTimeService NO_OP = new HistoricalExecutionTimeService() {
    };

    /**
     * Loads the historical execution times for the provided test plan
     */
    default HistoricalExecutionTimes getExecutionTimes(ExecutionRequest request, TestPlan2 testPlan) {
        return HistoricalExecutionTimes.empty();
    }

    /**
     * Records an execution time for a particular test
     */
    default void recordDuration(ExecutionRequest request, TestId testId, Duration duration) {
    }
}
