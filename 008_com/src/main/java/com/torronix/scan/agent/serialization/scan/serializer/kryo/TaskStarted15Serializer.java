package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Same layout as the 1.4 form without the thread field, so the header uses only bits 0 to 3.
 */
public class TaskStarted15Serializer extends BaseKryoSerializer {

    public TaskStarted_1_5 readTaskStarted(ScanInput in) {
        // The reader's list and the writer's map must grow in step for string references to
        // resolve to the same entries.
        List<String> visitedStrings = new ArrayList<String>();
        return readTaskStartedBody(in, visitedStrings);
    }

    public void writeTaskStarted(TaskStarted_1_5 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTaskStartedBody(event, out, visitedStrings);
    }

    public static void writeTaskStartedBody(TaskStarted_1_5 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A set header bit means the field differs from its default and follows in the stream.
        boolean id = FieldWriter.isNonZero(event.id);
        boolean buildPath = FieldWriter.isNonEmpty(event.buildPath);
        boolean path = FieldWriter.isNonEmpty(event.path);
        boolean className = FieldWriter.isNonEmpty(event.className);
        short flags = HeaderBits.packFlags(id, buildPath, path, className);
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
    }

    public static TaskStarted_1_5 readTaskStartedBody(ScanInput in, List<String> visitedStrings) {
        // Bit positions must match the writer: 0 id, 1 buildPath, 2 path, 3 className.
        short flags = FieldReader.readByte(in);
        long id = HeaderBits.isBitSet(flags, 0) ? FieldReader.readLong(in) : 0;
        String buildPath = HeaderBits.isBitSet(flags, 1) ? FieldReader.readString(in, visitedStrings) : "";
        String path = HeaderBits.isBitSet(flags, 2) ? FieldReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitSet(flags, 3) ? FieldReader.readString(in, visitedStrings) : "";
        return new TaskStarted_1_5(id, buildPath, path, className);
    }

    @Override
    public void write(Object object, ScanOutput out) {
        writeTaskStarted((TaskStarted_1_5) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        return readTaskStarted(in);
    }

}
