/*
 * Converts TaskStarted_1_5 events, which carry id, buildPath, path and className but no thread.
 * The overrides delegate to instance methods that start empty string-tracking collections and pass
 * them to the static Body methods. The writer packs four default checks into one header byte and
 * emits only the non-default fields, in a fixed order. The reader replays that order and fills
 * skipped fields with 0 or empty strings.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStarted15Serializer extends BaseKryoSerializer {

    public TaskStarted_1_5 readTaskStarted(ScanInput in) {
        List<String> visitedStrings = new ArrayList<String>();
        return readTaskStartedBody(in, visitedStrings);
    }

    public void writeTaskStarted(TaskStarted_1_5 event, ScanOutput out) {
        Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeTaskStartedBody(event, out, visitedStrings);
    }

    public static void writeTaskStartedBody(TaskStarted_1_5 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean id = ValueWriter.isNonZero(event.id);
        boolean buildPath = ValueWriter.isNonEmpty(event.buildPath);
        boolean path = ValueWriter.isNonEmpty(event.path);
        boolean className = ValueWriter.isNonEmpty(event.className);
        // Only bits 0 to 3 are packed, and the reader never tests a higher bit for this event.
        byte flags = HeaderBits.packFlags(id, buildPath, path, className);
        byte header = ValueWriter.writeByte(flags, out);
        // Writes must follow bit order 0 to 3 because the reader consumes the fields in that
        // order.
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
    }

    public static TaskStarted_1_5 readTaskStartedBody(ScanInput in, List<String> visitedStrings) {
        // Example: id 0 with three empty strings sets all four bits, so only the header byte is
        // written, and this method returns id 0 and three empty strings.
        short flags = ValueReader.readByte(in);
        long id = HeaderBits.isBitClear(flags, 0) ? ValueReader.readLong(in) : 0;
        String buildPath = HeaderBits.isBitClear(flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        String path = HeaderBits.isBitClear(flags, 2) ? ValueReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitClear(flags, 3) ? ValueReader.readString(in, visitedStrings) : "";
        return new TaskStarted_1_5(id, buildPath, path, className);
    }

    @Override
    public void serialize(Object object, ScanOutput out) {
        // Passing any object other than a TaskStarted_1_5 throws ClassCastException here.
        writeTaskStarted((TaskStarted_1_5) object, out);
    }

    @Override
    public Object deserialize(ScanInput in) {
        // Each call reads one complete event, starting from its header byte.
        return readTaskStarted(in);
    }

}
