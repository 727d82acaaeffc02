/*
 * Serializes a goal execution started event as a header byte with seven flags, then id, name,
 * execution id, project id, mojo class name, plugin id and build phase in that bit order. The ids
 * are fixed longs gated by isNonZero. name, executionId and mojoClassName are gated by isNonEmpty,
 * while buildPhase uses isPresent, so the build phase string is tested differently from the other
 * three.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnGoalExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class GoalExecutionStartedSerializer extends AbstractEventSerializer<MvnGoalExecutionStarted_1_0> {

    @Override
    public void write(MvnGoalExecutionStarted_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * All four strings go through the one lookup map created in write, so every string written for
     * this event sees the same map. Checks read the byte that writeByte returned, and the payload
     * order must match bits 0 to 6.
     */
    public static void writeFields(MvnGoalExecutionStarted_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.id),
                /* 1 */ isNonEmpty(event.name),
                /* 2 */ isNonEmpty(event.executionId),
                /* 3 */ isNonZero(event.projectId),
                /* 4 */ isNonEmpty(event.mojoClassName),
                /* 5 */ isNonZero(event.pluginId),
                /* 6 */ isPresent(event.buildPhase)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set
        if (HeaderBits.isBitClear(header, 0)) {
            writeLong(event.id, out);
        }

        if (HeaderBits.isBitClear(header, 1)) { // non-empty string
            writeString(event.name, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 2)) { // non-empty string
            writeString(event.executionId, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 3)) {
            writeLong(event.projectId, out);
        }

        if (HeaderBits.isBitClear(header, 4)) { // non-empty string
            writeString(event.mojoClassName, out, stringsLookup);
        }

        if (HeaderBits.isBitClear(header, 5)) {
            writeLong(event.pluginId, out);
        }

        // buildPhase is the last payload, at bit 6, which leaves one bit of the header byte
        // unused.
        if (HeaderBits.isBitClear(header, 6)) { // non-null string
            writeString(event.buildPhase, out, stringsLookup);
        }
    }
}
