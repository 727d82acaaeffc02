/*
 * Encodes a buildSrc-started event as a two-bit mask, then the id and the buildPath for whichever
 * bits are set. buildPath goes through the string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildSrcBuildStarted10Serializer extends EventSerializer<BuildSrcBuildStarted_1_0> {

    @Override
    public void serialize(BuildSrcBuildStarted_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildSrcBuildStarted_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.id),
            KryoWriter.isNotNull(event.buildPath)
        ), output);

        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.id, output);
        // Bit 1 comes from a null check, so a null buildPath is skipped entirely rather than
        // passed to writeString.
        if (BitFlags.isSet(present, 1)) KryoWriter.writeString(event.buildPath, output, stringCache);
    }

}
