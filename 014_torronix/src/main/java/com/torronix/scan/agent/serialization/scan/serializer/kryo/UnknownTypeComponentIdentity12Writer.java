/*
 * Writes the 1_2 unknown-type component identity, which carries a variant index in place of the
 * 1_1 variant: presence bits for display name, class name and variantIdx, then the present fields
 * in that order.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_2;

import java.util.Map;

public class UnknownTypeComponentIdentity12Writer {

    static void writeUnknownTypeComponentIdentityWithVariantIdx(UnknownTypeComponentIdentity_1_2 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.displayName),
            ValueWriter.hasValue(event.className),
            ValueWriter.isNotNull(event.variantIdx)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // displayName
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // className
            ValueWriter.writeString(event.className, out, visitedStrings);
        };
        // Runs only when variantIdx was non-null. It is written as an int, where the 1_1 writer
        // writes its variant as a long.
        if (BitFlags.isSet((short) flags, 2)) {
            // variantIdx
            ValueWriter.write(event.variantIdx.intValue(), out);
        };
    }
}
