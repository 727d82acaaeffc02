package com.torronix.scan.eventmodel.maven.goal;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

/**
 * NON_CLEAN_BUILD is the only constant with an until bound (1.13). It stays in the enum so data
 * recorded by those versions still maps to a constant. CACHEABILITY_MISCONFIGURED was added later,
 * in 1.18, and is appended at the end, after UNKNOWN.
 */
@MavenExtensionVersion(since = "1.0")
public enum MvnGoalExecutionCachingDisabledReasonCategory_1 {

    /**
     * Remote enterprise caching was not applied because {@code maven.ext.develocity.buildCacheInvocationsViaCleanOnly=true} was set, and the build was a non-clean build.
     */
    @MavenExtensionVersion(since = "1.0", until = "1.13")
    NON_CLEAN_BUILD,

    /**
     * The mojo would have been cacheable with a better configured GE server, but the GE server is not configured.
     */
    @MavenExtensionVersion(since = "1.0")
    NO_GE_SERVER_CONFIGURED,

    /**
     * The mojo would have been cacheable by using the remote build cache, but the build is run offline (the plugin uses the local build cache).
     */
    @MavenExtensionVersion(since = "1.0")
    OFFLINE_BUILD,

    /**
     * The mojo is cacheable but the configured GE server has no entitlements available. Backwards compatibility.
     */
    @MavenExtensionVersion(since = "1.0")
    UNKNOWN_ENTITLEMENTS,

    /**
     * The mojo is cacheable and could have been cacheable using remote caching, but the GE server is not entitled for use of the remote build cache.
     */
    @MavenExtensionVersion(since = "1.0")
    NOT_ENTITLED,

    /**
     * {@code maven.ext.develocity.buildCacheRemote=false} is set, which disables the remote caching.
     */
    @MavenExtensionVersion(since = "1.0")
    BUILD_CACHE_DISABLED_BY_USER,

    /**
     * Build caching is not supported for the goal being executed.
     */
    @MavenExtensionVersion(since = "1.0")
    GOAL_NOT_SUPPORTED,

    /**
     * The mojo has been explicitly marked as non-cacheable (e.g., by the {@code @DoNotCacheMojo} annotation).
     */
    @MavenExtensionVersion(since = "1.0")
    GOAL_EXECUTION_MARKED_NON_CACHEABLE,

    /**
     * Backwards compatibility.
     */
    @MavenExtensionVersion(since = "1.0")
    UNKNOWN,

    /**
     * The mojo is configured to be cacheable, but the configuration is conflicting.
     * For example, the Mojo can be marked as cacheable and non-cacheable by different configuration flags explicitly.
     */
    @MavenExtensionVersion(since = "1.18")
    CACHEABILITY_MISCONFIGURED
}
