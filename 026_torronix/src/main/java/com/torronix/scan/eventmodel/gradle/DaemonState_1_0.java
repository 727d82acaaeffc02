/*
 * Records a daemon's start time, build number, count of running daemons and idle timeout as four
 * primitive fields, and compares and hashes instances by those values. No field is checked, so
 * zero and negative numbers are stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class DaemonState_1_0 implements EventData {

    public final long startTime;
    public final int buildNumber;
    public final int numberOfRunningDaemons;
    public final long idleTimeout;

    @JsonCreator
    public DaemonState_1_0(
        long startTime,
        int buildNumber,
        int numberOfRunningDaemons,
        long idleTimeout
    ) {
        this.startTime = startTime;
        this.buildNumber = buildNumber;
        this.numberOfRunningDaemons = numberOfRunningDaemons;
        this.idleTimeout = idleTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass makes a subclass instance, such as DaemonState_1_1, unequal to a plain 1_0 even
        // when the four fields match.
        if (o == null || getClass() != o.getClass()) return false;

        DaemonState_1_0 that = (DaemonState_1_0) o;

        if (startTime != that.startTime) return false;
        if (buildNumber != that.buildNumber) return false;
        if (numberOfRunningDaemons != that.numberOfRunningDaemons) return false;
        return idleTimeout == that.idleTimeout;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit startTime into 32 bits by XORing its high half onto its low half, as
        // Long.hashCode does. For startTime 4294967297 (high half 1, low half 1) this gives 0.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + buildNumber;
        result = 31 * result + numberOfRunningDaemons;
        // idleTimeout is folded the same way. Each step multiplies by 31, so the order of the
        // fields affects the hash.
        result = 31 * result + (int) (idleTimeout ^ (idleTimeout >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "DaemonState_1_0{" +
            "startTime=" + startTime +
            ", buildNumber=" + buildNumber +
            ", numberOfRunningDaemons=" + numberOfRunningDaemons +
            ", idleTimeout=" + idleTimeout +
            '}';
    }

}
