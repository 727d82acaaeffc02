/*
 * Holds three memory figures, free, total and max, as one event; no relation between them is
 * checked.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="2.0")
@PluginVersion(since = "1.0", until="1.7")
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
    public String toString() {
        return "BasicMemoryStats_1_0{" +
            "free=" + free +
            ", total=" + total +
            ", max=" + max +
            '}';
    }
}
