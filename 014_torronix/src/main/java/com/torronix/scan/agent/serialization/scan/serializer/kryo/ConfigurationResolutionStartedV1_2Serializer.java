/*
 * Writes version 1.2 of the started event: the version 1.1 layout plus a list of repository ids at
 * bit 7. Flags for eight fields are packed into a byte. They are followed by the id, up to four
 * strings sharing visitedStrings, and finally the repository ids as a count followed by longs.
 * Bits 5 and 6 carry visible and transitive with no payload, which is why the checks jump from 4
 * to 7.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationResolutionStarted_1_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationResolutionStartedV1_2Serializer extends EventSerializer<ConfigurationResolutionStarted_1_2> {
    @Override
    public void write(ConfigurationResolutionStarted_1_2 value, ScanOutputStream out) {
        writeEvent(value, out, new HashMap<String, Integer>());
    }

    public static void writeEvent(ConfigurationResolutionStarted_1_2 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Eight flags, bits 0 to 7, exactly fill the byte they are stored in.
        byte flags = Encoding.writeFlags(BitFlags.pack(
            Encoding.flag(event.id),
            Encoding.nullableFlag(event.buildPath),
            Encoding.nullableFlag(event.projectPath),
            Encoding.flag(event.configurationName),
            Encoding.nullableFlag(event.description),
            Encoding.flag(event.visible),
            Encoding.flag(event.transitive),
            Encoding.flag(event.repositoryIds)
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

        // Repository ids come after all strings because payloads go in ascending bit order.
        if (BitFlags.isSet(flags, 7)) {
            writeRepositoryIds(event.repositoryIds, out);
        }

    }

    /**
     * Writes the count as an int, then each id as a long; [10, 20] gives 2, 10, 20, and an empty
     * list writes only 0.
     */
    private static void writeRepositoryIds(List<? extends Long> values, ScanOutputStream out) {
        Encoding.writeInt(values.size(), out);
        for (Long value : values) {
            Encoding.writeLong(value, out);
        }
    }

}
