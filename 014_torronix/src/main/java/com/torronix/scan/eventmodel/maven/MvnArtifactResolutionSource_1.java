/*
 * Enumerates two places an artifact can be resolved from, both tagged since 2.4.
 */
package com.torronix.scan.eventmodel.maven;

@MavenExtensionVersion(since = "2.4")
public enum MvnArtifactResolutionSource_1 {

    @MavenExtensionVersion(since = "2.4")
    LOCAL_CACHE,

    @MavenExtensionVersion(since = "2.4")
    REMOTE_REPOSITORY

}
