/*
 * Wraps a map from test id strings to recorded durations in milliseconds, which is read per test
 * or summarised as a median; empty() returns one shared instance backed by an empty map.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Provides previously recorded test execution time information
 */
public final class HistoricalExecutionTimes {
    private static final HistoricalExecutionTimes EMPTY = HistoricalExecutionTimes.of(Collections.emptyMap());
    private final Map<String, Long> durationsByTestId;

    public static HistoricalExecutionTimes empty() {
        return EMPTY;
    }

    public static HistoricalExecutionTimes of(Map<String, Long> durationsByTestId) {
        return new HistoricalExecutionTimes(durationsByTestId);
    }

    private HistoricalExecutionTimes(Map<String, Long> durationsByTestId) {
        this.durationsByTestId = durationsByTestId;
    }

    /**
     * Retrieve the previously recorded duration for the given test id
     */
    public Optional<Duration> getDuration(TestId testId) {
        // The map is keyed by the test id's string value; an id with no entry gives an empty
        // Optional rather than zero.
        return Optional.ofNullable(durationsByTestId.get(testId.getValue()))
            .map(Duration::ofMillis);
    }

    /**
     * Estimate the median previously recorded test execution duration
     */
    public Optional<Duration> estimateMedianDuration() {
        int size = durationsByTestId.size();
        if (size == 0) {
            return Optional.empty();
        } else {
            // For an even count the two middle values are averaged, otherwise the single middle
            // one is taken: [10, 20, 30, 40] skips 1 and keeps 20 and 30, giving 25 ms, while [5,
            // 7, 9] skips 1 and keeps 7.
            boolean even = size % 2 == 0;
            double averageOfMiddleValues = this.durationsByTestId.values().stream()
                .sorted()
                .skip(size / 2 - (even ? 1 : 0))
                .limit(1 + (even ? 1 : 0))
                .collect(Collectors.averagingLong(Long::longValue));

            // The cast drops any fraction, so [1, 2] averages to 1.5 and yields 1 ms.
            return Optional.of(Duration.ofMillis((long) averageOfMiddleValues));
        }
    }
}
