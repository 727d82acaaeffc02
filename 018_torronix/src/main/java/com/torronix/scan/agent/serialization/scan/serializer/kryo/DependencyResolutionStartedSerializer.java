/*
 * Serializes a dependency resolution started event as a header byte built from whether id and
 * projectId are non-zero, then writes each id as a long when its bit test passes.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.MvnDependencyResolutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.ValueWriter.*;

public class DependencyResolutionStartedSerializer extends AbstractEventSerializer<MvnDependencyResolutionStarted_1_0> {
    @Override
    public void write(MvnDependencyResolutionStarted_1_0 value, ScanOutput out) {
        Map<String, Integer> stringsLookup = new HashMap<String, Integer>();
        writeFields(value, out, stringsLookup);
    }

    /**
     * Bit 0 guards id and bit 1 guards projectId. The checks read the byte returned by writeByte
     * rather than fieldsBitFlags, and the two fields must stay in this order for a reader.
     * stringsLookup goes unused.
     */
    public static void writeFields(MvnDependencyResolutionStarted_1_0 event, ScanOutput out, Map<String, Integer> stringsLookup) {
        // Collect bit flags defining whether or not a value should be serialised
        final byte fieldsBitFlags = HeaderBits.packFlags(
                /* 0 */ isNonZero(event.id),
                /* 1 */ isNonZero(event.projectId)
        );

        // Write the bit flags header
        final byte header = writeByte(fieldsBitFlags, out);

        // Write value if the corresponding bit flag is set

        if (HeaderBits.isBitClear(header, 0)) {
            writeLong(event.id,  out);
        }

        if (HeaderBits.isBitClear(header, 1)) {
            writeLong(event.projectId,  out);
        }
    }
}
