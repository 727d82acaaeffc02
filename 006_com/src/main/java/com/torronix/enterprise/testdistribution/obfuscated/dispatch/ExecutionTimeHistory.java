package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import java.time.Duration;

/**
 * Provides test execution durations
 */
public interface ExecutionTimeHistory {

    /**
     * Reports no history and discards recorded times.
     */
    ExecutionTimeHistory NO_OP = new ExecutionTimeHistory() {
    };

    /**
     * Called to get execution times for tests given in {@code TestPlan}.
     */
    default ExecutionTimes executionTimes(ExecutionRequest request, TestPlan testPlan) {
        // An empty result yields no median, so callers must cope with no history.
        return ExecutionTimes.empty();
    }

    /**
     * Called during execution to provide test execution times.
     */
    default void recordExecutionTime(ExecutionRequest request, TestId testId, Duration duration) {
        // no-op
    }
}
