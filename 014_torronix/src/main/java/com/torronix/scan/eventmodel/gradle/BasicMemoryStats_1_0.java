/*
 * Captures three memory figures, free, total and max, as primitive longs in an event with
 * value-based equals and hashCode. BasicMemoryStats_1_1 extends this class. Because equals
 * compares getClass, a BasicMemoryStats_1_0 never equals a BasicMemoryStats_1_1, even when free,
 * total and max match.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.7")
public class BasicMemoryStats_1_0 implements EventData {

    public final long free;
    public final long total;
    public final long max;

    @JsonCreator
    public BasicMemoryStats_1_0(long free, long total, long max) {
        this.free = free;
        this.total = total;
        this.max = max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BasicMemoryStats_1_0 that = (BasicMemoryStats_1_0) o;
        return free == that.free &&
            total == that.total &&
            max == that.max;
    }

    @Override
    public int hashCode() {
        // Even all-zero stats hash to 29791, because Objects.hash starts from 1 and multiplies by
        // 31 for each field: ((31+0)*31+0)*31+0.
        return Objects.hash(free, total, max);
    }

    @Override
    public String toString() {
        return "BasicMemoryStats_1_0{" +
            "free=" + free +
            ", total=" + total +
            ", max=" + max +
            '}';
    }
}
