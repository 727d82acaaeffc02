/*
 * Encodes TaskActionStarted_1_0 as a flag byte followed by id and taskId as longs, each present
 * only when its bit is clear. Kryo calls arrive at serialize and deserialize, which cast and pass
 * through writeEvent and readEvent to the static field methods. No strings are involved, so the
 * table those methods take is unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskActionStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskActionStartedSerializer extends BaseKryoSerializer {

    public TaskActionStarted_1_0 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(TaskActionStarted_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(TaskActionStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonZero(event.id),
                ValueWriter.isNonZero(event.taskId)
            ), out);

        // Bit 0 must stay id and bit 1 must stay taskId on both sides, because the reader depends
        // on that order.
        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeLong(event.id, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeLong(event.taskId, out); }
    }

    /**
     * With both bits set, nothing follows the header and both values read as 0L. With only bit 1
     * clear, the single long after the header is taken as taskId.
     */
    public static TaskActionStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new TaskActionStarted_1_0(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readLong(in) : 0L,
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readLong(in) : 0L
        );
    }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((TaskActionStarted_1_0) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
