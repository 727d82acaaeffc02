/*
 * Encodes and decodes a task-finished event as a 16-bit header of per-field flags, followed by
 * only the fields whose flag bit is clear, in a fixed order. The instance methods serialize and
 * deserialize start a fresh string table and delegate to the static field methods. Those static
 * methods take the table from the caller, so one table can be threaded through other encodings.
 * Writer and reader must agree on bit positions and field order, because the reader fills any
 * field whose bit is set with a default. The cacheable and actionable booleans are stored only in
 * the header.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskFinished_1_4;
import com.torronix.scan.eventmodel.gradle.task.TaskOutcome_1;
import com.torronix.scan.eventmodel.gradle.task.TaskOutputCachingDisabledReason_1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializer for {@link TaskFinished_1_4}.
 */
public class TaskFinished14Serializer extends BaseKryoSerializer {

    /**
     * The empty list means string state from other events does not carry into this decode.
     */
    public TaskFinished_1_4 readTaskFinished(ScanInput input) {
        return readTaskFinishedFields(input, new ArrayList<>());
    }

    public void writeTaskFinished(TaskFinished_1_4 event, ScanOutput output) {
        writeTaskFinishedFields(event, output, new HashMap<>());
    }

    /**
     * The position of each argument to packFlags is the bit index tested below, running from id at
     * bit 0 to upToDateMessages at bit 9. A short is used because ten flags do not fit in a byte.
     * The header is written before any payload, and the returned value decides which fields
     * follow.
     */
    public static void writeTaskFinishedFields(TaskFinished_1_4 event, ScanOutput output, Map<String, Integer> strings) {
        short coders = ValueWriter.writeShort(HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.path),
            ValueWriter.isNonZeroOrdinal(event.outcome),
            ValueWriter.isPresent(event.skipMessage),
            ValueWriter.isTrue(event.cacheable),
            ValueWriter.isPresent(event.cachingDisabledReason),
            ValueWriter.isPresent(event.cachingDisabledExplanation),
            ValueWriter.isPresent(event.originBuildInvocationId),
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
        // Bit 4 (cacheable) is skipped because it has no payload; the reader derives it from the
        // header bit alone.
        if (HeaderBits.isBitClear(coders, 5)) {
            ValueWriter.writeEnum(event.cachingDisabledReason, output);
        }
        if (HeaderBits.isBitClear(coders, 6)) {
            ValueWriter.writeString(event.cachingDisabledExplanation, output, strings);
        }
        if (HeaderBits.isBitClear(coders, 7)) {
            ValueWriter.writeString(event.originBuildInvocationId, output, strings);
        }
        // Bit 8 (actionable) is also header-only, so the list is the last payload item;
        // renumbering a field means changing the bit indexes here and in the reader together.
        if (HeaderBits.isBitClear(coders, 9)) {
            writeStringList(event.upToDateMessages, output, strings);
        }
    }

    /**
     * Writes the element count first and then each string through the shared table; the reader's
     * readList consumes the same count-then-elements shape. A null list fails at size().
     */
    private static void writeStringList(List<? extends String> value, ScanOutput output, Map<String, Integer> strings) {
        ValueWriter.writeVarIntPositive(value.size(), output);
        for (String element : value) {
            ValueWriter.writeString(element, output, strings);
        }
    }

    /**
     * Reads fields in exactly the writer's order. A set bit means nothing was stored, so a default
     * is used instead. For example, if only bits 0, 1 and 4 are clear, it reads one long and one
     * string. It then returns cacheable true, actionable false, outcome UP_TO_DATE, null for
     * skipMessage, the reason, the explanation and the origin id, and an empty message list.
     */
    public static TaskFinished_1_4 readTaskFinishedFields(ScanInput input, List<String> strings) {
        short coders = ValueReader.readShort(input);
        long id = HeaderBits.isBitClear(coders, 0) ? ValueReader.readLong(input) : 0;
        String path = HeaderBits.isBitClear(coders, 1) ? ValueReader.readString(input, strings) : "";
        // UP_TO_DATE is the fallback when no ordinal was stored, so the writer may omit outcome
        // only when it holds that same constant; otherwise decoding changes the value.
        TaskOutcome_1 outcome = HeaderBits.isBitClear(coders, 2) ? ValueReader.readEnum(TaskOutcome_1.values(), input) : TaskOutcome_1.UP_TO_DATE;
        String skipMessage = HeaderBits.isBitClear(coders, 3) ? ValueReader.readString(input, strings) : null;
        // No bytes are read for cacheable: a clear bit 4 means true and a set bit means false.
        boolean cacheable = HeaderBits.isBitClear(coders, 4);
        TaskOutputCachingDisabledReason_1 cachingDisabledReason = HeaderBits.isBitClear(coders, 5) ? ValueReader.readEnum(TaskOutputCachingDisabledReason_1.values(), input) : null;
        String cachingDisabledExplanation = HeaderBits.isBitClear(coders, 6) ? ValueReader.readString(input, strings) : null;
        String originBuildInvocationId = HeaderBits.isBitClear(coders, 7) ? ValueReader.readString(input, strings) : null;
        boolean actionable = HeaderBits.isBitClear(coders, 8);
        // Absent messages become Collections.emptyList(), which is immutable, so callers cannot
        // add to the decoded list in that case.
        List<String> upToDateMessages = HeaderBits.isBitClear(coders, 9) ? ValueReader.readList(() -> ValueReader.readString(input, strings), input) : Collections.emptyList();
        return new TaskFinished_1_4(id, path, outcome, skipMessage, cacheable, cachingDisabledReason, cachingDisabledExplanation, originBuildInvocationId, actionable, upToDateMessages);
    }

    @Override
    public void serialize(Object event, ScanOutput output) {
        // The cast throws ClassCastException if any other event type is handed to this serializer.
        writeTaskFinished((TaskFinished_1_4) event, output);
    }

    @Override
    public Object deserialize(ScanInput input) {
        return readTaskFinished(input);
    }
}
