/*
 * Handles TaskActionFinished_1_0, whose only data is its id, written as a plain long with no
 * header byte, so even an id of 0 takes up a full long. serialize and deserialize cast and go
 * through writeEvent and readEvent. The string table those two create is passed along but never
 * touched.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskActionFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskActionFinishedSerializer extends BaseKryoSerializer {

    public TaskActionFinished_1_0 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(TaskActionFinished_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(TaskActionFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeLong(event.id, out);
    }

    /**
     * Reads exactly one long, mirroring writeFields, and ignores visitedStrings.
     */
    public static TaskActionFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        return new TaskActionFinished_1_0(
            ValueReader.readLong(in)
        );
    }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((TaskActionFinished_1_0) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
