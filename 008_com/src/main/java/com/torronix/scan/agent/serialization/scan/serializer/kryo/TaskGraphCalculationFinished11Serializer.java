/*
 * Encodes and decodes a task-graph-calculated event that carries an id together with requested and
 * excluded task path lists. An 8-bit header has one bit per field, at positions 0 to 2. A clear
 * bit means the value follows in the payload, and a set bit means the reader uses 0 or an empty
 * list. Payload order is id, then requested paths, then excluded paths. The instance methods give
 * each event a new string table and delegate to static methods that accept a caller's table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskGraphCalculationFinished_1_1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskGraphCalculationFinished_1_1}.
 */
public class TaskGraphCalculationFinished11Serializer extends BaseKryoSerializer {

    public TaskGraphCalculationFinished_1_1 readTaskGraphCalculationFinished(ScanInput input) {
        return readTaskGraphCalculationFinishedFields(input, new ArrayList<>());
    }

    public void writeTaskGraphCalculationFinished(TaskGraphCalculationFinished_1_1 event, ScanOutput output) {
        writeTaskGraphCalculationFinishedFields(event, output, new HashMap<>());
    }

    public static void writeTaskGraphCalculationFinishedFields(TaskGraphCalculationFinished_1_1 event, ScanOutput output, Map<String, Integer> strings) {
        // Bits are id 0, requested 1 and excluded 2. The header is written first, and each later
        // write is conditioned on the value it returns.
        byte coders = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.requestedTaskPaths),
            ValueWriter.isNonEmpty(event.excludedTaskPaths)), output);
        if (HeaderBits.isBitClear(coders, 0)) {
            ValueWriter.writeLong(event.id, output);
        }
        if (HeaderBits.isBitClear(coders, 1)) {
            writeRequestedTaskPaths(event.requestedTaskPaths, output, strings);
        }
        if (HeaderBits.isBitClear(coders, 2)) {
            writeExcludedTaskPaths(event.excludedTaskPaths, output, strings);
        }
    }

    /**
     * Size then elements, through the string table, matching the readList call in the reader.
     */
    private static void writeRequestedTaskPaths(List<? extends String> value, ScanOutput output, Map<String, Integer> strings) {
        ValueWriter.writeVarIntPositive(value.size(), output);
        for (String element : value) {
            ValueWriter.writeString(element, output, strings);
        }
    }

    /**
     * Identical layout to the requested-path writer, so both lists decode through the same reader
     * expression.
     */
    private static void writeExcludedTaskPaths(List<? extends String> value, ScanOutput output, Map<String, Integer> strings) {
        ValueWriter.writeVarIntPositive(value.size(), output);
        for (String element : value) {
            ValueWriter.writeString(element, output, strings);
        }
    }

    /**
     * For example, a header with bits 0 and 2 clear reads a long and then one list. The result has
     * that id, no requested paths, and the list as the excluded paths.
     */
    public static TaskGraphCalculationFinished_1_1 readTaskGraphCalculationFinishedFields(ScanInput input, List<String> strings) {
        byte coders = ValueReader.readByte(input);
        // A missing id decodes as 0, so an id of 0 and an omitted id cannot be told apart after a
        // round trip.
        long id = HeaderBits.isBitClear(coders, 0) ? ValueReader.readLong(input) : 0;
        List<String> requestedTaskPaths = HeaderBits.isBitClear(coders, 1) ? ValueReader.readList(() -> ValueReader.readString(input, strings), input) : Collections.emptyList();
        List<String> excludedTaskPaths = HeaderBits.isBitClear(coders, 2) ? ValueReader.readList(() -> ValueReader.readString(input, strings), input) : Collections.emptyList();
        return new TaskGraphCalculationFinished_1_1(id, requestedTaskPaths, excludedTaskPaths);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // Any other event type fails this cast with ClassCastException.
        writeTaskGraphCalculationFinished((TaskGraphCalculationFinished_1_1) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskGraphCalculationFinished(input);
    }
}
