/*
 * Serializes a deprecated-usage event as a flags byte followed by only the fields whose bits are
 * set, in bit order. write starts each event with an empty string map. writeFields takes the
 * caller's map and passes it on for the contextual advice and to DeprecatedUsageOwnerRefSerializer
 * for the owner.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_1;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeprecatedUsageSerializer2 extends EventSerializer<DeprecatedUsage_1_1> {
    @Override
    public void write(DeprecatedUsage_1_1 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(DeprecatedUsage_1_1 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.notice),
            KryoWriter.hasValue(toSerialize.stackTraceFragments),
            KryoWriter.isNonNull(toSerialize.contextualAdvice),
            KryoWriter.isNonNull(toSerialize.owner)
        ), output);
        // With only notice and owner present, bits 0 and 3 are set, so notice is followed directly
        // by owner and nothing else is written.
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(toSerialize.notice, output);
        }
        if (BitFlags.isSet(flags, 1)) {
            writeLongs(toSerialize.stackTraceFragments, output);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.write(toSerialize.contextualAdvice, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            DeprecatedUsageOwnerRefSerializer.writeEvent(toSerialize.owner, output, sharedStrings);
        }
    }

    /**
     * Writes the count first, then each fragment as a primitive long; fragments [5, 9] write 2, 5,
     * 9.
     */
    private static void writeLongs(List<? extends Long> written, ScanOutputStream output) {
        KryoWriter.write(written.size(), output);
        for (Long value : written) {
            KryoWriter.write(value.longValue(), output);
        }
    }
}
