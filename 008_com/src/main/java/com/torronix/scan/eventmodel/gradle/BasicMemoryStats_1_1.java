/*
 * Extends the basic memory event with peak pool snapshots and a gc time, passing the three base
 * figures to the parent constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since="2.0")
@PluginVersion(since = "1.8")
public class BasicMemoryStats_1_1 extends BasicMemoryStats_1_0 {
    public final List<? extends MemoryPoolSnapshot_1_0> peakSnapshots;

    public final long gcTime;

    @JsonCreator
    public BasicMemoryStats_1_1(long free, long total, long max, List<? extends MemoryPoolSnapshot_1_0> peakSnapshots, long gcTime) {
        super(free, total, max);
        // Unlike the required lists elsewhere, peakSnapshots is not null-checked before it goes to
        // ObjectSerializer.immutableCopy.
        this.peakSnapshots = ObjectSerializer.immutableCopy(peakSnapshots);
        this.gcTime = gcTime;
    }

    /**
     * The string lists the new fields first, then the inherited free, total and max.
     */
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
