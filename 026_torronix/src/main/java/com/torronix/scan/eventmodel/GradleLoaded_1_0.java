/*
 * Marks Gradle as loaded with an event that has no fields and whose string form is always the same
 * constant.
 */
package com.torronix.scan.eventmodel;

/**
 * Gradle has been loaded.
 *
 */
@GradleVersion(version = "2.0", versions = "2.9", until = "4.5")
@PluginVersion(a = "1.0", b = "1.12")
public class GradleLoaded_1_0 implements EventData {

    @Override
    public String toString() {
        return "GradleLoaded_1_0{}";
    }

}
