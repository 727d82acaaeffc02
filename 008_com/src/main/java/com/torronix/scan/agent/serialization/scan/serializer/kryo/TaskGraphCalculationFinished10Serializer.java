/*
 * Encodes and decodes a task-graph-calculated event that holds two string lists, the requested and
 * the excluded task paths. An 8-bit header flags each list. A list whose bit is clear is written
 * as a count followed by its strings. A list whose bit is set is skipped in the payload and read
 * back as an empty list. The instance methods start a fresh string table per event, and the static
 * field methods take one from the caller.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskGraphCalculationFinished_1_0}.
 */
public class TaskGraphCalculationFinished10Serializer extends BaseKryoSerializer {

    public TaskGraphCalculationFinished_1_0 readTaskGraphCalculationFinished(ScanInput input) {
        return readTaskGraphCalculationFinishedFields(input, new ArrayList<>());
    }

    public void writeTaskGraphCalculationFinished(TaskGraphCalculationFinished_1_0 event, ScanOutput output) {
        writeTaskGraphCalculationFinishedFields(event, output, new HashMap<>());
    }

    /**
     * Bit 0 is the requested paths and bit 1 the excluded paths, so a byte is enough for the
     * header. Requested paths are always written before excluded ones, matching the order in which
     * the reader consumes them.
     */
    public static void writeTaskGraphCalculationFinishedFields(TaskGraphCalculationFinished_1_0 event, ScanOutput output, Map<String, Integer> strings) {
        byte coders = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.requestedTaskPaths),
            ValueWriter.isNonEmpty(event.excludedTaskPaths)), output);
        if (HeaderBits.isBitClear(coders, 0)) {
            writeRequestedTaskPaths(event.requestedTaskPaths, output, strings);
        }
        if (HeaderBits.isBitClear(coders, 1)) {
            writeExcludedTaskPaths(event.excludedTaskPaths, output, strings);
        }
    }

    /**
     * Writes the size and then each path through the string table; the excluded-path helper below
     * uses the identical layout.
     */
    private static void writeRequestedTaskPaths(List<? extends String> value, ScanOutput output, Map<String, Integer> strings) {
        ValueWriter.writeVarIntPositive(value.size(), output);
        for (String element : value) {
            ValueWriter.writeString(element, output, strings);
        }
    }

    /**
     * Same layout as the requested-path writer. The reader decodes both lists with one shared
     * readList call shape, so the two helpers must stay identical.
     */
    private static void writeExcludedTaskPaths(List<? extends String> value, ScanOutput output, Map<String, Integer> strings) {
        ValueWriter.writeVarIntPositive(value.size(), output);
        for (String element : value) {
            ValueWriter.writeString(element, output, strings);
        }
    }

    /**
     * For example, a header with only bit 1 clear makes this read a single list and return it as
     * the excluded paths, with the requested paths empty.
     */
    public static TaskGraphCalculationFinished_1_0 readTaskGraphCalculationFinishedFields(ScanInput input, List<String> strings) {
        byte coders = ValueReader.readByte(input);
        // Collections.emptyList() is immutable, so an omitted list cannot be modified by callers.
        List<String> requestedTaskPaths = HeaderBits.isBitClear(coders, 0) ? ValueReader.readList(() -> ValueReader.readString(input, strings), input) : Collections.emptyList();
        List<String> excludedTaskPaths = HeaderBits.isBitClear(coders, 1) ? ValueReader.readList(() -> ValueReader.readString(input, strings), input) : Collections.emptyList();
        return new TaskGraphCalculationFinished_1_0(requestedTaskPaths, excludedTaskPaths);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // The cast throws ClassCastException for any other event type.
        writeTaskGraphCalculationFinished((TaskGraphCalculationFinished_1_0) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskGraphCalculationFinished(input);
    }
}
