package com.torronix.enterprise.version.gradle;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;

/**
 * The first Gradle version that has what the JUnit XML import task gates on (the README says where
 * the value comes from).
 */
public final class KnownGradleVersions {

    /** {@code Task.notCompatibleWithConfigurationCache(String)}. */
    public static final BuildToolVersion NOT_COMPATIBLE_WITH_CONFIGURATION_CACHE = BuildToolVersion.parse("7.4");

    private KnownGradleVersions() {
    }
}
