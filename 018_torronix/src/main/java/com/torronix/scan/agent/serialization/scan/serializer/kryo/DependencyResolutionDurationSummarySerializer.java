package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionDurationSummary_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes the three duration fields of a dependency resolution summary, each behind a one-byte bit
 * flags header. A field equal to zero is left out, so a reader must take an absent field as zero.
 */
public class DependencyResolutionDurationSummarySerializer extends AbstractEventSerializer<MvnDependencyResolutionDurationSummary_1_0> {
    @Override
    public void write(MvnDependencyResolutionDurationSummary_1_0 value, ValueWriter out) {
        // A fresh string lookup per event, so no string table is shared between events written
        // through this method.
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    public static void writeFields(MvnDependencyResolutionDurationSummary_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonZeroLong(event.projectMillis),
                /* 1 */ isNonZeroLong(event.pluginMillis),
                /* 2 */ isNonZeroLong(event.unknownMillis)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (BitFlags.isSet(header, 0)) {
            // Durations use the variable-length long encoding, unlike ids elsewhere, which use
            // writeLongValue.
            writeLongVarValue(event.projectMillis,  out);
        }

        if (BitFlags.isSet(header, 1)) {
            writeLongVarValue(event.pluginMillis,  out);
        }

        if (BitFlags.isSet(header, 2)) {
            writeLongVarValue(event.unknownMillis,  out);
        }
    }
}
