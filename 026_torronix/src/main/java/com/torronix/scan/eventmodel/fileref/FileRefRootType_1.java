/*
 * Lists the roots a file reference can be anchored to, each constant carrying its own
 * PluginVersion annotation.
 */
package com.torronix.scan.eventmodel.fileref;

import com.torronix.scan.eventmodel.PluginVersion;

/**
 * @since 1.9
 */
@PluginVersion(a = "1.9")
public enum FileRefRootType_1 {

    @PluginVersion(a = "1.9")
    WORKSPACE,

    @PluginVersion(a = "1.9")
    GRADLE_USER_HOME,

    @PluginVersion(a = "1.9")
    ABSOLUTE,

    /**
     * Root is dependency read-only cache
     *
     * @since 3.3.1
     */
    @PluginVersion(a = "3.3.1")
    READ_ONLY_DEPENDENCY_CACHE,
}
