/*
 * Extends the 1.0 capture settings with a resourceUsage flag, chaining the inherited state through
 * super in the constructor, equals and hashCode.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * User capture settings, adding the resource usage setting.
 */
@MavenVersion
@MavenExtensionVersion
public class MvnUserCaptureSettings_1_1 extends MvnUserCaptureSettings_1_0 {

    /**
     * Whether resource usage is captured.
     */
    public final boolean resourceUsage;

    @JsonCreator
    public MvnUserCaptureSettings_1_1(
            boolean goalInputFiles,
            boolean buildLogging,
            boolean testLogging,
            boolean resourceUsage) {
        super(goalInputFiles, buildLogging, testLogging);
        this.resourceUsage = resourceUsage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps a 1.0 settings object from ever equaling a 1.1 one, even
        // when their shared flags match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        MvnUserCaptureSettings_1_1 that = (MvnUserCaptureSettings_1_1) o;
        return resourceUsage == that.resourceUsage;
    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with the new flag. Boolean.hashCode gives 1231 for true and
        // 1237 for false, so two objects that differ only in resourceUsage hash 6 apart.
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
