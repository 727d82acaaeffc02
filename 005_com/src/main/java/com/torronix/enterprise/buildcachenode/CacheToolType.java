/*
 * Two tool kinds, Maven and Bazel; CacheToolTypeExtended adds SBT.
 */
package com.torronix.enterprise.buildcachenode;

public enum CacheToolType {
    MAVEN, BAZEL
}
