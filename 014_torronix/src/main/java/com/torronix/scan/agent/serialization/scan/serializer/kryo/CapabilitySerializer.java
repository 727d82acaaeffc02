/*
 * Encodes one capability as a three-bit presence mask, then its group, name and version strings in
 * that order. All three strings go through the caller's string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.Capability_1_0;

import java.util.Map;

public class CapabilitySerializer {

    /**
     * This class has no serialize method. It exposes only this package-private write, which uses
     * the caller's stream and cache.
     */
    static void write(Capability_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.group),
            KryoWriter.isPresent(event.name),
            KryoWriter.isNotNull(event.version)
        ), output);

        if (BitFlags.isSet(present, 0)) KryoWriter.writeString(event.group, output, stringCache);
        if (BitFlags.isSet(present, 1)) KryoWriter.writeString(event.name, output, stringCache);
        // version is gated by a null check. When it is null, a reader finds no third string after
        // name.
        if (BitFlags.isSet(present, 2)) KryoWriter.writeString(event.version, output, stringCache);
    }

}
