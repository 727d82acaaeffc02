/*
 * A snapshot of daemon state as four numbers: a start time, a build number, a count of running
 * daemons and an idle timeout, each set once by the Jackson-annotated constructor. equals compares
 * all four primitives, and hashCode combines them by hand using the usual multiply-by-31 scheme.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "3.0")
@PluginVersion(since = "1.0", until = "1.9")
public class DaemonState_1_0 implements EventData {

    @JsonCreator
    public DaemonState_1_0(long startTime, int buildNumber, int numberOfRunningDaemons, long idleTimeout) {
        this.startTime = startTime;
        this.buildNumber = buildNumber;
        this.numberOfRunningDaemons = numberOfRunningDaemons;
        this.idleTimeout = idleTimeout;
    }

    public final long startTime; // daemon start
    public final int buildNumber;
    public final int numberOfRunningDaemons;
    public final long idleTimeout;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DaemonState_1_0 that = (DaemonState_1_0) o;
        // All four fields are primitives, so == is exact and no null handling is needed.
        return startTime == that.startTime &&
                buildNumber == that.buildNumber &&
                numberOfRunningDaemons == that.numberOfRunningDaemons &&
                idleTimeout == that.idleTimeout;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high 32 bits into its low 32 before the
        // cast, which gives the same result as Long.hashCode. Example: startTime 0x100000002 gives
        // 0x100000003, which casts to 3; buildNumber 5 gives 31*3+5=98; numberOfRunningDaemons 2
        // gives 31*98+2=3040; idleTimeout 10800000 gives 31*3040+10800000=10894240. Int overflow
        // in the multiplications wraps silently, which only changes the hash value.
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
