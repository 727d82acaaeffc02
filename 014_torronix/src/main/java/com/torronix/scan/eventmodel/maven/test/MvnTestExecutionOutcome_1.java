/*
 * Enumerates four test execution outcomes, SKIPPED, ABORTED, FAILED and SUCCESS, each marked as
 * available since extension version 1.2.
 */
package com.torronix.scan.eventmodel.maven.test;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.2")
public enum MvnTestExecutionOutcome_1 {
    @MavenExtensionVersion(since = "1.2")
    SKIPPED,
    @MavenExtensionVersion(since = "1.2")
    ABORTED,
    @MavenExtensionVersion(since = "1.2")
    FAILED,
    @MavenExtensionVersion(since = "1.2")
    SUCCESS;
}
