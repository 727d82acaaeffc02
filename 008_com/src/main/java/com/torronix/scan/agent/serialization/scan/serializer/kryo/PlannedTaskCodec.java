/*
 * Encodes a PlannedTask_1_0 as one header byte followed by its id, build path, task path and four
 * lists of task ids: dependencies, must-run-after, should-run-after and finalized-by. Each of the
 * seven fields is written only when its header bit, 0 to 6 in that order, is clear. readTask
 * checks the same bits in the same order and fills in 0, "" or an empty list for skipped fields.
 * Strings go through the shared string table, while each id list is written as a positive var-int
 * count followed by each long. The instance methods and serialize/deserialize start a fresh table
 * per call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlannedTaskCodec extends BaseKryoSerializer {
    public PlannedTask_1_0 readTask(ScanInput kin) {
        return readTask(kin, new ArrayList<String>());
    }
    public void writeTask(PlannedTask_1_0 value, ScanOutput kout) {
        writeTask(value, kout, new HashMap<String, Integer>());
    }
    public static void writeTask(PlannedTask_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The seven flags occupy bits 0 to 6 of the single header byte. For example, with bits 1,
        // 4, 5 and 6 set and dependencies of 3 and 4, the bytes after the header are the id, the
        // task path, then 2, 3 and 4. The reader returns "" for buildPath and empty lists for the
        // last three.
        short h = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.buildPath),
            ValueWriter.isNonEmpty(event.taskPath),
            ValueWriter.isNonEmpty(event.dependencies),
            ValueWriter.isNonEmpty(event.mustRunAfter),
            ValueWriter.isNonEmpty(event.shouldRunAfter),
            ValueWriter.isNonEmpty(event.finalizedBy)
        ), out);
        if (HeaderBits.isBitClear(h, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(h, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 2)) {
            ValueWriter.writeString(event.taskPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(h, 3)) {
            writeDependencies(event.dependencies, out);
        }
        if (HeaderBits.isBitClear(h, 4)) {
            writeMustRunAfter(event.mustRunAfter, out);
        }
        if (HeaderBits.isBitClear(h, 5)) {
            writeShouldRunAfter(event.shouldRunAfter, out);
        }
        if (HeaderBits.isBitClear(h, 6)) {
            writeFinalizedBy(event.finalizedBy, out);
        }
    }
    /**
     * The four list writers are identical: the size as a positive var-int, then each element with
     * writeLong. This matches the readList-of-readLong lambdas in readTask.
     */
    private static void writeDependencies(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }
    private static void writeMustRunAfter(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }
    private static void writeShouldRunAfter(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }
    private static void writeFinalizedBy(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }
    public static PlannedTask_1_0 readTask(ScanInput in, List<String> visitedStrings) {
        short h = ValueReader.readByte(in);
        // A skipped id reads as 0, a skipped path as "" and a skipped list as
        // Collections.emptyList(), which cannot be modified.
        long id = HeaderBits.isBitClear(h, 0) ? ValueReader.readLong(in) : 0;
        String buildPath = HeaderBits.isBitClear(h, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String taskPath = HeaderBits.isBitClear(h, 2) ? ValueReader.readString(in, visitedStrings) : "";
        List<Long> dependencies = HeaderBits.isBitClear(h, 3) ? ValueReader.readList( () -> { return ValueReader.readLong(in); },  in) : Collections.<Long>emptyList();
        List<Long> mustRunAfter = HeaderBits.isBitClear(h, 4) ? ValueReader.readList( () -> { return ValueReader.readLong(in); },  in) : Collections.<Long>emptyList();
        List<Long> shouldRunAfter = HeaderBits.isBitClear(h, 5) ? ValueReader.readList( () -> { return ValueReader.readLong(in); },  in) : Collections.<Long>emptyList();
        List<Long> finalizedBy = HeaderBits.isBitClear(h, 6) ? ValueReader.readList( () -> { return ValueReader.readLong(in); },  in) : Collections.<Long>emptyList();
        return new PlannedTask_1_0(id, buildPath, taskPath, dependencies, mustRunAfter, shouldRunAfter, finalizedBy);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeTask((PlannedTask_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readTask(kin);
    }
}
