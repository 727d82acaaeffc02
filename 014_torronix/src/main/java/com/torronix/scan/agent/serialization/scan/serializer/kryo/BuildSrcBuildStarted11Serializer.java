/*
 * Encodes the later buildSrc-started format, which adds a parent reference at bit 2. The id and
 * buildPath keep their earlier positions, and buildPath still goes through the string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildStarted_1_1;

import java.util.HashMap;
import java.util.Map;

public class BuildSrcBuildStarted11Serializer extends EventSerializer<BuildSrcBuildStarted_1_1> {

    @Override
    public void serialize(BuildSrcBuildStarted_1_1 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildSrcBuildStarted_1_1 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.id),
            KryoWriter.isNotNull(event.buildPath),
            KryoWriter.isNotNull(event.parent)
        ), output);

        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.id, output);
        if (BitFlags.isSet(present, 1)) KryoWriter.writeString(event.buildPath, output, stringCache);
        // The parent goes through IdentityWriter, which takes only the stream, so it does not
        // touch the string cache. It appears only when parent is non-null.
        if (BitFlags.isSet(present, 2)) IdentityWriter.write(event.parent, output);
    }

}
