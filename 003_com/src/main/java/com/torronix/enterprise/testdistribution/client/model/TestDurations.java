/*
 * Holds test durations in milliseconds keyed by a test id's string value, answering per-test
 * lookups and a median duration.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class TestDurations {

    private static final TestDurations EMPTY = TestDurations.of(Collections.emptyMap());

    public static TestDurations empty() {
        return EMPTY;
    }

    public static TestDurations of(Map<String, Long> durationsByTestId) {
        return new TestDurations(durationsByTestId);
    }

    private final Map<String, Long> durations;

    private TestDurations(Map<String, Long> durationsByTestId) {
        // The map is stored as given, not copied.
        this.durations = durationsByTestId;
    }

    public int size() {
        return durations.size();
    }

    public Optional<Long> durationOf(TestId testId) {
        return Optional.ofNullable(durations.get(testId.getValue()));
    }

    Optional<Duration> averageDuration() {
        int size = durations.size();
        if (size == 0) {
            return Optional.empty();
        }
        // This gives the median: size 5 skips 2 sorted values and takes 1, size 4 skips 1 and
        // averages the next 2.
        boolean even = size % 2 == 0;
        double averageOfMiddleValues = durations.values()
                .stream()
                .sorted()
                .skip(((size / 2) - (even ? 1 : 0)))
                .limit(1 + (even ? 1 : 0))
                .collect(Collectors.averagingLong(Long::longValue));
        // The cast drops fractional milliseconds, so middle values 3 and 4 give 3.5, then 3 ms.
        return Optional.of(Duration.ofMillis((long) averageOfMiddleValues));
    }

}
