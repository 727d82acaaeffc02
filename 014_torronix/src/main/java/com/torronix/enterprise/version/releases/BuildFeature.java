package com.torronix.enterprise.version.releases;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;

/**
 * The first Gradle version that has each feature the Develocity plugin checks. The plugin gates
 * are the same as the Gradle Enterprise plugin's (026's BuildAgentFeatures); the README says where
 * each value comes from.
 */
public final class BuildFeature {

    public static final BuildToolVersion DEVELOCITY_PLUGIN = BuildAgentFeatures.GRADLE_ENTERPRISE_PLUGIN;
    public static final BuildToolVersion BUILD_SCAN_PLUGIN = BuildAgentFeatures.BUILD_SCAN_PLUGIN;
    public static final BuildToolVersion LEGACY_BUILD_SCAN_PLUGIN = BuildAgentFeatures.BUILD_SCAN_PLUGIN_1_16;
    public static final BuildToolVersion START_PARAMETER_ISOLATED_PROJECTS = BuildToolVersion.parse("8.0");
    public static final BuildToolVersion BUILD_FEATURES_ISOLATED_PROJECTS = BuildToolVersion.parse("8.5");
    public static final BuildToolVersion BUILD_IDENTIFIED_EVENTS = BuildToolVersion.parse("8.0");

    private BuildFeature() {
    }
}
