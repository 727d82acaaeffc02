/*
 * Writes the 1_1 unknown-type component identity as presence bits for display name, class name and
 * variant, then the present fields. The two names go through writeString with the caller's string
 * map, and the variant is written as a long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_1;

import java.util.Map;

public class UnknownTypeComponentIdentity11Writer {

    /**
     * Package-private and creating no map of its own, so callers in this package supply the string
     * map. variant is unboxed only when its bit shows it non-null.
     */
    static void writeUnknownTypeComponentIdentityWithVariant(UnknownTypeComponentIdentity_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.displayName),
            ValueWriter.hasValue(event.className),
            ValueWriter.isNotNull(event.variant)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // displayName
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // className
            ValueWriter.writeString(event.className, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 2)) {
            // variant
            ValueWriter.write(event.variant.longValue(), out);
        };
    }
}
