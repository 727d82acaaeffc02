/*
 * Serializes a TaskGraphCalculationStarted_1_0 event. writeEvent writes no flags and no fields,
 * and the map write passes to it goes unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TaskGraphCalculationStarted10Serializer extends EventSerializer<TaskGraphCalculationStarted_1_0> {
    public TaskGraphCalculationStarted10Serializer() {
    }

    @Override
    public void write(TaskGraphCalculationStarted_1_0 value, ScanOutputStream kout) {
        // The map is created for the shared writeEvent signature only, since nothing here reads
        // it.
        writeEvent(value, kout, new HashMap());
    }

    public static void writeEvent(TaskGraphCalculationStarted_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Nothing is written for this event.
    }
}
