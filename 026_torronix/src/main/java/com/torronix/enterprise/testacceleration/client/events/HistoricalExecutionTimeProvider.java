/*
 * Supplies past per-test durations and records new ones. Both methods have defaults, so DEFAULT
 * returns an empty set of times and ignores every recorded duration.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.util.Set;

public interface HistoricalExecutionTimeProvider {

    HistoricalExecutionTimeProvider DEFAULT = new HistoricalExecutionTimeProvider() {
    };

    default HistoricalExecutionTimes getHistoricalTimes(TestAccelerationContext context, Set<TestId> testIds) {
        return HistoricalExecutionTimes.empty();
    }

    default void recordDuration(TestAccelerationContext context, TestId testId, Duration duration) {
    }
}
