/*
 * Loads and records per-test historical durations for an execution context; both methods default
 * to no-ops, so NONE returns empty times and discards every recorded duration.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.util.Set;

public interface HistoricalExecutionTimeService {

    HistoricalExecutionTimeService NONE = new HistoricalExecutionTimeService() {

    };

    default HistoricalExecutionTimes loadExecutionTimes(ExecutionContext context, Set<TestId> testIds) {
        return HistoricalExecutionTimes.empty();
    }

    default void recordDuration(ExecutionContext context, TestId testId, Duration duration) {
        // do nothing
    }
}
