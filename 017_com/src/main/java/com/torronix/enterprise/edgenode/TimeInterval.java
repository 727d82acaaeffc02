package com.torronix.enterprise.edgenode;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import static com.torronix.enterprise.edgenode.Checks.checkState;

/**
 * A closed, immutable time interval in which start is never after end.
 */
public final class TimeInterval {

    /**
     * Sorts by start first, then by end; totalDuration depends on this order.
     */
    public static final Comparator<TimeInterval> BY_BOUNDS =
        Comparator.comparing((TimeInterval i) -> i.start).thenComparing(i -> i.end);

    public final Instant start;
    public final Instant end;

    private TimeInterval(Instant start, Instant end) {
        this.start = start;
        this.end = end;
    }

    public static TimeInterval ofDuration(Instant start, Duration d) {
        // A negative duration gives an end before start, which of() rejects.
        return of(start, start.plus(d));
    }

    public static TimeInterval of(Instant start, Instant end) {
        // Start equal to end is allowed, giving an empty interval.
        checkState(start.compareTo(end) <= 0, () -> "Attempted to create an invalid time interval [" + start + "; " + end + "]");
        return new TimeInterval(start, end);
    }

    public static TimeInterval ofMillis(long start, long end) {
        return TimeInterval.of(Instant.ofEpochMilli(start), Instant.ofEpochMilli(end));
    }

    public TimeInterval withEnd(Instant newEnd) {
        return TimeInterval.of(start, newEnd);
    }

    public Duration duration() {
        return Duration.between(start, end);
    }

    /**
     * The end instant itself does not count as ended; only strictly later instants do.
     */
    public boolean hasEnded(Clock clock) {
        return isAfterEnd(clock.instant());
    }

    private boolean isAfterEnd(Instant instant) {
        return instant.isAfter(end);
    }

    /**
     * @return the smallest time interval that covers the two time intervals in their entirety
     */
    public TimeInterval span(TimeInterval other) {
        // Skips the check in of(), since the minimum start can never be after the maximum end.
        return new TimeInterval(Comparisons.min(start, other.start), Comparisons.max(end, other.end));
    }

    /**
     * @return true if this interval contains the <code>other</code> one in its entirety, false otherwise
     */
    public boolean contains(TimeInterval other) {
        // Bounds are inclusive here, so an interval contains itself.
        return !this.start.isAfter(other.start) && !this.end.isBefore(other.end);
    }

    /**
     * @return true if there exists an intersection of this interval and <code>other</code>, false otherwise
     */
    public boolean overlaps(TimeInterval other) {
        // Bounds are strict here, so intervals that only touch, such as [1;2] and [2;3], do not
        // overlap.
        return other.start.isBefore(end) && start.isBefore(other.end);
    }

    /**
     * @return true if this interval doesn't contain anything beyond <code>t</code>, false otherwise
     */
    public boolean endsBefore(Instant t) {
        return end.isBefore(t);
    }

    /**
     * @return the encompassing interval of a list of intervals, i.e. an interval that starts when the first interval in
     * <code>intervals</code> starts and ends when the last interval in <code>intervals</code> ends
     */
    public static TimeInterval spanOf(Collection<TimeInterval> intervals) {
        return spanOf(intervals.stream());
    }

    /**
     * @return the encompassing interval of a list of intervals, i.e. an interval that starts when the first interval in
     * <code>intervals</code> starts and ends when the last interval in <code>intervals</code> ends. This method allows processing
     * a stream of intervals lazily, without having to convert them to some sort of collection first.
     */
    public static TimeInterval spanOf(Stream<TimeInterval> intervals) {
        return intervals
            .reduce(TimeInterval::span)
            .orElseThrow(() -> new IllegalArgumentException("Cannot compute the encompassing interval of an empty collection"));
    }

    /**
     * @return the total duration of a list of intervals, i.e. the total amount of time spanned by the intervals
     * in the list. Take a look at the following example:
     *        -----------   ----------     ----------
     * Total duration of these three intervals would be the sum of the three, while the following two:
     *        -----------
     *                ----------
     * would combine into:
     *        ----------------
     * and the total duration would be its duration.
     */
    public static Duration totalDuration(Collection<TimeInterval> intervals) {
        return totalDuration(intervals.stream());
    }

    /**
     * @return the total duration of a list of intervals, i.e. the total amount of time spanned by the intervals
     * in the list. Take a look at the following example:
     *        -----------   ----------     ----------
     * Total duration of these three intervals would be the sum of the three, while the following two:
     *        -----------
     *                ----------
     * would combine into:
     *        ----------------
     * and the total duration would be its duration. This method allows processing a stream of intervals lazily,
     * without having to convert them to some sort of collection first.
     */
    public static Duration totalDuration(Stream<TimeInterval> intervals) {
        // Reads the whole stream into a list because merging needs the intervals sorted by start.
        List<TimeInterval> sorted = new ArrayList<>();
        intervals.forEach(sorted::add);
        sorted.sort(BY_BOUNDS);

        Duration total = Duration.ZERO;
        TimeInterval current = null;
        for (TimeInterval next : sorted) {
            if (current == null) {
                current = next;
            } else {
                // Intervals that touch are merged too, so [1;2] and [2;3] count as 2 and not
                // twice. An empty input gives zero.
                if (!next.start.isAfter(current.end)) {
                    current = current.span(next);
                } else {
                    total = total.plus(current.duration());
                    current = next;
                }
            }
        }
        if (current != null) {
            total = total.plus(current.duration());
        }
        return total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeInterval interval = (TimeInterval) o;
        return start.equals(interval.start) && end.equals(interval.end);
    }

    @Override
    public int hashCode() {
        // Combines the hash codes of the same two fields that equals compares.
        return 31 * start.hashCode() + end.hashCode();
    }

    @Override
    public String toString() {
        return "Interval{from=" + start + ", to=" + end + '}';
    }

}
