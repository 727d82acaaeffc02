/*
 * Extends the TaskFinished 1_0 layout with a fourth flag for skipMessage. The header bits are id,
 * path, outcome and skipMessage in that order, and each value follows in the body only when its
 * bit is clear. path and skipMessage go through the same per-event string table, with path first.
 * The Kryo serialize and deserialize methods cast and delegate through writeEvent and readEvent to
 * the static pair, which other code can also call with its own table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFinished1_1Serializer extends BaseKryoSerializer {

    public TaskFinished_1_1 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(TaskFinished_1_1 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    /**
     * skipMessage is tested for presence, so null is its default. path is tested for emptiness,
     * with "" as its default.
     */
    public static void writeFields(TaskFinished_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonZero(event.id),
                ValueWriter.isNonEmpty(event.path),
                ValueWriter.isNonZeroOrdinal(event.outcome),
                ValueWriter.isPresent(event.skipMessage)
            ), out);

        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeLong(event.id, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeString(event.path, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 2)) { ValueWriter.writeEnum(event.outcome, out); }
        // skipMessage is last in the body, after the enum, because the reader takes it as its
        // fourth constructor argument.
        if (HeaderBits.isBitClear(nonDefaultFlags, 3)) { ValueWriter.writeString(event.skipMessage, out, visitedStrings); }
    }

    /**
     * Example: a header with bits 0, 1 and 3 clear means the body is a long, a string and a
     * string. outcome reads as UP_TO_DATE, and the second string becomes skipMessage.
     */
    public static TaskFinished_1_1 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new TaskFinished_1_1(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readLong(in) : 0L,
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 2) ? ValueReader.readEnum(TaskOutcome_1.values(), in) : TaskOutcome_1.UP_TO_DATE,
            HeaderBits.isBitClear(nonDefaultFlags, 3) ? ValueReader.readString(in, visitedStrings) : null
        );
    }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((TaskFinished_1_1) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
