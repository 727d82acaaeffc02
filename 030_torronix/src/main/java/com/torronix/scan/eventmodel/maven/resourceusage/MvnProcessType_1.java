/*
 * Three-valued enum, each constant marked MavenExtensionVersion, classifying a process as SELF,
 * DESCENDANT or OTHER.
 */
package com.torronix.scan.eventmodel.maven.resourceusage;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion
public enum MvnProcessType_1 {
    @MavenExtensionVersion SELF,
    @MavenExtensionVersion DESCENDANT,
    @MavenExtensionVersion OTHER
}
