/*
 * Supplies historical test durations for a request and test plan and records observed durations;
 * by default it returns empty history and ignores recordings, which NONE relies on.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestPlan;

import java.time.Duration;

public interface ExecutorProvider {

    ExecutorProvider NONE = new ExecutorProvider() {
    };

    default HistoricalExecutionTimes estimateDurations(TestDistributionRequest request, TestPlan testPlan) {
        return HistoricalExecutionTimes.empty();
    }

    default void recordDuration(TestDistributionRequest request, TestId testId, Duration duration) {
    }
}
