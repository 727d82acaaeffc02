/*
 * Encodes and decodes a task-finished event whose caching-disabled reason is held as free text,
 * not an enum, and which also carries an origin execution time. A 16-bit header records, for each
 * field, whether it is omitted. Only fields with a clear bit are written, in bit order. The reader
 * restores omitted ones as 0, an empty string, UP_TO_DATE, null or an empty list. The cacheable
 * and actionable booleans exist only as header bits, and the instance methods create a fresh
 * string table per event before forwarding to the static field methods.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_6;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskFinished_1_6}.
 */
public class TaskFinished16Serializer extends BaseKryoSerializer {

    /**
     * With a fresh list, no string state is shared with other events decoded through this entry
     * point.
     */
    public TaskFinished_1_6 readTaskFinished(ScanInput input) {
        return readTaskFinishedFields(input, new ArrayList<>());
    }

    public void writeTaskFinished(TaskFinished_1_6 event, ScanOutput output) {
        writeTaskFinishedFields(event, output, new HashMap<>());
    }

    public static void writeTaskFinishedFields(TaskFinished_1_6 event, ScanOutput output, Map<String, Integer> strings) {
        // Bit index equals argument position, from id at 0 to upToDateMessages at 10. Bits 4 and 9
        // are the two header-only booleans, so no write below tests them.
        short coders = ValueWriter.writeShort(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.path),
            ValueWriter.isNonZeroOrdinal(event.outcome),
            ValueWriter.isPresent(event.skipMessage),
            ValueWriter.isTrue(event.cacheable),
            ValueWriter.isPresent(event.cachingDisabledReasonCategory),
            ValueWriter.isPresent(event.cachingDisabledExplanation),
            ValueWriter.isPresent(event.originBuildInvocationId),
            ValueWriter.isPresent(event.originExecutionTime),
            ValueWriter.isTrue(event.actionable),
            ValueWriter.isNonEmpty(event.upToDateMessages)), output);
        if (HeaderBits.isBitClear(coders, 0)) {
            ValueWriter.writeLong(event.id, output);
        }
        if (HeaderBits.isBitClear(coders, 1)) {
            ValueWriter.writeString(event.path, output, strings);
        }
        if (HeaderBits.isBitClear(coders, 2)) {
            ValueWriter.writeEnum(event.outcome, output);
        }
        if (HeaderBits.isBitClear(coders, 3)) {
            ValueWriter.writeString(event.skipMessage, output, strings);
        }
        // The reason category at bit 5 goes through the string table as a string, not as an enum
        // ordinal, so the reader side uses readString. Changing either side alone shifts every
        // later field.
        if (HeaderBits.isBitClear(coders, 5)) {
            ValueWriter.writeString(event.cachingDisabledReasonCategory, output, strings);
        }
        if (HeaderBits.isBitClear(coders, 6)) {
            ValueWriter.writeString(event.cachingDisabledExplanation, output, strings);
        }
        if (HeaderBits.isBitClear(coders, 7)) {
            ValueWriter.writeString(event.originBuildInvocationId, output, strings);
        }
        // Written as a variable-length long, matching readVarLongPositive in the reader.
        if (HeaderBits.isBitClear(coders, 8)) {
            ValueWriter.writeVarLongPositive(event.originExecutionTime, output);
        }
        // This is the last payload item, after the header-only actionable bit 9.
        if (HeaderBits.isBitClear(coders, 10)) {
            writeStringList(event.upToDateMessages, output, strings);
        }
    }

    /**
     * Count first, then each string via the shared table; readList on the reader side expects
     * exactly this shape.
     */
    private static void writeStringList(List<? extends String> value, ScanOutput output, Map<String, Integer> strings) {
        ValueWriter.writeVarIntPositive(value.size(), output);
        for (String element : value) {
            ValueWriter.writeString(element, output, strings);
        }
    }

    /**
     * For example, a header with bits 1, 5 and 10 clear reads the path string, the reason string
     * and then a counted list of strings. Everything else takes its default: id 0, outcome
     * UP_TO_DATE, both booleans false, and the remaining optional fields null.
     */
    public static TaskFinished_1_6 readTaskFinishedFields(ScanInput input, List<String> strings) {
        short coders = ValueReader.readShort(input);
        long id = HeaderBits.isBitClear(coders, 0) ? ValueReader.readLong(input) : 0;
        String path = HeaderBits.isBitClear(coders, 1) ? ValueReader.readString(input, strings) : "";
        TaskOutcome_1 outcome = HeaderBits.isBitClear(coders, 2) ? ValueReader.readEnum(TaskOutcome_1.values(), input) : TaskOutcome_1.UP_TO_DATE;
        String skipMessage = HeaderBits.isBitClear(coders, 3) ? ValueReader.readString(input, strings) : null;
        boolean cacheable = HeaderBits.isBitClear(coders, 4);
        // This is null when bit 5 is set, because unlike outcome there is no non-null default.
        String cachingDisabledReasonCategory = HeaderBits.isBitClear(coders, 5) ? ValueReader.readString(input, strings) : null;
        String cachingDisabledExplanation = HeaderBits.isBitClear(coders, 6) ? ValueReader.readString(input, strings) : null;
        String originBuildInvocationId = HeaderBits.isBitClear(coders, 7) ? ValueReader.readString(input, strings) : null;
        Long originExecutionTime = HeaderBits.isBitClear(coders, 8) ? ValueReader.readVarLongPositive(input) : null;
        // Derived from the header alone, so no input is consumed.
        boolean actionable = HeaderBits.isBitClear(coders, 9);
        List<String> upToDateMessages = HeaderBits.isBitClear(coders, 10) ? ValueReader.readList(() -> ValueReader.readString(input, strings), input) : Collections.emptyList();
        return new TaskFinished_1_6(id, path, outcome, skipMessage, cacheable, cachingDisabledReasonCategory, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // A different event type passed in throws ClassCastException at this cast.
        writeTaskFinished((TaskFinished_1_6) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskFinished(input);
    }
}
