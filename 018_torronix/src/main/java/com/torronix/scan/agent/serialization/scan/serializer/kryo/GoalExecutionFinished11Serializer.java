package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionFinished_1_1;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Version 1.1 inserts originExecutionTime as bit 2, which moves every later bit up by one compared
 * with version 1.0.
 */
public class GoalExecutionFinished11Serializer extends AbstractEventSerializer<MvnGoalExecutionFinished_1_1> {

    @Override
    public void write(MvnGoalExecutionFinished_1_1 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnGoalExecutionFinished_1_1 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonZeroLong(event.id),
                /* 1 */ isNotNull(event.originBuildInvocationId),
                /* 2 */ isNotNull(event.originExecutionTime),
                /* 3 */ isPresent(event.outcome),
                /* 4 */ isNotNull(event.cachingDisabledReasonCategory),
                /* 5 */ isNotNull(event.nonCacheableReason),
                /* 6 */ isNotNull(event.failureId)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (BitFlags.isSet(header, 0)) {
            writeLongValue(event.id, out);
        }

        if (BitFlags.isSet(header, 1)) { // non-null string
            writeString(event.originBuildInvocationId, out, stringsLookup);
        }

        if (BitFlags.isSet(header, 2)) {
            // The execution time uses the variable-length long encoding, while ids use the fixed
            // form.
            writeLongVarValue(event.originExecutionTime, out);
        }

        if (BitFlags.isSet(header, 3)) {
            writeEnum(event.outcome, out);
        }

        if (BitFlags.isSet(header, 4)) { // non-null enum
            writeEnum(event.cachingDisabledReasonCategory, out);
        }

        if (BitFlags.isSet(header, 5)) { // non-null string
            writeString(event.nonCacheableReason, out, stringsLookup);
        }

        // This is bit 6, not bit 5 as in version 1.0. The two serializers cannot share bit
        // numbers.
        if (BitFlags.isSet(header, 6)) {
            writeLongValue(event.failureId, out);
        }
    }
}
