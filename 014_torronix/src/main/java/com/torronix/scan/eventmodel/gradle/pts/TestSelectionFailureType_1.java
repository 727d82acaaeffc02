/*
 * Failure kinds, each annotated with the plugin version that introduced it, plus a lenient parser.
 * The parser returns the matching constant for an exact name and BUILD_AGENT_INTERNAL_ERROR for
 * any other name.
 */
package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "3.10")
public enum TestSelectionFailureType_1 {
    @PluginVersion(since = "3.10") BUILD_AGENT_INTERNAL_ERROR,  // Fallback for unknown names
    @PluginVersion(since = "3.10") BUILD_AGENT_NETWORK_UNAVAILABLE,
    @PluginVersion(since = "3.10") BUILD_AGENT_OFFLINE,
    @PluginVersion(since = "3.10") CLIENT_UNAUTHORIZED,
    @PluginVersion(since = "3.10") SERVICE_EXTENSION_DISABLED,
    @PluginVersion(since = "3.10") SERVICE_INSUFFICIENT_CHANGE_HISTORY,
    @PluginVersion(since = "3.10") SERVICE_INTERNAL_ERROR,
    @PluginVersion(since = "3.10") SERVICE_PROCESSING_TIMEOUT,
    @PluginVersion(since = "3.10") SERVICE_UNPROCESSED_EXECUTIONS,
    @PluginVersion(since = "3.10") UNSUPPORTED_TEST_TASK,
    @PluginVersion(since = "3.12") TEST_TARGET_INPUTS_INDETERMINABLE,
    @PluginVersion(since = "3.12") UNSUPPORTED_CLIENT;

    /**
     * valueOf matches exact, case-sensitive constant names. For example, "CLIENT_UNAUTHORIZED"
     * returns that constant, but "client_unauthorized" throws IllegalArgumentException and falls
     * back to BUILD_AGENT_INTERNAL_ERROR. A null value makes valueOf throw NullPointerException,
     * which this catch does not intercept.
     */
    public static TestSelectionFailureType_1 parseOrDefault(String value) {
        try {
            return TestSelectionFailureType_1.valueOf(value);
        } catch (IllegalArgumentException ex) {
            return BUILD_AGENT_INTERNAL_ERROR;
        }
    }
}
