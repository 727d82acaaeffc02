/*
 * Serializes TaskFinished_1_3, which adds a caching-disabled reason enum and an explanation string
 * to the 1_2 fields, using seven header bits in one byte. Bits 0 to 3 and 5 to 6 each gate one
 * body value, while bit 4 holds cacheable and takes no body bytes. The body is written and read in
 * bit order, skipping bit 4: id, path, outcome, skipMessage, reason, explanation. serialize and
 * deserialize cast and route through writeEvent and readEvent, which create a fresh string table
 * for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_3;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFinished1_3Serializer extends BaseKryoSerializer {

    public TaskFinished_1_3 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(TaskFinished_1_3 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    /**
     * Bits 0 to 6 are used, which leaves one bit free in the header byte. cachingDisabledReason
     * and cachingDisabledExplanation are both tested for presence, so null is their default.
     */
    public static void writeFields(TaskFinished_1_3 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonZero(event.id),
                ValueWriter.isNonEmpty(event.path),
                ValueWriter.isNonZeroOrdinal(event.outcome),
                ValueWriter.isPresent(event.skipMessage),
                ValueWriter.isTrue(event.cacheable),
                ValueWriter.isPresent(event.cachingDisabledReason),
                ValueWriter.isPresent(event.cachingDisabledExplanation)
            ), out);

        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeLong(event.id, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeString(event.path, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 2)) { ValueWriter.writeEnum(event.outcome, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 3)) { ValueWriter.writeString(event.skipMessage, out, visitedStrings); }
        // Bit 4 has no line here because the header alone carries cacheable; the next body value
        // is gated by bit 5.
        if (HeaderBits.isBitClear(nonDefaultFlags, 5)) { ValueWriter.writeEnum(event.cachingDisabledReason, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 6)) { ValueWriter.writeString(event.cachingDisabledExplanation, out, visitedStrings); }
    }

    /**
     * Example: a header with only bits 4 and 6 clear means the body is one string, read as
     * cachingDisabledExplanation. In that case cacheable is true, outcome is UP_TO_DATE, id is 0L
     * and path is "", while skipMessage and cachingDisabledReason are null.
     */
    public static TaskFinished_1_3 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new TaskFinished_1_3(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readLong(in) : 0L,
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 2) ? ValueReader.readEnum(TaskOutcome_1.values(), in) : TaskOutcome_1.UP_TO_DATE,
            HeaderBits.isBitClear(nonDefaultFlags, 3) ? ValueReader.readString(in, visitedStrings) : null,
            HeaderBits.isBitClear(nonDefaultFlags, 4),
            HeaderBits.isBitClear(nonDefaultFlags, 5) ? ValueReader.readEnum(TaskOutputCachingDisabledReason_1.values(), in) : null,
            HeaderBits.isBitClear(nonDefaultFlags, 6) ? ValueReader.readString(in, visitedStrings) : null
        );
    }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((TaskFinished_1_3) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
