/*
 * Writes a configuration-resolution-finished event to a ScanOutputStream as a flags value followed
 * by the fields whose bit is set, in bit order. Bit 0 carries the id as a long, bit 1 the result
 * through ConfigurationResolutionResultV3Serializer, and bit 2 the failure id as a long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionFinished_4_0;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationResolutionFinishedSerializer extends EventSerializer<ConfigurationResolutionFinished_4_0> {
    @Override
    public void write(ConfigurationResolutionFinished_4_0 value, ScanOutputStream out) {
        // A new string map for each top-level call keeps string state limited to this one event.
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(ConfigurationResolutionFinished_4_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Bit positions follow the argument order of BitFlags.pack, and each isSet check below
        // must use the same index to pair a flag with its payload.
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.id),
            Encoding.nullableFlag(event.result),
            Encoding.nullableFlag(event.failureId)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            Encoding.writeLong(event.id, out);
        }

        // The result writer takes no string map, so visitedStrings plays no part in this event.
        if (BitFlags.isSet(flags, 1)) {
            ConfigurationResolutionResultV3Serializer.writeEvent(event.result, out);
        }

        if (BitFlags.isSet(flags, 2)) {
            Encoding.writeLong(event.failureId, out);
        }

    }
}
