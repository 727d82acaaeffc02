/*
 * Same constants as CacheToolType, in the same order, plus SBT.
 */
package com.torronix.enterprise.buildcachenode;

public enum CacheToolTypeExtended {
    MAVEN, BAZEL, SBT
}
