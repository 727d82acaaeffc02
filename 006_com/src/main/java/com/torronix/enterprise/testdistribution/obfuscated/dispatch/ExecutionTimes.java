/*
 * Holds test durations keyed by test id string, can look one up by a TestId's value, and computes
 * the median duration, truncated to whole milliseconds.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class ExecutionTimes {

    /**
     * The shared empty instance is built from an empty map through the millisecond factory.
     */
    private static final ExecutionTimes EMPTY = ExecutionTimes.ofMillis(Collections.emptyMap());

    public static ExecutionTimes empty() {
        return EMPTY;
    }

    public static ExecutionTimes of(Map<String, Duration> durationsByTestId) {
        return new ExecutionTimes(durationsByTestId);
    }

    /**
     * Converts each millisecond count to a Duration; Collectors.toMap throws on a null value.
     */
    public static ExecutionTimes ofMillis(Map<String, Long> durationsByTestId) {
        return of(durationsByTestId.entrySet()
                .stream()
                .collect(Collectors.toMap(Map.Entry::getKey, it -> Duration.ofMillis(it.getValue()))));
    }

    private final Map<String, Duration> durations;

    private ExecutionTimes(Map<String, Duration> durationsByTestId) {
        // The given map is stored without copying.
        this.durations = durationsByTestId;
    }

    public int size() {
        return durations.size();
    }

    public Optional<Duration> find(TestId testId) {
        return Optional.ofNullable(durations.get(testId.getValue()));
    }

    /**
     * Sorts all durations and averages the middle one or two: for 4 values of 1, 2, 3 and 4 ms it
     * skips 1 and takes 2, giving 2.5, which is truncated to 2 ms; for 3 values it skips 1 and
     * takes 1.
     */
    Optional<Duration> medianDuration() {
        int size = durations.size();
        if (size == 0) {
            return Optional.empty();
        }

        boolean even = (size % 2) == 0;
        double averageOfMiddleValues = durations.values().stream()
                .sorted()
                .skip((size / 2) - (even ? 1 : 0))
                .limit(1 + (even ? 1 : 0))
                .collect(Collectors.averagingLong(Duration::toMillis));
        return Optional.of(Duration.ofMillis((long) averageOfMiddleValues));
    }
}
