/*
 * Enumerates three build tools: Maven, Bazel and SBT.
 */
package com.torronix.enterprise.edgenode;

public enum BuildTool {
    MAVEN,
    BAZEL,
    SBT
}
