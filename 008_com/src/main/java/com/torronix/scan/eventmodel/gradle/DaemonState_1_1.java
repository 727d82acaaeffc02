/*
 * Adds an optional singleUse flag to DaemonState_1_0 and extends its equals and hashCode to cover
 * it. The flag is a boxed Boolean so that it can be null, and the constructor stores null as
 * given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "3.0")
@PluginVersion(since = "1.10")
public class DaemonState_1_1 extends DaemonState_1_0 {

    @Nullable(description = "when information not available from Gradle < 4.3")
    public final Boolean singleUse;

    @JsonCreator
    public DaemonState_1_1(long startTime, int buildNumber, int numberOfRunningDaemons, long idleTimeout, @Nullable Boolean singleUse) {
        super(startTime, buildNumber, numberOfRunningDaemons, idleTimeout);
        this.singleUse = singleUse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited comparison covers the four DaemonState_1_0 fields; it passes the parent's
        // class check because both objects share this runtime class.
        if (!super.equals(o)) return false;

        DaemonState_1_1 that = (DaemonState_1_1) o;

        return singleUse != null ? singleUse.equals(that.singleUse) : that.singleUse == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null singleUse adds 0, so it hashes differently from either Boolean value.
        result = 31 * result + (singleUse != null ? singleUse.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DaemonState_1_1{" +
            "singleUse=" + singleUse +
            ", startTime=" + startTime +
            ", buildNumber=" + buildNumber +
            ", numberOfRunningDaemons=" + numberOfRunningDaemons +
            ", idleTimeout=" + idleTimeout +
            '}';
    }
}
