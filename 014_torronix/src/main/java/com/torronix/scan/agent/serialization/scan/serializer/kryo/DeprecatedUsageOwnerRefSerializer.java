/*
 * Writes a deprecated usage owner reference as a flags value, then the type as an int and the id
 * as a string, each only if its bit is set. The id uses the string map handed down by the
 * enclosing writer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.deprecation.DeprecatedUsageOwnerRef_1_0;

import java.util.Map;

public class DeprecatedUsageOwnerRefSerializer {
    static void writeEvent(DeprecatedUsageOwnerRef_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.type),
            Encoding.flag(event.id)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            Encoding.writeInt(event.type, out);
        }

        if (BitFlags.isSet(flags, 1)) {
            Encoding.writeString(event.id, out, visitedStrings);
        }

    }

}
