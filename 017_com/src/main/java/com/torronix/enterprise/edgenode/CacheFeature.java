/*
 * Enumerates five features: MAVEN, BAZEL, SBT, SETUP_CACHE and ARTIFACT_CACHE.
 */
package com.torronix.enterprise.edgenode;

public enum CacheFeature {
    MAVEN,
    BAZEL,
    SBT,
    SETUP_CACHE,
    ARTIFACT_CACHE
}
