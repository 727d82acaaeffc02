/*
 * Writes version 1.1 of the started event, which adds a build path at bit 1 and so moves project
 * path, configuration name and description to bits 2 to 4. Each payload is written only if its bit
 * is set, and strings go through Encoding.writeString with one shared visitedStrings map. Bits 5
 * and 6 (visible, transitive) write no payload.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationResolutionStartedV1_1Serializer extends EventSerializer<ConfigurationResolutionStarted_1_1> {
    @Override
    public void write(ConfigurationResolutionStarted_1_1 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(ConfigurationResolutionStarted_1_1 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Placing buildPath second shifts every later index by one; for example, description is
        // bit 4 here but bit 3 in the version 1 writer.
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.id),
            Encoding.nullableFlag(event.buildPath),
            Encoding.nullableFlag(event.projectPath),
            Encoding.flag(event.configurationName),
            Encoding.nullableFlag(event.description),
            Encoding.flag(event.visible),
            Encoding.flag(event.transitive)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            Encoding.writeLong(event.id, out);
        }

        if (BitFlags.isSet(flags, 1)) {
            Encoding.writeString(event.buildPath, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 2)) {
            Encoding.writeString(event.projectPath, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 3)) {
            Encoding.writeString(event.configurationName, out, visitedStrings);
        }

        if (BitFlags.isSet(flags, 4)) {
            Encoding.writeString(event.description, out, visitedStrings);
        }

    }
}
