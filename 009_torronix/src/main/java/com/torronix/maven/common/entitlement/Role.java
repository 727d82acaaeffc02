/*
 * Role names recognised in a token's roles claim; EntitlementToken matches them by exact constant
 * name.
 */
package com.torronix.maven.common.entitlement;

public enum Role {
    MAVEN_LOCAL_BUILD_CACHE,
    MAVEN_REMOTE_BUILD_CACHE,
    MAVEN_BUILD_SCANS
}
