/*
 * Encodes and decodes a task-finished event that includes an optional origin execution time. It
 * uses a 16-bit flag header in which a clear bit means the field follows in the payload and a set
 * bit means the reader supplies a default. Payload fields appear in ascending bit order. The
 * cacheable and actionable flags have no payload of their own. The instance entry points give each
 * event a fresh string table and forward to the static field methods, which can instead share a
 * caller's table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_5;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskFinished_1_5}.
 */
public class TaskFinished15Serializer extends BaseKryoSerializer {

    /**
     * A new list per event keeps strings from earlier events out of this decode.
     */
    public TaskFinished_1_5 readTaskFinished(ScanInput input) {
        return readTaskFinishedFields(input, new ArrayList<>());
    }

    public void writeTaskFinished(TaskFinished_1_5 event, ScanOutput output) {
        writeTaskFinishedFields(event, output, new HashMap<>());
    }

    public static void writeTaskFinishedFields(TaskFinished_1_5 event, ScanOutput output, Map<String, Integer> strings) {
        // There are eleven flags, and each bit index equals its argument position: id 0, path 1,
        // outcome 2, skipMessage 3, cacheable 4, reason 5, explanation 6, origin id 7, origin time
        // 8, actionable 9, messages 10.
        short coders = ValueWriter.writeShort(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.path),
            ValueWriter.isNonZeroOrdinal(event.outcome),
            ValueWriter.isPresent(event.skipMessage),
            ValueWriter.isTrue(event.cacheable),
            ValueWriter.isPresent(event.cachingDisabledReason),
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
        // Bit 4 has no payload, because cacheable is carried by the header bit only.
        if (HeaderBits.isBitClear(coders, 5)) {
            ValueWriter.writeEnum(event.cachingDisabledReason, output);
        }
        if (HeaderBits.isBitClear(coders, 6)) {
            ValueWriter.writeString(event.cachingDisabledExplanation, output, strings);
        }
        if (HeaderBits.isBitClear(coders, 7)) {
            ValueWriter.writeString(event.originBuildInvocationId, output, strings);
        }
        // originExecutionTime is a boxed Long, so its presence is tested as non-null. It is
        // written as a variable-length long, which the reader decodes with the matching
        // readVarLongPositive.
        if (HeaderBits.isBitClear(coders, 8)) {
            ValueWriter.writeVarLongPositive(event.originExecutionTime, output);
        }
        // Bit 9 (actionable) carries no payload, so when the message list at bit 10 is written it
        // is the final item.
        if (HeaderBits.isBitClear(coders, 10)) {
            writeStringList(event.upToDateMessages, output, strings);
        }
    }

    /**
     * Emits the list size and then each element through the string table, the shape that
     * ValueReader.readList consumes.
     */
    private static void writeStringList(List<? extends String> value, ScanOutput output, Map<String, Integer> strings) {
        ValueWriter.writeVarIntPositive(value.size(), output);
        for (String element : value) {
            ValueWriter.writeString(element, output, strings);
        }
    }

    /**
     * For instance, a header with only bits 2, 8 and 9 clear makes this read an outcome ordinal
     * and then a varlong time. The result has id 0, path "", the decoded outcome, cacheable false,
     * actionable true, and every other optional field null or empty.
     */
    public static TaskFinished_1_5 readTaskFinishedFields(ScanInput input, List<String> strings) {
        short coders = ValueReader.readShort(input);
        long id = HeaderBits.isBitClear(coders, 0) ? ValueReader.readLong(input) : 0;
        String path = HeaderBits.isBitClear(coders, 1) ? ValueReader.readString(input, strings) : "";
        TaskOutcome_1 outcome = HeaderBits.isBitClear(coders, 2) ? ValueReader.readEnum(TaskOutcome_1.values(), input) : TaskOutcome_1.UP_TO_DATE;
        String skipMessage = HeaderBits.isBitClear(coders, 3) ? ValueReader.readString(input, strings) : null;
        boolean cacheable = HeaderBits.isBitClear(coders, 4);
        TaskOutputCachingDisabledReason_1 cachingDisabledReason = HeaderBits.isBitClear(coders, 5) ? ValueReader.readEnum(TaskOutputCachingDisabledReason_1.values(), input) : null;
        String cachingDisabledExplanation = HeaderBits.isBitClear(coders, 6) ? ValueReader.readString(input, strings) : null;
        String originBuildInvocationId = HeaderBits.isBitClear(coders, 7) ? ValueReader.readString(input, strings) : null;
        // This stays null when bit 8 is set, which is why the type is Long rather than long.
        Long originExecutionTime = HeaderBits.isBitClear(coders, 8) ? ValueReader.readVarLongPositive(input) : null;
        // Taken from bit 9 only, with no bytes consumed.
        boolean actionable = HeaderBits.isBitClear(coders, 9);
        List<String> upToDateMessages = HeaderBits.isBitClear(coders, 10) ? ValueReader.readList(() -> ValueReader.readString(input, strings), input) : Collections.emptyList();
        return new TaskFinished_1_5(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation, originBuildInvocationId, originExecutionTime, actionable, upToDateMessages);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // Any other event type passed here fails the cast with ClassCastException.
        writeTaskFinished((TaskFinished_1_5) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskFinished(input);
    }
}
