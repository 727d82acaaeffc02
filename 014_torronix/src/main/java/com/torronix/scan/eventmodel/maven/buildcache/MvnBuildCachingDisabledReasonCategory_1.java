/*
 * Enumerates the categories of reason why build caching is disabled. Each constant carries the
 * extension version range in which it applies.
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.0")
public enum MvnBuildCachingDisabledReasonCategory_1 {
    /**
     * Only this constant has an upper bound (until "1.13"); the others list only "1.0" as their
     * start.
     */
    @MavenExtensionVersion(since = "1.0", until = "1.13")
    NON_CLEAN_BUILD,
    @MavenExtensionVersion(since = "1.0")
    NO_GE_SERVER_CONFIGURED,
    @MavenExtensionVersion(since = "1.0")
    OFFLINE_BUILD,
    @MavenExtensionVersion(since = "1.0")
    UNKNOWN_ENTITLEMENTS,
    @MavenExtensionVersion(since = "1.0")
    NOT_ENTITLED,
    @MavenExtensionVersion(since = "1.0")
    BUILD_CACHE_DISABLED_BY_USER
}
