/*
 * Single-constant enum naming one rejection reason, tagged since 1.18.
 */
package com.torronix.scan.eventmodel.maven;

@MavenExtensionVersion(since = "1.18")
public enum MvnBuildCacheArtifactRejectedReason_1_0 {
    @MavenExtensionVersion(since = "1.18")
    ARTIFACT_SIZE_TOO_LARGE
}
