package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.MvnDependencyResolutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializationHelper.*;

/**
 * Writes the id of a dependency resolution and its project id. A zero value is left out by its
 * flag.
 */
public class DependencyResolutionStartedSerializer extends AbstractEventSerializer<MvnDependencyResolutionStarted_1_0> {
    @Override
    public void write(MvnDependencyResolutionStarted_1_0 value, ValueWriter out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * Bit 0 guards id and bit 1 guards projectId. Reordering them changes the wire format.
     */
    public static void writeFields(MvnDependencyResolutionStarted_1_0 event, ValueWriter out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final short fieldsBitFlags = BitFlags.pack(
                /* 0 */ isNonZeroLong(event.id),
                /* 1 */ isNonZeroLong(event.projectId)
        );

        // Write the bit flags header
        final byte header = writeByteHeader(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (BitFlags.isSet(header, 0)) {
            writeLongValue(event.id,  out);
        }

        if (BitFlags.isSet(header, 1)) {
            writeLongValue(event.projectId,  out);
        }
    }
}
