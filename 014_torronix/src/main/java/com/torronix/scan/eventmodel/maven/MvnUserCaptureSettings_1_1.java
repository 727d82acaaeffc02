/*
 * Adds a fourth flag, resourceUsage, to the three capture flags of MvnUserCaptureSettings_1_0 and
 * keeps it in a final field set by the Jackson creator constructor. equals and hashCode reuse the
 * parent's results and then add the new flag.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.22")
public class MvnUserCaptureSettings_1_1 extends MvnUserCaptureSettings_1_0 {

    public final boolean resourceUsage;


    @JsonCreator
    public MvnUserCaptureSettings_1_1(boolean goalInputFiles, boolean buildLogging, boolean testLogging, boolean resourceUsage) {
        super(goalInputFiles, buildLogging, testLogging);
        this.resourceUsage = resourceUsage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent check passes only when the three inherited flags match. The runtime class was
        // already compared, so the parent's own class test also holds.
        if (!super.equals(o)) return false;
        MvnUserCaptureSettings_1_1 that = (MvnUserCaptureSettings_1_1) o;
        return resourceUsage == that.resourceUsage;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier fold. Boolean.hashCode gives 1231 for true and 1237 for false, so a
        // parent hash h becomes 31*h + 1231 when resourceUsage is true and 31*h + 1237 when false,
        // a difference of 6.
        return 31 * super.hashCode() + Boolean.hashCode(resourceUsage);
    }

    @Override
    public String toString() {
        return "MvnUserCaptureSettings_1_1{" +
            "resourceUsage=" + resourceUsage +
            ", goalInputFiles=" + goalInputFiles +
            ", buildLogging=" + buildLogging +
            ", testLogging=" + testLogging +
            '}';
    }
}
