/*
 * Holds, as constants, the lowest Gradle version at which each checked feature is present. Several
 * reuse values from BuildAgentFeatures and Versions, so those gates always match the ones defined
 * there; the rest are parsed from literal version strings.
 */
package com.torronix.enterprise.version.releases;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.enterprise.version.known.Versions;

/**
 * The first Gradle version that has each feature the Develocity plugin checks. The plugin gates
 * are the same as the Gradle Enterprise plugin's (026's BuildAgentFeatures); the README says where
 * each value comes from.
 */
public final class BuildFeature {

    public static final BuildToolVersion DEVELOCITY_PLUGIN = BuildAgentFeatures.GRADLE_ENTERPRISE_PLUGIN;
    public static final BuildToolVersion BUILD_SCAN_PLUGIN = BuildAgentFeatures.BUILD_SCAN_PLUGIN;
    public static final BuildToolVersion LEGACY_BUILD_SCAN_PLUGIN = BuildAgentFeatures.BUILD_SCAN_PLUGIN_1_16;
    /**
     * Two separate gates for isolated projects: the start parameter one at 8.0 and the build
     * features one at 8.5, so a version between them meets only the first.
     */
    public static final BuildToolVersion START_PARAMETER_ISOLATED_PROJECTS = BuildToolVersion.parse("8.0");
    public static final BuildToolVersion BUILD_FEATURES_ISOLATED_PROJECTS = BuildToolVersion.parse("8.5");
    /**
     * Shares its value with START_PARAMETER_ISOLATED_PROJECTS but is its own constant, so either
     * gate can change without touching the other.
     */
    public static final BuildToolVersion BUILD_IDENTIFIED_EVENTS = BuildToolVersion.parse("8.0");
    public static final BuildToolVersion STANDARD_LOGGING_DETAILS = BuildAgentFeatures.MODERN_OUTPUT_EVENTS;
    public static final BuildToolVersion TASK_GRAPH_RESULT = BuildAgentFeatures.TASK_GRAPH_ADAPTED_VERSION;
    public static final BuildToolVersion DOMAIN_OBJECT_COLLECTION_CALLBACKS = Versions.COLLECTION_CALLBACK_OPERATIONS;
    public static final BuildToolVersion WATCH_AND_CACHE_SETTINGS = Versions.SETTINGS_FINALIZED_PROGRESS_DETAILS;
    public static final BuildToolVersion ISOLATED_PROJECTS_SETTINGS = BuildToolVersion.parse("8.3");
    public static final BuildToolVersion CONFIGURATION_CACHE_FINISHED_RESULTS = BuildToolVersion.parse("7.5");

    /**
     * Only the static constants are used; the class is never instantiated.
     */
    private BuildFeature() {
    }
}
