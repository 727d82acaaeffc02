/*
 * Immutable event payload carrying a maximum, a list of memory pool snapshots and a GC time, set
 * once through the constructor Jackson uses for JSON and printed by toString.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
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
        // Stored as returned by Preconditions.checkNoNullElements, not directly from the argument;
        // unlike some sibling list fields it carries no @Nullable mark.
        this.peakSnapshots = Preconditions.checkNoNullElements(peakSnapshots);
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
