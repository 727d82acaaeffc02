/*
 * Enumeration of failure categories, each constant tagged with the extension version that
 * introduced it: the first ten since 1.14 and the last two since 1.16.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.14")
public enum MvnTestSelectionFailureType_1 {
    @MavenExtensionVersion(since = "1.14") BUILD_AGENT_INTERNAL_ERROR,
    @MavenExtensionVersion(since = "1.14") BUILD_AGENT_NETWORK_UNAVAILABLE,
    @MavenExtensionVersion(since = "1.14") BUILD_AGENT_OFFLINE,
    @MavenExtensionVersion(since = "1.14") CLIENT_UNAUTHORIZED,
    @MavenExtensionVersion(since = "1.14") SERVICE_EXTENSION_DISABLED,
    @MavenExtensionVersion(since = "1.14") SERVICE_INSUFFICIENT_CHANGE_HISTORY,
    @MavenExtensionVersion(since = "1.14") SERVICE_INTERNAL_ERROR,
    @MavenExtensionVersion(since = "1.14") SERVICE_PROCESSING_TIMEOUT,
    @MavenExtensionVersion(since = "1.14") SERVICE_UNPROCESSED_EXECUTIONS,
    @MavenExtensionVersion(since = "1.14") UNSUPPORTED_TEST_TASK,
    /**
     * The 1.16 constants come after the 1.14 set, which leaves the ordinal() of each earlier
     * constant unchanged.
     */
    @MavenExtensionVersion(since = "1.16") TEST_TARGET_INPUTS_INDETERMINABLE,
    @MavenExtensionVersion(since = "1.16") UNSUPPORTED_CLIENT,
}
