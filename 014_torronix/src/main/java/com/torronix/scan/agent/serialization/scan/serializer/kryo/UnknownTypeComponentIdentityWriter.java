/*
 * Writes the 1_0 unknown-type component identity as two presence bits, for display name and class
 * name, followed by whichever of the two strings are present, using the string map the caller
 * passes in.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_0;

import java.util.Map;

public class UnknownTypeComponentIdentityWriter {

    /**
     * With neither field present, only the flag bits are written.
     */
    static void writeUnknownTypeComponentIdentity(UnknownTypeComponentIdentity_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // One presence bit per field; only the present fields follow.
        byte flags = ValueWriter.write(BitFlags.of(ValueWriter.hasValue(event.displayName),
            ValueWriter.hasValue(event.className)), out);

        if (BitFlags.isSet((short) flags, 0)) {
            // displayName
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        };
        if (BitFlags.isSet((short) flags, 1)) {
            // className
            ValueWriter.writeString(event.className, out, visitedStrings);
        };
    }
}
