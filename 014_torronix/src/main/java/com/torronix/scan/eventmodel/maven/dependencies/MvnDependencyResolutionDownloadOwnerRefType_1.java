/*
 * Enumerates the two kinds of owner, a project or a plugin, each marked as present since 1.9.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.9")
public enum MvnDependencyResolutionDownloadOwnerRefType_1 {
    @MavenExtensionVersion(since = "1.9")
    PROJECT,
    @MavenExtensionVersion(since = "1.9")
    PLUGIN
}
