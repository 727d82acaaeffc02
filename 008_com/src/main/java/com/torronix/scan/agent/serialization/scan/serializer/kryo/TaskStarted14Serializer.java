/*
 * Converts TaskStarted_1_4 events between objects and the scan stream. The serialize and
 * deserialize overrides cast and delegate to the instance read and write methods. Those create
 * fresh string-tracking collections and hand them to the static Body methods, which a caller can
 * also invoke with its own collection. The writer tests five fields against their defaults and
 * packs the results into the header. It then emits id, buildPath, path, className and thread in
 * that order, and the reader must test the same bits in the same order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes TaskStarted_1_4 events as one header byte of presence bits followed by only the
 * fields whose bit is clear.
 */
public class TaskStarted14Serializer extends BaseKryoSerializer {

    /**
     * A new empty list on each call means string state from one top-level read never carries into
     * the next.
     */
    public TaskStarted_1_4 readTaskStarted(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readTaskStartedBody(in, visitedStrings);
    }

    /**
     * The writer side keeps its string state in a map, while the reader uses a list, and each call
     * starts both empty.
     */
    public void writeTaskStarted(TaskStarted_1_4 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTaskStartedBody(event, out, visitedStrings);
    }

    public static void writeTaskStartedBody(TaskStarted_1_4 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean id = ValueWriter.isNonZero(event.id);
        boolean buildPath = ValueWriter.isNonEmpty(event.buildPath);
        boolean path = ValueWriter.isNonEmpty(event.path);
        boolean className = ValueWriter.isNonEmpty(event.className);
        boolean thread = ValueWriter.isPresent(event.thread);
        // Example: id 7, buildPath "", path ":a", className "X" and thread null set bits 1 and 4,
        // so the stream holds the header, then id, path and className.
        byte flags = HeaderBits.packFlags(id, buildPath, path, className, thread);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            ValueWriter.writeString(event.path, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 3)) {
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 4)) {
            // Bit 4 is clear only when thread is non-null, so unboxing here cannot meet a null.
            ValueWriter.writeVarLongPositive(event.thread, out);
        }
    }

    /**
     * Fields that were skipped on write come back as 0, an empty string or null, matching the
     * check the writer used for each one.
     */
    public static TaskStarted_1_4 readTaskStartedBody(ScanInput in, List<String> visitedStrings) {
        // Each ternary below consumes bytes only when its bit is clear, so reordering these lines
        // would shift every later read.
        short flags = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(flags, 0) ? ValueReader.readLong(in) : 0;
        String buildPath = HeaderBits.isBitClear(flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String path = HeaderBits.isBitClear(flags, 2) ? ValueReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitClear(flags, 3) ? ValueReader.readString(in, visitedStrings) : "";
        // Thread must be read with readVarLongPositive because the writer used
        // writeVarLongPositive, and an absent thread becomes null rather than 0.
        Long thread = HeaderBits.isBitClear(flags, 4) ? Long.valueOf(ValueReader.readVarLongPositive(in)) : null;
        return new TaskStarted_1_4(id, buildPath, path, className, thread);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // Passing any object other than a TaskStarted_1_4 throws ClassCastException here, before
        // anything is written.
        writeTaskStarted((TaskStarted_1_4) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTaskStarted(in);
    }

}
