/*
 * Extends BasicMemoryStats_1_0 with a list of peak memory pool snapshots and a GC time, passing
 * the parent's three figures to the super constructor. Its equals, hashCode and toString layer the
 * two new fields over the parent's. Equality first requires the parent fields to match, and the
 * hash takes the parent hash as its first input.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.8")
public class BasicMemoryStats_1_1 extends BasicMemoryStats_1_0 {

    /**
     * The wildcard type accepts a list of any MemoryPoolSnapshot_1_0 subtype, but elements cannot
     * be added through this field.
     */
    public final List<? extends MemoryPoolSnapshot_1_0> peakSnapshots;
    public final long gcTime;

    @JsonCreator
    public BasicMemoryStats_1_1(long free, long total, long max, List<? extends MemoryPoolSnapshot_1_0> peakSnapshots, long gcTime) {
        super(free, total, max);
        this.peakSnapshots = Preconditions.copyOf(peakSnapshots);
        this.gcTime = gcTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals repeats the getClass check, which passes again because both objects are
        // BasicMemoryStats_1_1.
        if (!super.equals(o)) return false;
        BasicMemoryStats_1_1 that = (BasicMemoryStats_1_1) o;
        return gcTime == that.gcTime &&
            Objects.equals(peakSnapshots, that.peakSnapshots);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), peakSnapshots, gcTime);
    }

    @Override
    public String toString() {
        return "BasicMemoryStats_1_1{" +
            "peakSnapshots=" + peakSnapshots +
            ", gcTime=" + gcTime +
            ", free=" + free +
            ", total=" + total +
            ", max=" + max +
            '}';
    }
}
