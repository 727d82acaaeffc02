/*
 * Enumerates five test node types, OTHER, PARTITION, ENGINE, CLASS and TEST, each marked as
 * available since extension version 1.16.
 */
package com.torronix.scan.eventmodel.maven.test;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.16")
public enum MvnTestType_1 {
    @MavenExtensionVersion(since = "1.16")
    OTHER,
    @MavenExtensionVersion(since = "1.16")
    PARTITION,
    @MavenExtensionVersion(since = "1.16")
    ENGINE,
    @MavenExtensionVersion(since = "1.16")
    CLASS,
    @MavenExtensionVersion(since = "1.16")
    TEST;
}
