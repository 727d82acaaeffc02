/*
 * Permissions checked per project: publishing scans and three levels of build cache access.
 */
package com.torronix.enterprise.edgenode;

public enum ProjectPermission {
    PUBLISH_SCAN,
    READ_BUILD_CACHE_DATA,
    READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA,
    READ_AND_WRITE_BUILD_CACHE_DATA,
}
