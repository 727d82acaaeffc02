/*
 * Declares two test selection modes, RELEVANT_TESTS and REMAINING_TESTS, both marked as present
 * since extension version 1.18.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.18")
public enum MvnTestSelectionMode_1 {
    @MavenExtensionVersion(since = "1.18") RELEVANT_TESTS,
    @MavenExtensionVersion(since = "1.18") REMAINING_TESTS
    ;
}
