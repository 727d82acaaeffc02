/*
 * Encodes and decodes an event that holds just a long id, with no flag header. The id is stored
 * unconditionally, so even 0 takes space, and reading always consumes exactly one long. The
 * instance methods create a string table that neither static method uses.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskGraphWhenReadyExecutionFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskGraphWhenReadyExecutionFinished_1_0}.
 */
public class TaskGraphWhenReadyExecutionFinished10Serializer extends BaseKryoSerializer {

    public TaskGraphWhenReadyExecutionFinished_1_0 readTaskGraphWhenReadyExecutionFinished(ScanInput input) {
        return readTaskGraphWhenReadyExecutionFinishedFields(input, new ArrayList<>());
    }

    public void writeTaskGraphWhenReadyExecutionFinished(TaskGraphWhenReadyExecutionFinished_1_0 event, ScanOutput output) {
        writeTaskGraphWhenReadyExecutionFinishedFields(event, output, new HashMap<>());
    }

    public static void writeTaskGraphWhenReadyExecutionFinishedFields(TaskGraphWhenReadyExecutionFinished_1_0 event, ScanOutput output, Map<String, Integer> strings) {
        // Without a header nothing can be omitted, so the reader must always read this long;
        // adding a field requires changing both sides in the same order.
        ValueWriter.writeLong(event.id, output);
    }

    public static TaskGraphWhenReadyExecutionFinished_1_0 readTaskGraphWhenReadyExecutionFinishedFields(ScanInput input, List<String> strings) {
        // Reads the id unconditionally and leaves the strings list untouched.
        long id = ValueReader.readLong(input);
        return new TaskGraphWhenReadyExecutionFinished_1_0(id);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // The cast throws ClassCastException for any other event type.
        writeTaskGraphWhenReadyExecutionFinished((TaskGraphWhenReadyExecutionFinished_1_0) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskGraphWhenReadyExecutionFinished(input);
    }
}
