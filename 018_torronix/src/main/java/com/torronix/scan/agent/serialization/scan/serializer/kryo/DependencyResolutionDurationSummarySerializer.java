/*
 * Serializes a dependency resolution duration summary as a one-byte header followed by up to three
 * variable-length longs, for project, plugin and unknown milliseconds. write creates a fresh
 * string lookup map and passes it to writeFields, which is public and static so a caller can
 * supply its own map instead.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDurationSummary_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class DependencyResolutionDurationSummarySerializer extends AbstractEventSerializer<MvnDependencyResolutionDurationSummary_1_0> {
    @Override
    public void write(MvnDependencyResolutionDurationSummary_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * The header bits come from isNonZero on each duration. Each duration is then guarded by
     * HeaderBits.isBitClear on the byte that writeByte returned, in bit order 0, 1, 2, so a reader
     * must take them in that same order. stringsLookup is not used because no strings are written.
     */
    public static void writeFields(MvnDependencyResolutionDurationSummary_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.projectMillis),
                /* 1 */ isNonZero(event.pluginMillis),
                /* 2 */ isNonZero(event.unknownMillis)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (HeaderBits.isBitClear(header, 0)) {
            writeVarLongPositive(event.projectMillis,  out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            writeVarLongPositive(event.pluginMillis,  out);
        }

        if (HeaderBits.isBitClear(header, 2)) {
            writeVarLongPositive(event.unknownMillis,  out);
        }
    }
}
