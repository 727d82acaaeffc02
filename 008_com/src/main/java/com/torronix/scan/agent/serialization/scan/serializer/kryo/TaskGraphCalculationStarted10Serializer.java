/*
 * Encodes and decodes an event that has no fields. Nothing is written, and reading consumes no
 * input and only constructs a new instance. The instance entry points still pass a fresh string
 * table, which the static methods ignore.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskGraphCalculationStarted_1_0}.
 */
public class TaskGraphCalculationStarted10Serializer extends BaseKryoSerializer {

    public TaskGraphCalculationStarted_1_0 readTaskGraphCalculationStarted(ScanInput input) {
        return readTaskGraphCalculationStartedFields(input, new ArrayList<>());
    }

    public void writeTaskGraphCalculationStarted(TaskGraphCalculationStarted_1_0 event, ScanOutput output) {
        writeTaskGraphCalculationStartedFields(event, output, new HashMap<>());
    }

    /**
     * Writes nothing at all, so the event adds no bytes to the output.
     */
    public static void writeTaskGraphCalculationStartedFields(TaskGraphCalculationStarted_1_0 ignoredEvent, ScanOutput ignoredOutput, Map<String, Integer> ignoredStrings) {
    }

    /**
     * Reads nothing, so the input position is unchanged; each call returns a new instance.
     */
    public static TaskGraphCalculationStarted_1_0 readTaskGraphCalculationStartedFields(ScanInput ignoredInput, List<String> ignoredStrings) {
        return new TaskGraphCalculationStarted_1_0();
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // A non-matching event type throws ClassCastException here.
        writeTaskGraphCalculationStarted((TaskGraphCalculationStarted_1_0) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskGraphCalculationStarted(input);
    }
}
