/*
 * Immutable pair of instants whose start is not after its end, built through factory methods that
 * check that order. Instances compare by value and offer containment, overlap and union tests, and
 * the static helpers fold a collection or stream into the one interval covering them all, or into
 * the total time covered with overlaps counted once.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.time;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.lang.Comparables;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public final class Interval {

    private static final Comparator<Interval> START_ORDER =
        Comparator.comparing(interval -> interval.start);

    public final Instant start;

    public final Instant end;

    /**
     * The constructor skips the order check; union depends on this, and the smaller start can
     * never exceed the larger end.
     */
    private Interval(Instant start, Instant end) {
        this.start = start;
        this.end = end;
    }

    public static Interval ofStartAndDuration(Instant start, Duration d) {
        return of(start, start.plus(d));
    }

    public static Interval of(Instant start, Instant end) {
        // A start after the end is rejected by checkState, so a negative duration in
        // ofStartAndDuration or an earlier newEnd in withEnd fails here too.
        Preconditions.checkState(start.compareTo(end) <= 0, () -> start + ", " + end);
        return new Interval(start, end);
    }

    public static Interval ofMillis(long fromEpochMillis, long endEpochMillis) {
        return Interval.of(
            Instant.ofEpochMilli(fromEpochMillis),
            Instant.ofEpochMilli(endEpochMillis)
        );
    }

    public Interval withEnd(Instant newEnd) {
        return of(start, newEnd);
    }

    public Duration duration() {
        return Duration.between(start, end);
    }

    /**
     * Uses strict isAfter, so at the exact end instant the interval has not yet ended.
     */
    public boolean hasEnded(Clock clock) {
        return isPastEnd(clock.instant());
    }

    private boolean isPastEnd(Instant now) {
        return now.isAfter(end);
    }

    // smallest interval covering both this and the other interval
    public Interval union(Interval other) {
        return new Interval(
            Comparables.min(this.start, other.start),
            Comparables.max(this.end, other.end)
        );
    }

    /**
     * Bounds are inclusive here, so an interval contains itself.
     */
    public boolean contains(Interval other) {
        return !this.start.isAfter(other.start) && !this.end.isBefore(other.end);
    }

    public boolean overlaps(Interval other) {
        // Strict comparisons: intervals that only touch, such as [1,2] and [2,3], do not overlap.
        return other.start.isBefore(this.end) && this.start.isBefore(other.end);
    }

    public boolean endsBefore(Instant instant) {
        return this.end.isBefore(instant);
    }

    public static Interval encompassing(Collection<Interval> intervals) {
        return encompassing(intervals.stream());
    }

    public static Interval encompassing(Stream<Interval> stream) {
        return stream.reduce(Interval::union)
            .orElseThrow(() -> new IllegalArgumentException("Cannot compute the encompassing interval of an empty collection"));
    }

    public static Duration totalDuration(Collection<Interval> intervals) {
        return totalDuration(intervals.stream());
    }

    // sums the durations of the intervals, counting overlapping parts only once
    public static Duration totalDuration(Stream<Interval> stream) {
        // Sorting by start puts intervals that overlap or touch next to each other, so one pass
        // can merge them.
        List<Interval> sortedList = new ArrayList<>();
        stream.forEach(sortedList::add);
        sortedList.sort(START_ORDER);

        Duration duration = Duration.ZERO;

        Interval prev = null;
        for (Interval next : sortedList) {
            if (prev == null) {
                prev = next;
                continue;
            }
            // Only a strict gap starts a new run, and touching intervals merge; [0,5], [3,8],
            // [10,12] merge to [0,8] (8), then add [10,12] (2), for a total of 10.
            if (next.start.isAfter(prev.end)) {
                duration = duration.plus(prev.duration());
                prev = next;
            } else {
                prev = prev.union(next);
            }
        }
        // prev is null only for empty input, which totals zero.
        if (prev != null) {
            duration = duration.plus(prev.duration());
        }

        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Interval interval = (Interval) o;
        return start.equals(interval.start) && end.equals(interval.end);
    }

    @Override
    public int hashCode() {
        int result = start.hashCode();
        result = 31 * result + end.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Interval{" +
            "from=" + start +
            ", to=" + end +
            '}';
    }

}
