/*
 * Serializes the start of a remote build cache load as flags, then the task, id and cache key,
 * each only when present. The cache key is written through the per-event string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteLoadStartedSerializer_1_0 extends EventSerializer<BuildCacheRemoteLoadStarted_1_0> {

    @Override
    public void write(BuildCacheRemoteLoadStarted_1_0 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteLoadStarted_1_0 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 2 follow the order of these checks. For example, with no cache key, bits 0 and
        // 1 are set and only the two longs follow.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.task),
                KryoWriter.hasLong(event.id),
                KryoWriter.hasString(event.cacheKey)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            // The string map starts empty for each event written by write.
            KryoWriter.writeCachedString(event.cacheKey, out, visitedStrings);
        }
    }
}
