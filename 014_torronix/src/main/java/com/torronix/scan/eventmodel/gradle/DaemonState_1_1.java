/*
 * Immutable event payload that adds a nullable singleUse flag to the daemon state fields inherited
 * from DaemonState_1_0. The Jackson creator constructor hands the four base values to the
 * superclass and then stores the flag. equals, hashCode and toString each extend the superclass
 * behavior with the flag.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Expanded {@link DaemonState_1_0} with a {@code singleUse} flag.
 * <p>
 * This is publicly available since Gradle 3.0 and appeared in the 1.10 plugin implementation.
 */
@GradleVersion(since = "3.0")
@PluginVersion(since = "1.10")
public class DaemonState_1_1 extends DaemonState_1_0 {

    /**
     * Boxed, so null is allowed; equals and hashCode treat two null flags as equal.
     */
    public final Boolean singleUse;

    @JsonCreator
    public DaemonState_1_1(long startTime, int buildNumber, int numberOfRunningDaemons, long idleTimeout, Boolean singleUse) {
        super(startTime, buildNumber, numberOfRunningDaemons, idleTimeout);
        this.singleUse = singleUse;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited fields are compared by DaemonState_1_0.equals, and the flag is checked
        // only when that returns true.
        if (!super.equals(o)) return false;

        DaemonState_1_1 that = (DaemonState_1_1) o;

        return singleUse != null ? singleUse.equals(that.singleUse) : that.singleUse == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null flag contributes 0, so a base hash of 7 with a null flag gives 31 * 7 = 217.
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
