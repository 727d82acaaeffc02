package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

/**
 * Has no fields. Its version ranges match ProjectsLoaded_1_0.
 */
@GradleVersion(lower = "2.0", upperExclusive = "2.9", upper = "4.5")
@PluginVersion(lower = "1.0", upper = "1.12")
public class SettingsEvaluated_1_0 implements EventData {

    @Override
    public String toString() {
        return "SettingsEvaluated_1_0{" +
                '}';
    }
}
