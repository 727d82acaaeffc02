/*
 * Writes a configuration-resolution-started event: flags for six fields, then the id as a long and
 * up to three strings. The strings go through Encoding.writeString with one shared visitedStrings
 * map. The visible and transitive fields (bits 5 and 6) have no payload and reach the stream only
 * through the flags.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationResolutionStartedV1Serializer extends EventSerializer<ConfigurationResolutionStarted_1_0> {
    @Override
    public void write(ConfigurationResolutionStarted_1_0 value, ScanOutputStream out) {
        // A new map for each top-level call limits string state to this event.
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(ConfigurationResolutionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.id),
            Encoding.nullableFlag(event.projectPath),
            Encoding.flag(event.configurationName),
            Encoding.nullableFlag(event.description),
            Encoding.flag(event.visible),
            Encoding.flag(event.transitive)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            Encoding.writeLong(event.id, out);
        }

        // Payloads are written in ascending bit order, so reordering these blocks changes the byte
        // layout.
        if (BitFlags.isSet(flags, 1)) {
            Encoding.writeString(event.projectPath, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 2)) {
            Encoding.writeString(event.configurationName, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 3)) {
            Encoding.writeString(event.description, out, visitedStrings);
        }

    }
}
