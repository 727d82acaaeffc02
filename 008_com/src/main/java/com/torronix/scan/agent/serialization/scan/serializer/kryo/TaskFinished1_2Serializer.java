/*
 * Serializes TaskFinished_1_2, which adds a cacheable boolean to the 1_1 fields. Unlike the other
 * fields, cacheable has no body bytes: its value lives only in bit 4 of the header, and readFields
 * turns that bit directly into the boolean. The body order is id, path, outcome and skipMessage,
 * each present only when its bit is clear. Strings go through the per-event table created by
 * writeEvent, or through one a caller passes in.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_2;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFinished1_2Serializer extends BaseKryoSerializer {

    public TaskFinished_1_2 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(TaskFinished_1_2 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(TaskFinished_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonZero(event.id),
                ValueWriter.isNonEmpty(event.path),
                ValueWriter.isNonZeroOrdinal(event.outcome),
                ValueWriter.isPresent(event.skipMessage),
                ValueWriter.isTrue(event.cacheable)
            ), out);

        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeLong(event.id, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeString(event.path, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 2)) { ValueWriter.writeEnum(event.outcome, out); }
        // No write follows for bit 4, because the header byte written above already carries
        // cacheable.
        if (HeaderBits.isBitClear(nonDefaultFlags, 3)) { ValueWriter.writeString(event.skipMessage, out, visitedStrings); }
    }

    /**
     * Reading bit 4 consumes no bytes, so it can sit after skipMessage in the argument list
     * without moving the stream position. The boolean is true exactly when bit 4 is clear.
     */
    public static TaskFinished_1_2 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new TaskFinished_1_2(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readLong(in) : 0L,
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 2) ? ValueReader.readEnum(TaskOutcome_1.values(), in) : TaskOutcome_1.UP_TO_DATE,
            HeaderBits.isBitClear(nonDefaultFlags, 3) ? ValueReader.readString(in, visitedStrings) : null,
            HeaderBits.isBitClear(nonDefaultFlags, 4)
        );
    }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((TaskFinished_1_2) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
