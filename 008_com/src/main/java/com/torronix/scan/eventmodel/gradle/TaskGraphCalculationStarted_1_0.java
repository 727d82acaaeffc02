/*
 * Field-less event for the start of task graph calculation; subclasses rely on its implicit
 * no-argument constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.9", until = "1.11")
public class TaskGraphCalculationStarted_1_0 implements EventData {

    @Override
    public String toString() {
        return "TaskGraphCalculationStarted_1_0{}";
    }
}
