/*
 * Lists the two kinds of download owner a reference can name: a project or a plugin.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.scan.eventmodel.MavenExtensionVersion;

@MavenExtensionVersion
public enum MvnDependencyResolutionDownloadOwnerRefType_1 {

    @MavenExtensionVersion PROJECT,
    @MavenExtensionVersion PLUGIN

}
