/*
 * Enumerates six root kinds, by name, for file references, and each constant carries the same
 * since-0.9 annotation as the enum itself.
 */
package com.torronix.scan.eventmodel.sbt.file;

import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;

@SbtPluginVersion(since = "0.9")
public enum SbtFileRefRootType_1_0 {
    @SbtPluginVersion(since = "0.9") BASEDIR,
    @SbtPluginVersion(since = "0.9") MAVEN_LOCAL_REPOSITORY,
    @SbtPluginVersion(since = "0.9") IVY_HOME,
    @SbtPluginVersion(since = "0.9") ABSOLUTE,
    @SbtPluginVersion(since = "0.9") USER_HOME,
    @SbtPluginVersion(since = "0.9") SBT_HOME
}
