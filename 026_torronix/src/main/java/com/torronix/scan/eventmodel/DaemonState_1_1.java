package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Additional information about the state of the Gradle Daemon
 *
 */
@GradleVersion(version = "3.0")
@PluginVersion(a = "1.10")
public class DaemonState_1_1 extends DaemonState_1_0 {
    /**
     * Whether a Daemon is single-use or not (added in Plugin 1.10). This specifies
     * whether a daemon is created in the single-use registry mode or not.
     * <p>
     * If this is <code>null</code> it means behaviour is unknown.
     */
    @Nullable(a = "when information not available from Gradle < 4.3")
    public final Boolean singleUse;

    /**
     * Creates new instance.
     *
     * @param startTime moment when current daemon instance has been started, i.e. before it become available for handling
     * @param buildNumber build number for current daemon: number of builds already handled by this daemon instance + 1
     * @param numberOfRunningDaemons number of running daemons all together
     * @param idleTimeout idle stop timeout for the daemon, in ms
     * @param singleUse whether daemon was created in single use mode
     */
    @JsonCreator
    public DaemonState_1_1(long startTime,
                           int buildNumber,
                           int numberOfRunningDaemons,
                           long idleTimeout,
                           @Nullable Boolean singleUse
    ) {
        // The base constructor does no validation, so every numeric value is stored as given.
        super(startTime, buildNumber, numberOfRunningDaemons, idleTimeout);
        // Null is kept as is and means unknown; it is not turned into false.
        this.singleUse = singleUse;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check is repeated here so a subclass of this type is also never equal to
        // it.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final DaemonState_1_1 that = (DaemonState_1_1) o;

        // Null-tolerant comparison: two unknown values are equal, while unknown never equals true
        // or false.
        return singleUse != null ? singleUse.equals(that.singleUse) : that.singleUse == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null singleUse contributes 0, which matches the equals rule that two nulls are equal.
        result = 31 * result + (singleUse != null ? singleUse.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists singleUse first, then the inherited fields.
        return "DaemonState_1_1{" +
            "singleUse=" + singleUse +
            ", startTime=" + startTime +
            ", buildNumber=" + buildNumber +
            ", numberOfRunningDaemons=" + numberOfRunningDaemons +
            ", idleTimeout=" + idleTimeout +
            '}';
    }
}
