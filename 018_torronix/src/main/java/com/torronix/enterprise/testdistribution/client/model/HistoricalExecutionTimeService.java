/*
 * Source and sink of historical test durations whose default methods do nothing: fetching gives
 * the shared empty record and recording discards the value.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import java.time.Duration;

public interface HistoricalExecutionTimeService {
    /**
     * Uses only the defaults, so it is a ready service that never has any history.
     */
    static final HistoricalExecutionTimeService NO_OP = new HistoricalExecutionTimeService() {
    };

    default HistoricalExecutionTimeRecord fetchHistoricalTimes(ExecutionRequest request, TestPlan testPlan) {
        return HistoricalExecutionTimeRecord.empty();
    }

    default void recordExecutionTime(ExecutionRequest request, TestId testId, Duration duration) {
        // no-op
    }
}
