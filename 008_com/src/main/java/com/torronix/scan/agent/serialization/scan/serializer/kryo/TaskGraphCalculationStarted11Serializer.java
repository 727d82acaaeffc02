/*
 * Encodes and decodes a task-graph-calculation-started event that holds an id and a build path. An
 * 8-bit header flags the two fields, with the id at bit 0 and the path at bit 1. Only fields with
 * a clear bit are written, id before path. The reader fills omitted fields with 0 or an empty
 * string. The instance methods start a fresh string table per event and forward to the static
 * methods, which take the table from the caller.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationStarted_1_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskGraphCalculationStarted_1_1}.
 */
public class TaskGraphCalculationStarted11Serializer extends BaseKryoSerializer {

    public TaskGraphCalculationStarted_1_1 readTaskGraphCalculationStarted(ScanInput input) {
        return readTaskGraphCalculationStartedFields(input, new ArrayList<>());
    }

    public void writeTaskGraphCalculationStarted(TaskGraphCalculationStarted_1_1 event, ScanOutput output) {
        writeTaskGraphCalculationStartedFields(event, output, new HashMap<>());
    }

    public static void writeTaskGraphCalculationStartedFields(TaskGraphCalculationStarted_1_1 event, ScanOutput output, Map<String, Integer> strings) {
        // Two flags fit in a byte header, and bit order follows argument order.
        byte coders = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.buildPath)), output);
        if (HeaderBits.isBitClear(coders, 0)) {
            ValueWriter.writeLong(event.id, output);
        }
        if (HeaderBits.isBitClear(coders, 1)) {
            ValueWriter.writeString(event.buildPath, output, strings);
        }
    }

    /**
     * For example, a header with only bit 1 clear skips the id, reads one string, and returns id 0
     * with that build path.
     */
    public static TaskGraphCalculationStarted_1_1 readTaskGraphCalculationStartedFields(ScanInput input, List<String> strings) {
        byte coders = ValueReader.readByte(input);
        long id = HeaderBits.isBitClear(coders, 0) ? ValueReader.readLong(input) : 0;
        // An omitted path comes back as "", not null, so an empty path and an omitted one are
        // equivalent after decoding.
        String buildPath = HeaderBits.isBitClear(coders, 1) ? ValueReader.readString(input, strings) : "";
        return new TaskGraphCalculationStarted_1_1(id, buildPath);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // Passing another event type throws ClassCastException at this cast.
        writeTaskGraphCalculationStarted((TaskGraphCalculationStarted_1_1) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskGraphCalculationStarted(input);
    }
}
