/*
 * Declares three outcome constants, SKIPPED, FAILED and SUCCESS, each marked, like the enum
 * itself, as present since extension version 1.0.
 */
package com.torronix.scan.eventmodel.maven.project;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.0")
public enum MvnProjectOutcome_1 {
    @MavenExtensionVersion(since = "1.0") SKIPPED,
    @MavenExtensionVersion(since = "1.0") FAILED,
    @MavenExtensionVersion(since = "1.0") SUCCESS
}
