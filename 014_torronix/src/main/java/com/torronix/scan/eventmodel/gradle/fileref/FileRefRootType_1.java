/*
 * Five root kinds for file references; WORKSPACE, GRADLE_USER_HOME and ABSOLUTE share the enum's
 * since value 1.9, while the later constants carry later ones.
 */
package com.torronix.scan.eventmodel.gradle.fileref;

import com.torronix.scan.eventmodel.gradle.PluginVersion;

@PluginVersion(since = "1.9")
public enum FileRefRootType_1 {

    @PluginVersion(since = "1.9")
    WORKSPACE,

    @PluginVersion(since = "1.9")
    GRADLE_USER_HOME,

    @PluginVersion(since = "1.9")
    ABSOLUTE,

    @PluginVersion(since = "3.3.1")
    READ_ONLY_DEPENDENCY_CACHE,

    @PluginVersion(since = "3.9")
    USER_HOME
}
