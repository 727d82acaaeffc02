/*
 * Route path constants for the artifact cache, each built by string concatenation under one base
 * path.
 */
package com.torronix.enterprise.edgenode;

final class ArtifactCachePaths {
    static final String basePath = "/artifact-cache";
    static final String checkInPath = basePath + "/check-in";
    static final String checkInV2Path = checkInPath + "/v2";
    /**
     * The {*key} segment is the placeholder for the entry key in this route template.
     */
    static final String cacheEntryPath = basePath + "/cache/{*key}";
    static final String lookupLatestPath = basePath + "/cache/lookup-latest";
    static final String checkExistencePath = basePath + "/cache/check-existence";

    private ArtifactCachePaths() {
    }
}
