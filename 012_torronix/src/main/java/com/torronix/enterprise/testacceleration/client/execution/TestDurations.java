/*
 * Holds a duration per test id and derives subsets and a median from it. Instances come from a map
 * of ids to durations, or from a map of id strings to milliseconds. The class's methods never
 * modify the held map, but of keeps the given map as passed, without a copy.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;

import java.io.Serializable;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

public final class TestDurations {

    /**
     * Shared empty instance returned by every call to empty().
     */
    private static final TestDurations EMPTY = fromMillis(Collections.emptyMap());

    private final Map<TestId, Duration> durationsById;

    public static TestDurations empty() {
        return EMPTY;
    }

    public static TestDurations of(Map<TestId, Duration> durationsByTestId) {
        return new TestDurations(durationsByTestId);
    }

    /**
     * Each string key becomes a TestId and each value a millisecond Duration. If two keys create
     * equal TestIds, Collectors.toMap throws IllegalStateException, and a null value fails when
     * unboxed.
     */
    public static TestDurations fromMillis(Map<String, Long> durationsByTestId) {
        return TestDurations.of(durationsByTestId
                .entrySet()
                .stream()
                .collect(Collectors.toMap(
                        (Serializable & Function<Map.Entry<String, Long>, TestId>)
                                entry -> TestId.create(entry.getKey()),
                        (Serializable & Function<Map.Entry<String, Long>, Duration>)
                                entry -> Duration.ofMillis(entry.getValue())
                ))
        );
    }

    /**
     * Works on a copy, so this instance is unchanged. Ids with no recorded duration are ignored
     * rather than added.
     */
    public TestDurations retainTests(Collection<TestId> testIds) {
        Map<TestId, Duration> durations = new HashMap<>(durationsById);
        durations.keySet().retainAll(testIds);
        return new TestDurations(durations);
    }

    private TestDurations(Map<TestId, Duration> durationsByTestId) {
        this.durationsById = durationsByTestId;
    }

    public int size() {
        return durationsById.size();
    }

    public Optional<Duration> durationOf(TestId testId) {
        return Optional.ofNullable(durationsById.get(testId));
    }

    /**
     * Extracts middle element if size is odd,
     * otherwise extracts the average of middle elements.
     */
    Optional<Duration> median() {
        int count = durationsById.size();
        if (count == 0) {
            return Optional.empty();
        }
        // Sorted durations 10, 20, 30 and 45 ms give a count of 4, which is even, so the stream
        // skips 1 and takes 2: 20 and 30, a median of 25 ms. With 10, 20 and 30 it skips 1 and
        // takes 1, giving 20. The average is truncated to whole milliseconds, so 10 and 15 give
        // 12, and toMillis drops any sub-millisecond part.
        boolean isEvenCount = (count % 2 == 0);
        return Optional.of(
                Duration.ofMillis(
                        durationsById.values()
                                .stream()
                                .sorted()
                                .skip(count / 2 - (isEvenCount ? 1 : 0))
                                .limit(1 + (isEvenCount ? 1 : 0))
                                .collect(Collectors.averagingLong((Serializable & ToLongFunction<Duration>) Duration::toMillis))
                                .longValue()
                )
        );
    }

}
