/*
 * Serializes version 1.1 of the goal execution finished event as a header byte over seven fields,
 * followed by each guarded field in bit order. Compared with GoalExecutionFinishedSerializer, it
 * adds originExecutionTime as bit 2. That moves outcome, caching reason category, non-cacheable
 * reason and failureId one bit higher.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_1;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class GoalExecutionFinished11Serializer extends AbstractEventSerializer<MvnGoalExecutionFinished_1_1> {

    @Override
    public void write(MvnGoalExecutionFinished_1_1 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * outcome uses isNotNullChecked, whereas the other optional fields use isPresent.
     * originExecutionTime is written as a positive varint, while id and failureId are written as
     * fixed longs. The two strings share the lookup map passed in, and enums and longs use no
     * lookup.
     */
    public static void writeFields(MvnGoalExecutionFinished_1_1 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.id),
                /* 1 */ isPresent(event.originBuildInvocationId),
                /* 2 */ isPresent(event.originExecutionTime),
                /* 3 */ isNotNullChecked(event.outcome),
                /* 4 */ isPresent(event.cachingDisabledReasonCategory),
                /* 5 */ isPresent(event.nonCacheableReason),
                /* 6 */ isPresent(event.failureId)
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
            // Written between the origin build invocation id and the outcome. A reader of 1.0 data
            // would not expect it here.
            writeVarLongPositive(event.originExecutionTime, out);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            writeEnum(event.outcome, out);
        }

        if (HeaderBits.isBitClear(header, 4)) { // non-null enum
            writeEnum(event.cachingDisabledReasonCategory, out);
        }

        if (HeaderBits.isBitClear(header, 5)) { // non-null string
            writeString(event.nonCacheableReason, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 6)) {
            writeLong(event.failureId, out);
        }
    }
}
