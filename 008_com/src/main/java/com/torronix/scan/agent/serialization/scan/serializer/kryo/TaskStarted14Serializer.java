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
 * fields whose bit is set.
 */
public class TaskStarted14Serializer extends BaseKryoSerializer {

    public TaskStarted_1_4 readTaskStarted(ScanInput in) {
        // A fresh string table per top-level event, so string back-references never reach across
        // separate events.
        List<String> visitedStrings = new ArrayList<String>();
        return readTaskStartedBody(in, visitedStrings);
    }

    public void writeTaskStarted(TaskStarted_1_4 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTaskStartedBody(event, out, visitedStrings);
    }

    public static void writeTaskStartedBody(TaskStarted_1_4 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A set header bit means the field differs from its default and follows in the stream.
        boolean id = FieldWriter.isNonZero(event.id);
        boolean buildPath = FieldWriter.isNonEmpty(event.buildPath);
        boolean path = FieldWriter.isNonEmpty(event.path);
        boolean className = FieldWriter.isNonEmpty(event.className);
        boolean thread = FieldWriter.isPresent(event.thread);
        short flags = HeaderBits.packFlags(id, buildPath, path, className, thread);
        byte header = FieldWriter.writeByte(flags, out);
        if (HeaderBits.isBitSet(header, 0)) {
            FieldWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitSet(header, 1)) {
            FieldWriter.writeString(event.buildPath, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 2)) {
            FieldWriter.writeString(event.path, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 3)) {
            FieldWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 4)) {
            // Bit 4 is set only when thread is non-null, so unboxing here cannot meet a null.
            Long thread2 = event.thread;
            FieldWriter.writeVarLongPositive(thread2.longValue(), out);
        }
    }

    public static TaskStarted_1_4 readTaskStartedBody(ScanInput in, List<String> visitedStrings) {
        short flags = FieldReader.readByte(in);
        // Fields must be read in the same order they were written, because each read consumes
        // bytes from the stream.
        long id = HeaderBits.isBitSet(flags, 0) ? FieldReader.readLong(in) : 0;
        String buildPath = HeaderBits.isBitSet(flags, 1) ? FieldReader.readString(in, visitedStrings) : "";
        String path = HeaderBits.isBitSet(flags, 2) ? FieldReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitSet(flags, 3) ? FieldReader.readString(in, visitedStrings) : "";
        // An absent thread reads back as null, not zero, so the null and 0 cases stay distinct.
        Long thread = HeaderBits.isBitSet(flags, 4) ? Long.valueOf(FieldReader.readVarLongPositive(in)) : null;
        return new TaskStarted_1_4(id, buildPath, path, className, thread);
    }

    @Override
    public void write(Object object, ScanOutput out) {
        writeTaskStarted((TaskStarted_1_4) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTaskStarted(in);
    }

}
