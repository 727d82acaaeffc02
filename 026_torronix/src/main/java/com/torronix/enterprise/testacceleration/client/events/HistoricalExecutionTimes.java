/*
 * Holds a map of durations per test and answers lookups, counts and the median. Instances come
 * from of, which keeps the given map as passed, or from fromMillis, which first converts string
 * keys and millisecond values. retainIds builds a filtered copy.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class HistoricalExecutionTimes {
    private static final HistoricalExecutionTimes EMPTY = fromMillis(Collections.emptyMap());

    private final Map<TestId, Duration> durationsByTestId;

    public static HistoricalExecutionTimes empty() {
        return EMPTY;
    }

    public static HistoricalExecutionTimes of(Map<TestId, Duration> durationsByTestId) {
        return new HistoricalExecutionTimes(durationsByTestId);
    }

    public static HistoricalExecutionTimes fromMillis(Map<String, Long> durationsByTestId) {
        // If two keys create equal TestIds, toMap throws IllegalStateException.
        return of(durationsByTestId.entrySet().stream().collect(Collectors.toMap(
          e -> TestId.create(e.getKey()),
          e -> Duration.ofMillis(e.getValue()))
        ));
    }

    public HistoricalExecutionTimes retainIds(Collection<TestId> testIds) {
        // Copying first means the filtering never alters this instance's map.
        HashMap<TestId, Duration> retainedIds = new HashMap<>(durationsByTestId);
        retainedIds.keySet().retainAll(testIds);
        return new HistoricalExecutionTimes(retainedIds);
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
        int size = durationsByTestId.size();
        if (size == 0) {
            return Optional.empty();
        }

        // for an even count, the two middle values are averaged
        boolean isSizeEven = size % 2 == 0;
        // Example: values 10, 20, 30 and 40 ms skip one and keep 20 and 30, giving 25. For 10, 20
        // and 40 it skips one and keeps 20. The double average is truncated, so 10 and 21 give 15.
        return Optional.of(Duration.ofMillis(durationsByTestId.values().stream()
            .sorted()
            .skip(size / 2 - (isSizeEven ? 1 : 0))
            .limit(isSizeEven ? 2 : 1)
            .collect(Collectors.averagingLong(Duration::toMillis)).longValue()));
    }
}
