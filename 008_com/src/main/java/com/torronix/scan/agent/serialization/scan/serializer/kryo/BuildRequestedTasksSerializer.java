/*
 * Encodes and decodes the requested and excluded task lists of a build. A one-byte header marks
 * which list has entries. Each written list is a positive variable-length count followed by its
 * strings through the shared string table. The typed methods give each event a fresh table, and
 * the overrides cast and forward.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.BuildRequestedTasks_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildRequestedTasksSerializer extends BaseKryoSerializer {

    public BuildRequestedTasks_1_0 readTyped(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeTyped(BuildRequestedTasks_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(BuildRequestedTasks_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Lists are tested with isNonEmpty, so an empty list writes no count at all and reads back
        // as an empty list.
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.requested), ValueWriter.isNonEmpty(event.excluded)), out);
        if(HeaderBits.isBitClear(header, 0)) { writeStrings(event.requested, out, visitedStrings); }
        if(HeaderBits.isBitClear(header, 1)) { writeStringValues(event.excluded, out, visitedStrings); }
    }

    /**
     * Writes the element count first so the reader knows how many strings to pull, then each
     * string in list order through visitedStrings.
     */
    private static void writeStrings(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for(String value : values) { ValueWriter.writeString(value, out, visitedStrings); }
    }

    /**
     * Same layout as writeStrings, a count then each string, so readFields decodes both lists with
     * one identical readList call.
     */
    private static void writeStringValues(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for(String value : values) { ValueWriter.writeString(value, out, visitedStrings); }
    }

    public static BuildRequestedTasks_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        // readList is given a supplier that reads one string per element. A set bit returns
        // Collections.emptyList(), which cannot be modified, unlike a decoded list.
        List<String> requested = HeaderBits.isBitClear(header, 0) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : Collections.emptyList();
        List<String> excluded = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : Collections.emptyList();
        return new BuildRequestedTasks_1_0(requested, excluded);
    }

    @Override
    public void serialize(Object value, ScanOutput out) {
        writeTyped((BuildRequestedTasks_1_0) value, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTyped(in);
    }

}
