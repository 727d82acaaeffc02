package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes the start of a goal execution with seven optional fields.
 */
public class GoalExecutionStartedSerializer extends AbstractEventSerializer<MvnGoalExecutionStarted_1_0> {

    @Override
    public void write(MvnGoalExecutionStarted_1_0 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnGoalExecutionStarted_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonZeroLong(event.id),
                /* 1 */ isNonEmptyText(event.name),
                /* 2 */ isNonEmptyText(event.executionId),
                /* 3 */ isNonZeroLong(event.projectId),
                /* 4 */ isNonEmptyText(event.mojoClassName),
                /* 5 */ isNonZeroLong(event.pluginId),
                /* 6 */ isNotNull(event.buildPhase)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (BitFlags.isSet(header, 0)) {
            writeLongValue(event.id, out);
        }

        if (BitFlags.isSet(header, 1)) { // non-empty string
            writeString(event.name, out, stringsLookup);
        }

        if (BitFlags.isSet(header, 2)) { // non-empty string
            writeString(event.executionId, out, stringsLookup);
        }

        if (BitFlags.isSet(header, 3)) {
            writeLongValue(event.projectId, out);
        }

        if (BitFlags.isSet(header, 4)) { // non-empty string
            writeString(event.mojoClassName, out, stringsLookup);
        }

        if (BitFlags.isSet(header, 5)) {
            writeLongValue(event.pluginId, out);
        }

        if (BitFlags.isSet(header, 6)) { // non-null string
            writeString(event.buildPhase, out, stringsLookup);
        }
    }
}
