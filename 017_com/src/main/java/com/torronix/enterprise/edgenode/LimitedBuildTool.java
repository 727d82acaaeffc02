/*
 * Enumerates two build tools, MAVEN and BAZEL, the first two of BuildTool's constant names.
 */
package com.torronix.enterprise.edgenode;

public enum LimitedBuildTool {
    MAVEN,
    BAZEL
}
