/*
 * Declares a one-constant enum, GOAL, marked as present since extension version 1.2.
 */
package com.torronix.scan.eventmodel.maven.output;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.2")
public enum MvnOutputOwnerRefType_1 {
    @MavenExtensionVersion(since = "1.2") GOAL;
}
