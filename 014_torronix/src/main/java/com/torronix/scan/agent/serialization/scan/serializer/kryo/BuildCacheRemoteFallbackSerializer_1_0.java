/*
 * Serializes a remote build cache fallback event as flags followed by the new remote cache
 * location name and id, each written only when it is present.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteFallback_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteFallbackSerializer_1_0 extends EventSerializer<BuildCacheRemoteFallback_1_0> {

    @Override
    public void write(BuildCacheRemoteFallback_1_0 value, ScanOutputStream out) {
        // The string map is new for each event, so cached strings are tracked within this one
        // event only.
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteFallback_1_0 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bit 0 is tested for the name and bit 1 for the id, in the same order as the encode
        // arguments. With only bit 1 set, just the id follows the flags.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasString(event.newRemoteCacheLocationName),
                KryoWriter.hasString(event.newRemoteCacheLocationId)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeCachedString(event.newRemoteCacheLocationName, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeCachedString(event.newRemoteCacheLocationId, out, visitedStrings);
        }
    }
}
