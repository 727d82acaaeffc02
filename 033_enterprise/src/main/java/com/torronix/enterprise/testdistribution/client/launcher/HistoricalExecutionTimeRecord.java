/*
 * Holds historical test durations in milliseconds keyed by a test id's string value, offering
 * per-test lookup as a Duration and the median of all durations.
 */
package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestId;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class HistoricalExecutionTimeRecord {

    /**
     * Shared instance, so every empty record returned by empty() is the same object.
     */
    private static final HistoricalExecutionTimeRecord EMPTY = HistoricalExecutionTimeRecord.of(Collections.emptyMap());

    /**
     * Stored as passed, not copied; a key with no value reads as absent in findDuration.
     */
    private final Map<String, Long> durationsByTestId;

    public static HistoricalExecutionTimeRecord empty() {
        return EMPTY;
    }

    public static HistoricalExecutionTimeRecord of(Map<String, Long> durationsByTestId) {
        return new HistoricalExecutionTimeRecord(durationsByTestId);
    }

    private HistoricalExecutionTimeRecord(Map<String, Long> durationsByTestId) {
        this.durationsByTestId = durationsByTestId;
    }

    public int size() {
        return this.durationsByTestId.size();
    }

    public Optional<Duration> findDuration(TestId testId) {
        return Optional.ofNullable(this.durationsByTestId.get(testId.getValue()))
            .map(Duration::ofMillis);
    }

    /**
     * With four durations 10, 20, 30, 40 ms it skips 1 and averages 2 values, giving 25 ms; with
     * three, 10, 20, 30, it skips 1 and takes 1, giving 20 ms. The average is truncated to whole
     * milliseconds, so 15 and 20 give 17 ms.
     */
    Optional<Duration> getMedianDuration() {
        final int size = durationsByTestId.size();
        if (size == 0) {
            return Optional.empty();
        } else {
            final boolean even = size % 2 == 0;
            final double averageOfMiddleValues = durationsByTestId.values()
                .stream()
                .sorted()
                .skip(size / 2 - (even ? 1 : 0))
                .limit(1 + (even ? 1 : 0))
                .collect(Collectors.averagingLong(value -> value));
            return Optional.of(Duration.ofMillis((long) averageOfMiddleValues));
        }
    }

}
