/*
 * Serializes a ResolvedRequestedTasks_1_0 event, which holds two string lists: requested and
 * excluded task paths. A header byte records which lists follow. Each present list is written as a
 * size and then its elements in list order, and readFields rebuilds both with
 * ValueReader.readList. An omitted list comes back empty. All strings of one event share one
 * string table, created fresh by writeEvent or readEvent.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ResolvedRequestedTasks_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResolvedRequestedTasksSerializer extends BaseKryoSerializer {

    public ResolvedRequestedTasks_1_0 readEvent(ScanInput kin) {
        return readFields(kin, new ArrayList<String>());
    }

    public void writeEvent(ResolvedRequestedTasks_1_0 value, ScanOutput kout) {
        writeFields(value, kout, new HashMap<String, Integer>());
    }

    public static void writeFields(ResolvedRequestedTasks_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the header byte marks which fields follow
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(ValueWriter.isNonEmpty(event.requestedTaskPaths), ValueWriter.isNonEmpty(event.excludedTaskPaths)), out);
        // Bit 0 gates requestedTaskPaths and bit 1 gates excludedTaskPaths, and readFields
        // consumes them in that same order.
        if (HeaderBits.isBitClear((short) flags, 0)) {
            writeRequestedTaskPaths(event.requestedTaskPaths, out, visitedStrings);
        }
        if (HeaderBits.isBitClear((short) flags, 1)) {
            writeExcludedTaskPaths(event.excludedTaskPaths, out, visitedStrings);
        }
    }

    /**
     * Writes the size as a varint, then every element in iteration order. readList therefore
     * restores the same order, and duplicates are written once per occurrence.
     */
    private static void writeRequestedTaskPaths(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    /**
     * readFields decodes both lists with the same reader call, so this layout must stay identical
     * to writeRequestedTaskPaths.
     */
    private static void writeExcludedTaskPaths(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    public static ResolvedRequestedTasks_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte flags = ValueReader.readByte(in);
        // Each element is read with readString against the shared table. A list whose bit is set
        // comes back as an immutable empty list, never null.
        List<String> requestedTaskPaths = HeaderBits.isBitClear((short) flags, 0) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : Collections.<String>emptyList();
        List<String> excludedTaskPaths = HeaderBits.isBitClear((short) flags, 1) ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in) : Collections.<String>emptyList();
        return new ResolvedRequestedTasks_1_0(requestedTaskPaths, excludedTaskPaths);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvent((ResolvedRequestedTasks_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvent(kin);
    }

}
