/*
 * Holds past test durations keyed by test ID string, offering lookup per test and a median of all
 * values; the map given to of is kept as passed, without a copy.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class HistoricalExecutionTimeRecord {
    private static final HistoricalExecutionTimeRecord EMPTY = of(Collections.emptyMap());
    public static HistoricalExecutionTimeRecord empty() {
        return EMPTY;
    }
    public static HistoricalExecutionTimeRecord of(Map<String, Long> durationsByTestId) {
        return new HistoricalExecutionTimeRecord(durationsByTestId);
    }

    private final Map<String, Long> durations;

    private HistoricalExecutionTimeRecord(Map<String, Long> durationsByTestId) {
        this.durations = durationsByTestId;
    }

    public int size() {
        return durations.size();
    }

    public Optional<Long> getDuration(TestId testId) {
        // Looks up by the test ID's string value; a missing entry gives an empty Optional.
        return Optional.ofNullable(durations.get(testId.getValue()));
    }

    Optional<Duration> getMedianDuration() {
        int size = durations.size();
        if (size == 0) {
            return Optional.empty();
        } else {
            boolean even = size % 2 == 0;
            // Sorts the values, skips to the middle and averages one or two of them: for 5 values
            // skip 2 and take 1; for 4 values [10, 20, 31, 40] skip 1 and take 2, giving 25.5.
            double averageOfMiddleValues = durations.values().stream()
                    .sorted()
                    .skip((size / 2) - (even ? 1 : 0))
                    .limit(1 + (even ? 1 : 0))
                    .collect(Collectors.averagingLong(Long::longValue));

            // The cast truncates, so 25.5 becomes 25 ms.
            return Optional.of(Duration.ofMillis((long) averageOfMiddleValues));
        }
    }
}
