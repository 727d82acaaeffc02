/*
 * Extends the capture settings event with a fourth flag, resourceUsage, and leaves the first three
 * to the parent. The constructor passes those flags up first, and equals and hashCode layer the
 * new flag on top of the parent's results.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * New in 3.18:
 * - resourceUsage
 */
@GradleVersion(since = "5.0")
@PluginVersion(since = "3.18")
public class UserCaptureSettings_1_1 extends UserCaptureSettings_1_0 {

    public final boolean resourceUsage;

    @JsonCreator
    public UserCaptureSettings_1_1(boolean taskInputFiles, boolean buildLogging, boolean testLogging, boolean resourceUsage) {
        super(taskInputFiles, buildLogging, testLogging);
        this.resourceUsage = resourceUsage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        UserCaptureSettings_1_1 that = (UserCaptureSettings_1_1) o;
        return resourceUsage == that.resourceUsage;
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the new flag; for a parent hash h and resourceUsage true
        // the result is 31 * h + 1231, since Boolean.hashCode(true) is 1231.
        return 31 * super.hashCode() + Boolean.hashCode(resourceUsage);
    }

    @Override
    public String toString() {
        return "UserCaptureSettings_1_1{" +
            "resourceUsage=" + resourceUsage +
            ", taskInputFiles=" + taskInputFiles +
            ", buildLogging=" + buildLogging +
            ", testLogging=" + testLogging +
            '}';
    }

}
