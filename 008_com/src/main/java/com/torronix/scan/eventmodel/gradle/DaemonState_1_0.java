/*
 * Describes the daemon running the build: its start time, a build number, the count of running
 * daemons and an idle timeout. Value equality compares all four fields. hashCode combines them in
 * the same order with the usual multiply-by-31 scheme, so equal instances hash equally.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "3.0")
@PluginVersion(since = "1.0", until = "1.9")
public class DaemonState_1_0 implements EventData {

    public final long startTime;
    public final int buildNumber;
    public final int numberOfRunningDaemons;
    public final long idleTimeout;

    @JsonCreator
    public DaemonState_1_0(long startTime, int buildNumber, int numberOfRunningDaemons, long idleTimeout) {
        this.startTime = startTime;
        this.buildNumber = buildNumber;
        this.numberOfRunningDaemons = numberOfRunningDaemons;
        this.idleTimeout = idleTimeout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps a DaemonState_1_1 instance from equalling a DaemonState_1_0
        // with the same four values.
        if (o == null || getClass() != o.getClass()) return false;

        DaemonState_1_0 that = (DaemonState_1_0) o;

        if (startTime != that.startTime) return false;
        if (buildNumber != that.buildNumber) return false;
        if (numberOfRunningDaemons != that.numberOfRunningDaemons) return false;
        return idleTimeout == that.idleTimeout;
    }

    @Override
    public int hashCode() {
        // The long is folded to an int by xoring its high and low halves. For a startTime of 1L <<
        // 32 plus 1, both halves are 1, so the fold gives 0.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + buildNumber;
        result = 31 * result + numberOfRunningDaemons;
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
