/*
 * Writes a 2_0 variant as presence bits for display name, attributes and capabilities, then the
 * present fields in that order. The display name goes through writeString with the caller's string
 * map. The attribute and capability lists hold Integer ids, and each is written as a size followed
 * by every element.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_2_0;

import java.util.List;
import java.util.Map;

public class Variant2Writer {

    static void writeVariant2(Variant_2_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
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
            writeAttributeIds(event.attributes, out);
        };
        if (BitFlags.isSet((short) flags, 2)) {
            // capabilities
            writeCapabilityIds(event.capabilities, out);
        };
    }

    /**
     * Example: [2, 5, 8] writes 3, then 2, 5 and 8. The loop unboxes each element, so a null entry
     * throws NullPointerException.
     */
    private static void writeAttributeIds(List<? extends Integer> values, ScanOutputStream out) {
        ValueWriter.write(values.size(), out);

        for (int theEntry : values) {
            ValueWriter.write(theEntry, out);
        };
    }
    private static void writeCapabilityIds(List<? extends Integer> values, ScanOutputStream out) {
        ValueWriter.write(values.size(), out);

        for (int theEntry : values) {
            ValueWriter.write(theEntry, out);
        };
    }
}
