/*
 * Writes version 1.3 of the started event: the version 1.2 layout plus a script application id at
 * bit 8 and a scriptlessProjectBuildScript flag at bit 9. Payloads follow in ascending bit order:
 * the id, four optional strings sharing visitedStrings, the repository id list, then the script
 * application id as a long. Bits 5, 6 and 9 write nothing beyond their flags.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionStartedV1_3Serializer extends EventSerializer<ConfigurationResolutionStarted_1_3> {
    @Override
    public void write(ConfigurationResolutionStarted_1_3 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(ConfigurationResolutionStarted_1_3 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Ten flags need bits 0 to 9, more than a byte's eight, so the flags are held in a short.
        short flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.id),
            Encoding.nullableFlag(event.buildPath),
            Encoding.nullableFlag(event.projectPath),
            Encoding.flag(event.configurationName),
            Encoding.nullableFlag(event.description),
            Encoding.flag(event.visible),
            Encoding.flag(event.transitive),
            Encoding.flag(event.repositoryIds),
            Encoding.nullableFlag(event.scriptApplicationId),
            Encoding.flag(event.scriptlessProjectBuildScript)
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

        if (BitFlags.isSet(flags, 7)) {
            writeRepositoryIds(event.repositoryIds, out);
        }

        // Bit 8 is the last payload written; bit 9 has none.
        if (BitFlags.isSet(flags, 8)) {
            Encoding.writeLong(event.scriptApplicationId, out);
        }

    }

    /**
     * Same layout as the repository list in the 1.2 writer: an int count, then each id as a long.
     */
    private static void writeRepositoryIds(List<? extends Long> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Long value : values) {
            Encoding.writeLong(value, out);
        }
    }

}
