/*
 * Writes a deprecated usage event: flags for four fields, then the notice as an int, the stack
 * trace as a long, the contextual advice as a string and the owner reference, each only if its bit
 * is set. The owner is written by DeprecatedUsageOwnerRefSerializer with the same visitedStrings
 * map, so string state covers the advice and the owner's id together.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.DeprecatedUsage_1_0;

import java.util.HashMap;
import java.util.Map;

public class DeprecatedUsageSerializer extends EventSerializer<DeprecatedUsage_1_0> {
    @Override
    public void write(DeprecatedUsage_1_0 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(DeprecatedUsage_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.notice),
            Encoding.nullableFlag(event.stackTrace),
            Encoding.nullableFlag(event.contextualAdvice),
            Encoding.nullableFlag(event.owner)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            Encoding.writeInt(event.notice, out);
        }

        if (BitFlags.isSet(flags, 1)) {
            Encoding.writeLong(event.stackTrace, out);
        }

        if (BitFlags.isSet(flags, 2)) {
            Encoding.writeString(event.contextualAdvice, out, visitedStrings);
        }

        // The owner is the last payload, matching bit 3.
        if (BitFlags.isSet(flags, 3)) {
            DeprecatedUsageOwnerRefSerializer.writeEvent(event.owner, out, visitedStrings);
        }

    }
}
