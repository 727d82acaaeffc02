/*
 * Serializes TaskFinished_1_0 as a header byte followed, for each clear bit, by id as a long, path
 * as a string and outcome as an enum of TaskOutcome_1. serialize and deserialize cast and delegate
 * to writeEvent and readEvent. Those two create a fresh string table for each event before calling
 * the static field methods.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFinished1_0Serializer extends BaseKryoSerializer {

    public TaskFinished_1_0 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(TaskFinished_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(TaskFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonZero(event.id),
                ValueWriter.isNonEmpty(event.path),
                ValueWriter.isNonZeroOrdinal(event.outcome)
            ), out);

        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeLong(event.id, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeString(event.path, out, visitedStrings); }
        // readEnum below decodes against TaskOutcome_1.values(), which lists the constants in
        // declaration order. The writer and reader must therefore agree on that enum's constants.
        if (HeaderBits.isBitClear(nonDefaultFlags, 2)) { ValueWriter.writeEnum(event.outcome, out); }
    }

    /**
     * An omitted outcome reads back as UP_TO_DATE, while an omitted id or path falls back to 0L or
     * "".
     */
    public static TaskFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new TaskFinished_1_0(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readLong(in) : 0L,
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 2) ? ValueReader.readEnum(TaskOutcome_1.values(), in) : TaskOutcome_1.UP_TO_DATE
        );
    }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((TaskFinished_1_0) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
