/*
 * Holds historical durations keyed by test id, built from a map or from millisecond values keyed
 * by id strings, and offers lookup, filtering to a set of ids and the median over all stored
 * durations.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class HistoricalExecutionTimes {

    public static HistoricalExecutionTimes empty() {
        return EMPTY;
    }

    /**
     * The given map is stored as is, not copied, so later changes to it show through this object.
     */
    public static HistoricalExecutionTimes of(Map<TestId, Duration> durationsByTestId) {
        return new HistoricalExecutionTimes(durationsByTestId);
    }

    public static HistoricalExecutionTimes fromMillis(Map<String, Long> durationsByTestId) {
        return HistoricalExecutionTimes.of(durationsByTestId.entrySet().stream()
            .collect(Collectors.toMap(entry -> TestId.create(entry.getKey()), entry -> Duration.ofMillis(entry.getValue()))));
    }

    /**
     * Works on a copy, so this instance keeps all its entries; ids in testIds that have no
     * duration are simply absent from the result.
     */
    public HistoricalExecutionTimes retainTestIds(Collection<TestId> testIds) {
        Map<TestId, Duration> durations = new HashMap<>(durationsByTestId);
        durations.keySet().retainAll(testIds);
        return new HistoricalExecutionTimes(durations);
    }

    private HistoricalExecutionTimes(Map<TestId, Duration> durationsByTestId) {
        this.durationsByTestId = durationsByTestId;
    }

    public int size() {
        return durationsByTestId.size();
    }

    public Optional<Duration> getDuration(TestId testId) {
        return Optional.ofNullable(durationsByTestId.get(testId));
    }

    Optional<Duration> median() {
        int count = durationsByTestId.size();
        if (count == 0) {
            return Optional.empty();
        }

        // Example: durations of 10, 20, 30 and 40 ms skip one and average 20 and 30, giving 25 ms;
        // five durations skip two and take the third alone.
        boolean even = (count % 2 == 0);
        double medianMs = durationsByTestId.values().stream()
            .sorted()
            // the middle element, or the average of the two middle elements for an even count
            .skip(count / 2 - (even ? 1 : 0))
            .limit(1 + (even ? 1 : 0))
            .collect(Collectors.averagingLong(Duration::toMillis));
        // The average is truncated to whole milliseconds, so middle values of 10 and 15 ms give 12
        // ms.
        return Optional.of(Duration.ofMillis((long) medianMs));
    }

    private static final HistoricalExecutionTimes EMPTY = HistoricalExecutionTimes.fromMillis(Collections.emptyMap());

    private final Map<TestId, Duration> durationsByTestId;

}
