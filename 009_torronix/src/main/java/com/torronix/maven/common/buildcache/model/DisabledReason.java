package com.torronix.maven.common.buildcache.model;

/**
 * A null category elsewhere means enabled, so every disabled case needs one of these values.
 */
public enum DisabledReason {

    /**
     * The build is not a clean build.
     */
    NON_CLEAN_BUILD,

    /**
     * No Gradle Enterprise server configured
     */
    NO_GE_SERVER_CONFIGURED,

    /**
     * Build is running offline.
     */
    OFFLINE_BUILD,

    /**
     * Unknown entitlements.
     */
    UNKNOWN_ENTITLEMENTS,

    /**
     * The reason is unknown.
     */
    UNKNOWN,

    /**
     * Build cache disabled by user.
     */
    BUILD_CACHE_DISABLED_BY_USER,

    /**
     * The server is not entitled to use the build cache.
     */
    NOT_ENTITLED,

    /**
     * The goal is not supported.
     */
    GOAL_NOT_SUPPORTED,

    /**
     * Goal execution is marked as non-cacheable.
     */
    GOAL_EXECUTION_MARKED_NON_CACHEABLE

}
