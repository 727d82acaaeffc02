/*
 * Adds an optional singleUse flag to the daemon state. It is held as a Boolean, so null, true and
 * false are three distinct values.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class DaemonState_1_1 extends DaemonState_1_0 {

    @Nullable
    public final Boolean singleUse;

    @JsonCreator
    public DaemonState_1_1(
        long startTime,
        int buildNumber,
        int numberOfRunningDaemons,
        long idleTimeout,
        @Nullable Boolean singleUse
    ) {
        super(startTime, buildNumber, numberOfRunningDaemons, idleTimeout);
        this.singleUse = singleUse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The class check above makes the cast below safe. super.equals then compares the four
        // inherited fields, which leaves only singleUse.
        if (!super.equals(o)) return false;

        DaemonState_1_1 that = (DaemonState_1_1) o;

        // A null singleUse equals only another null.
        return singleUse != null ? singleUse.equals(that.singleUse) : that.singleUse == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null singleUse adds 0, while Boolean.hashCode gives 1231 for true and 1237 for false.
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
