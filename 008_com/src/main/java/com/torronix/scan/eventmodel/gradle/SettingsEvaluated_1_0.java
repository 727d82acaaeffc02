/*
 * Event with no fields and the same version annotations as ProjectsLoaded_1_0; toString prints
 * only the class name and braces.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

@GradleVersion(since = "2.0", except = "2.9", until = "4.5")
@PluginVersion(since = "1.0", until = "1.12")
public class SettingsEvaluated_1_0 implements EventData {

    @Override
    public String toString() {
        return "SettingsEvaluated_1_0{" +
                '}';
    }
}
