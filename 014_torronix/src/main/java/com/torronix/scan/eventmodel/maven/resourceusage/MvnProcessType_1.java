/*
 * Enumerates three process categories, SELF, DESCENDANT and OTHER, each marked as available since
 * extension version 1.22.
 */
package com.torronix.scan.eventmodel.maven.resourceusage;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.22")
public enum MvnProcessType_1 {
    @MavenExtensionVersion(since = "1.22")
    SELF,
    @MavenExtensionVersion(since = "1.22")
    DESCENDANT,
    @MavenExtensionVersion(since = "1.22")
    OTHER;
}
