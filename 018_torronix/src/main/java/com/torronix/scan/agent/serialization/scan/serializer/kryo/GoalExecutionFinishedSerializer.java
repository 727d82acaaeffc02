/*
 * Serializes version 1.0 of the goal execution finished event as a header byte over six fields,
 * followed by each guarded field in bit order: id, origin build invocation id, outcome, caching
 * reason category, non-cacheable reason and failure id.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class GoalExecutionFinishedSerializer extends AbstractEventSerializer<MvnGoalExecutionFinished_1_0> {

    @Override
    public void write(MvnGoalExecutionFinished_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * From outcome onward, the bit numbers differ from the 1.1 writer, so a reader must choose the
     * layout by event version. Strings share the per-event lookup map passed in, while enums and
     * longs use no lookup.
     */
    public static void writeFields(MvnGoalExecutionFinished_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.id),
                /* 1 */ isPresent(event.originBuildInvocationId),
                /* 2 */ isNotNullChecked(event.outcome),
                /* 3 */ isPresent(event.cachingDisabledReasonCategory),
                /* 4 */ isPresent(event.nonCacheableReason),
                /* 5 */ isPresent(event.failureId)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (HeaderBits.isBitClear(header, 0)) {
            writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) { // non-null string
            writeString(event.originBuildInvocationId, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            // outcome is flagged by isNotNullChecked rather than by isPresent like the other
            // optional fields.
            writeEnum(event.outcome, out);
        }

        if (HeaderBits.isBitClear(header, 3)) { // non-null enum
            writeEnum(event.cachingDisabledReasonCategory, out);
        }

        if (HeaderBits.isBitClear(header, 4)) { // non-null string
            writeString(event.nonCacheableReason, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 5)) {
            writeLong(event.failureId, out);
        }
    }
}
