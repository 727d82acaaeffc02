/*
 * Writes a 1_0 variant with the same field order as the 2_0 writer (display name, attributes,
 * capabilities), but its attribute and capability lists hold Long values. Each list is written as
 * its size and then each value in list order. A list is written only when its presence bit is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;

import java.util.List;
import java.util.Map;

public class VariantWriter {

    static void writeVariant(Variant_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.displayName),
            ValueWriter.hasValue(event.attributes),
            ValueWriter.hasValue(event.capabilities)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // displayName
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // attributes
            writeAttributes(event.attributes, out);
        };
        if (BitFlags.isSet((short) flags, 2)) {
            // capabilities
            writeCapabilities(event.capabilities, out);
        };
    }

    /**
     * The size comes from values.size(), an int, while entries are unboxed to long. An empty list
     * writes only the size 0.
     */
    private static void writeAttributes(List<? extends Long> values, ScanOutputStream out) {
        ValueWriter.write(values.size(), out);

        for (long theEntry : values) {
            ValueWriter.write(theEntry, out);
        };
    }
    private static void writeCapabilities(List<? extends Long> values, ScanOutputStream out) {
        ValueWriter.write(values.size(), out);

        for (long theEntry : values) {
            ValueWriter.write(theEntry, out);
        };
    }
}
