/*
 * Collects, as constants, the lowest Gradle version at which each gated plugin feature may be
 * used; callers compare the running Gradle version against these. Some constants reuse named
 * Versions entries, others parse a version literal when the class initializes.
 */
package com.torronix.enterprise.version.features;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.known.Versions;

/**
 * The first Gradle version that has each feature the Gradle plugin gates on (the README says where
 * each value comes from).
 */
public final class BuildAgentFeatures {

    public static final BuildToolVersion GRADLE_ENTERPRISE_PLUGIN = Versions.VERSION_6_0;
    public static final BuildToolVersion BUILD_SCAN_PLUGIN = Versions.VERSION_5_0;
    public static final BuildToolVersion BUILD_SCAN_PLUGIN_1_16 = Versions.VERSION_2_0;
    /**
     * This constant and the next share VERSION_6_6 but are separate fields, so changing one
     * threshold does not move the other.
     */
    public static final BuildToolVersion MULTI_PLUGIN_APPLICATION = Versions.VERSION_6_6;
    public static final BuildToolVersion ENTERPRISE_PLUGIN_CHECK_IN = Versions.VERSION_6_6;
    /**
     * Parsed literals rather than Versions entries; "7.6" backs three distinct features
     * (background executors, task mutations, toolchain usage), each its own instance.
     */
    public static final BuildToolVersion AUTO_APPLIED_DETECTION = BuildToolVersion.parse("8.0");
    public static final BuildToolVersion BACKGROUND_JOB_EXECUTORS = BuildToolVersion.parse("7.6");
    public static final BuildToolVersion EXECUTE_TASK_ACTION_OPERATION = Versions.TASK_ACTION_EVENTS_MINIMUM;
    public static final BuildToolVersion RESOLVE_TASK_MUTATIONS_OPERATION = BuildToolVersion.parse("7.6");
    public static final BuildToolVersion PROJECTS_IDENTIFIED_PROGRESS_DETAILS = BuildToolVersion.parse("8.0");
    public static final BuildToolVersion MODERN_OUTPUT_EVENTS = BuildToolVersion.parse("7.4");
    public static final BuildToolVersion CONFIGURATION_CACHE = BuildToolVersion.parse("7.5");
    public static final BuildToolVersion JAVA_TOOLCHAIN_USAGE = BuildToolVersion.parse("7.6");
    /**
     * Both settings-finalized constants take the same Versions value, so the two features are
     * gated together.
     */
    public static final BuildToolVersion SETTINGS_FINALIZED_PROGRESS = Versions.SETTINGS_FINALIZED_PROGRESS_DETAILS;
    public static final BuildToolVersion CONFIGURATION_CACHE_SETTINGS_FINALIZED = Versions.SETTINGS_FINALIZED_PROGRESS_DETAILS;
    public static final BuildToolVersion TEST_TASK_INPUTS = Versions.VERSION_5_4;
    public static final BuildToolVersion TASK_GRAPH_ADAPTED_VERSION = Versions.VERSION_6_2;

    /**
     * Private constructor keeps the class a holder of static constants only.
     */
    private BuildAgentFeatures() {
    }
}
