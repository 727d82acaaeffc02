package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes the end of a goal execution, version 1.0. The bit order is fixed by the wire format.
 */
public class GoalExecutionFinishedSerializer extends AbstractEventSerializer<MvnGoalExecutionFinished_1_0> {

    @Override
    public void write(MvnGoalExecutionFinished_1_0 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnGoalExecutionFinished_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonZeroLong(event.id),
                /* 1 */ isNotNull(event.originBuildInvocationId),
                /* 2 */ isPresent(event.outcome),
                /* 3 */ isNotNull(event.cachingDisabledReasonCategory),
                /* 4 */ isNotNull(event.nonCacheableReason),
                /* 5 */ isNotNull(event.failureId)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (BitFlags.isSet(header, 0)) {
            writeLongValue(event.id, out);
        }

        // An empty originBuildInvocationId is written, because only null is tested.
        if (BitFlags.isSet(header, 1)) { // non-null string
            writeString(event.originBuildInvocationId, out, stringsLookup);
        }

        if (BitFlags.isSet(header, 2)) {
            writeEnum(event.outcome, out);
        }

        if (BitFlags.isSet(header, 3)) { // non-null enum
            writeEnum(event.cachingDisabledReasonCategory, out);
        }

        if (BitFlags.isSet(header, 4)) { // non-null string
            writeString(event.nonCacheableReason, out, stringsLookup);
        }

        // failureId is a nullable reference tested only for null. A zero id is still written.
        if (BitFlags.isSet(header, 5)) {
            writeLongValue(event.failureId, out);
        }
    }
}
