/*
 * Enumerates the authentication types for remote build caching. The type and all three constants
 * apply from extension version "1.16".
 */
package com.torronix.scan.eventmodel.maven.buildcache;

import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

@MavenExtensionVersion(since = "1.16")
public enum MvnBuildCachingRemoteAuthenticationType_1 {
    @MavenExtensionVersion(since = "1.16")
    USERNAME_AND_PASSWORD,
    @MavenExtensionVersion(since = "1.16")
    ACCESS_KEY,
    @MavenExtensionVersion(since = "1.16")
    NONE
}
