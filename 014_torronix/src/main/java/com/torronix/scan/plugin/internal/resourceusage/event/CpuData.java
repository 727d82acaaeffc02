/*
 * Immutable CPU load sample; toIdeaEvent narrows the load to int.
 */
package com.torronix.scan.plugin.internal.resourceusage.event;

public final class CpuData implements EventData {
    public final long load;

    public CpuData(long load) {
        this.load = load;
    }
}
