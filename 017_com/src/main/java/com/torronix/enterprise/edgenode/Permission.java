/*
 * Access rights that PermissionChecker's authorize and isAuthorized test a caller for.
 */
package com.torronix.enterprise.edgenode;

public enum Permission {
    PUBLISH_SCAN,
    READ_BUILD_CACHE_DATA,
    READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA,
    READ_AND_WRITE_BUILD_CACHE_DATA
}
