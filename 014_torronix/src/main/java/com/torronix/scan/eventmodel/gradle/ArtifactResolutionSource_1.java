/*
 * Lists two artifact resolution sources, LOCAL_CACHE and REMOTE_REPOSITORY, both marked since 4.4.
 */
package com.torronix.scan.eventmodel.gradle;

@PluginVersion(since = "4.4")
public enum ArtifactResolutionSource_1 {

    @PluginVersion(since = "4.4")
    LOCAL_CACHE,

    @PluginVersion(since = "4.4")
    REMOTE_REPOSITORY
}
