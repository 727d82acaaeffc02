package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.model.TestPlan;

import java.time.Duration;

/**
 * Provides historical test durations and records observed ones.
 */
public interface HistoricalDurationService {

    /**
     * Uses both defaults: always empty durations and recording ignored.
     */
    HistoricalDurationService NO_OP = new HistoricalDurationService() {
    };

    /**
     * Loads available historical durations for a given request.
     * Returns empty durations by default.
     *
     * @param request  an execution request
     * @param testPlan a test plan with available test identifiers
     * @return test durations
     */
    default TestDurations loadDurations(ExecutionRequest request, TestPlan testPlan) {
        // Empty durations mean no history is known for any test.
        return TestDurations.empty();
    }

    /**
     * Records an observed duration. Does nothing by default.
     *
     * @param request  an execution request
     * @param testId   test identifier for which the duration is recorded
     * @param duration observed duration
     */
    default void recordDuration(ExecutionRequest request, TestId testId, Duration duration) {
    }

}
