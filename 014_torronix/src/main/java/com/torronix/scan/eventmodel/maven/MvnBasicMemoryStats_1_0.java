/*
 * Carries one immutable set of memory figures: a max value, a list of memory pool snapshots and a
 * GC time. All three are set once by the Jackson-annotated constructor and then compared, hashed
 * and printed by value.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnBasicMemoryStats_1_0 implements EventData {

    public final long max;
    public final List<? extends MvnMemoryPoolSnapshot_1_0> peakSnapshots;
    public final long gcTime;

    /**
     * Jackson builds the event from JSON through this constructor, and it is the only place the
     * final fields are assigned.
     */
    @JsonCreator
    public MvnBasicMemoryStats_1_0(
        long max,
        List<? extends MvnMemoryPoolSnapshot_1_0> peakSnapshots,
        long gcTime
    ) {
        this.max = max;
        // The field holds whatever Preconditions.copyOf returns, not the argument itself, so
        // equals, hashCode and toString all read that returned list.
        this.peakSnapshots = Preconditions.copyOf(peakSnapshots);
        this.gcTime = gcTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because this uses getClass() rather than instanceof, an instance of any subclass is
        // never equal to this class, even with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnBasicMemoryStats_1_0 memoryStats = (MvnBasicMemoryStats_1_0) o;
        // The longs compare with ==, and the list compares with Objects.equals, which matches two
        // nulls and otherwise compares the lists element by element.
        return max == memoryStats.max
                && gcTime == memoryStats.gcTime
                && Objects.equals(peakSnapshots, memoryStats.peakSnapshots);
    }

    @Override
    public int hashCode() {
        return Objects.hash(max, peakSnapshots, gcTime);
    }

    @Override
    public String toString() {
        return "MvnBasicMemoryStats_1_0{" +
                "max=" + max +
                ", peakSnapshots=" + peakSnapshots +
                ", gcTime=" + gcTime +
                '}';
    }
}
