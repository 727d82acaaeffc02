package com.torronix.develocity.agent.gradle.internal.util;

import org.gradle.util.GradleVersion;

/**
 * Gradle features the Develocity plugin looks for on the running Gradle.
 */
public final class BuildFeatures2 {

    private BuildFeatures2() {
    }

    /**
     * DevelocityBuildLifecycleService, which runs actions before each project is configured, is
     * there from Gradle 8.8 on.
     */
    public static boolean isBuildLifecycleServiceAvailable() {
        return GradleVersion.current().getBaseVersion().compareTo(GradleVersion.version("8.8")) >= 0;
    }
}
