package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Describes state of Gradle daemon.
 *
 */
@GradleVersion(version = "3.0")
@PluginVersion(a = "1.0", b = "1.9")
public class DaemonState_1_0 implements EventData {

    /**
     * Fields are public and final, so an instance never changes after the constructor and reads
     * need no accessors.
     */
    public final long startTime;

    public final int buildNumber;

    public final int numberOfRunningDaemons;

    /**
     * Milliseconds, per the constructor's parameter description.
     */
    public final long idleTimeout;

    /**
     * Creates new instance.
     *
     * @param startTime moment when current daemon instance has been started, i.e. before it become available for handling
     * @param buildNumber build number for current daemon: number of builds already handled by this daemon instance + 1
     * @param numberOfRunningDaemons number of running daemons all together
     * @param idleTimeout idle stop timeout for the daemon, in ms
     */
    @JsonCreator
    public DaemonState_1_0(long startTime,
                       int buildNumber,
                       int numberOfRunningDaemons,
                       long idleTimeout
    ) {
        this.startTime = startTime;
        this.buildNumber = buildNumber;
        this.numberOfRunningDaemons = numberOfRunningDaemons;
        this.idleTimeout = idleTimeout;
    }

    /**
     * All four fields take part, so two states for the same daemon but different builds are not
     * equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match rather than instanceof keeps a DaemonState_1_1 from equalling a
        // DaemonState_1_0 with the same base fields, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DaemonState_1_0 that = (DaemonState_1_0) o;

        if (startTime != that.startTime) {
            return false;
        }
        if (buildNumber != that.buildNumber) {
            return false;
        }
        if (numberOfRunningDaemons != that.numberOfRunningDaemons) {
            return false;
        }
        return idleTimeout == that.idleTimeout;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does; for example a startTime
        // of 2^32 + 5 hashes to 1 ^ 5 = 4.
        int result = (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + buildNumber;
        result = 31 * result + numberOfRunningDaemons;
        result = 31 * result + (int) (idleTimeout ^ (idleTimeout >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "DaemonState_1_0{"
            + "startTime=" + startTime
            + ", buildNumber=" + buildNumber
            + ", numberOfRunningDaemons=" + numberOfRunningDaemons
            + ", idleTimeout=" + idleTimeout
            + '}';
    }

}
