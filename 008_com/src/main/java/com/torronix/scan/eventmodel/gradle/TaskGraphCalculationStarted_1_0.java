package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

@GradleVersion(a = "4.0")
@PluginVersion(a = "1.9", b = "1.11")
public class TaskGraphCalculationStarted_1_0 implements EventData {

    @Override
    public String toString() {
        return "TaskGraphCalculationStarted_1_0{}";
    }
}
