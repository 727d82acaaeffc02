/*
 * Extends BasicMemoryStats_1_0 with a list of peak memory pool snapshots and a GC time, passing
 * free, total and max unchanged to the parent constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class BasicMemoryStats_1_1 extends BasicMemoryStats_1_0 {
    /**
     * The wildcard element type lets callers pass a list of any MemoryPoolSnapshot_1_0 subtype.
     */
    public final List<? extends MemoryPoolSnapshot_1_0> peakSnapshots;
    public final long gcTime;

    @JsonCreator
    public BasicMemoryStats_1_1(
        long free,
        long total,
        long max,
        List<? extends MemoryPoolSnapshot_1_0> peakSnapshots,
        long gcTime) {
        super(free, total , max);
        // The snapshot list is run through checkNoNullElements before it is stored; gcTime is kept
        // as given.
        this.peakSnapshots = Preconditions.checkNoNullElements(peakSnapshots);
        this.gcTime = gcTime;
    }

    @Override
    public String toString() {
        // The parent's free, total and max are printed after the two fields this class adds.
        return "BasicMemoryStats_1_1{" +
            "peakSnapshots=" + peakSnapshots +
            ", gcTime=" + gcTime +
            ", free=" + free +
            ", total=" + total +
            ", max=" + max +
            '}';
    }
}
