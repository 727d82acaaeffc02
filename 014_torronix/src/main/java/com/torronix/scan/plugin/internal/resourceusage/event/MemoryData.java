/*
 * Immutable sample of total and used memory, passed unchanged into SystemMemoryEvent_1_0 by
 * toIdeaEvent.
 */
package com.torronix.scan.plugin.internal.resourceusage.event;

public final class MemoryData implements EventData {
    public final long totalMemory;
    public final long usedMemory;

    public MemoryData(long totalMemory, long usedMemory) {
        this.totalMemory = totalMemory;
        this.usedMemory = usedMemory;
    }
}
