/*
 * Wraps a map from test id string to duration in milliseconds, used to look up one test's past
 * duration and to compute the median of all recorded durations. The given map is stored as is,
 * without copying.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class HistoricalExecutionTimes {
    private final static HistoricalExecutionTimes EMPTY = of(Collections.emptyMap());

    public static HistoricalExecutionTimes empty() {
        return EMPTY;
    }

    public static HistoricalExecutionTimes of(Map<String, Long> durationsByTestId) {
        return new HistoricalExecutionTimes(durationsByTestId);
    }

    private final Map<String, Long> durationsByTestId;

    private HistoricalExecutionTimes(Map<String, Long> durationsByTestId) {
        this.durationsByTestId = durationsByTestId;
    }

    public int size() {
        return durationsByTestId.size();
    }

    public Optional<Duration> findDuration(TestId testId) {
        return Optional.ofNullable(durationsByTestId.get(testId.getValue()))
            .map(Duration::ofMillis);
    }

    /**
     * Median in whole milliseconds, fraction truncated by the long cast: for 10, 20, 30, 40 it
     * skips one value and averages 20 and 30 to 25 ms; for 10, 20, 30 it skips one and takes 20.
     * An empty history yields empty.
     */
    Optional<Duration> getMedianDuration() {
        int size = durationsByTestId.size();
        if (size == 0) {
            return Optional.empty();
        }
        boolean even = size % 2 == 0;
        double averageOfMiddleValues = durationsByTestId.values().stream()
            .sorted()
            .skip(size / 2 - (even ? 1 : 0))
            .limit(1 + (even ? 1 : 0)) // handle even-length list by taking the two middle values
            .collect(Collectors.averagingLong(Long::longValue));
        return Optional.of(Duration.ofMillis((long) averageOfMiddleValues));
    }
}
