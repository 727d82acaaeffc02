/*
 * Event data holding a maximum, a list of peak memory-pool snapshots and a GC time. All three are
 * final, set once through the Jackson creator constructor and printed field by field in toString.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnBasicMemoryStats_1_0 implements EventData {

    public final long max;
    public final List<? extends MvnMemoryPoolSnapshot_1_0> peakSnapshots;
    public final long gcTime;

    @JsonCreator
    public MvnBasicMemoryStats_1_0(long max, List<? extends MvnMemoryPoolSnapshot_1_0> peakSnapshots, long gcTime) {
        this.max = max;
        // The snapshot list is kept as returned by Preconditions.immutableList rather than as the
        // caller's reference, so the public field holds the wrapped form.
        this.peakSnapshots = Preconditions.immutableList(peakSnapshots);
        this.gcTime = gcTime;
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
