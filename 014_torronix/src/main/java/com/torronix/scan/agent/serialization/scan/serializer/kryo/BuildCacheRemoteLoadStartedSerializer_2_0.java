/*
 * Serializes the start of a remote build cache load as flags, then the work id, id and cache key,
 * each only when present. The layout matches BuildCacheRemoteLoadStartedSerializer_1_0, with the
 * work id in place of the task.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadStarted_2_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteLoadStartedSerializer_2_0 extends EventSerializer<BuildCacheRemoteLoadStarted_2_0> {

    @Override
    public void write(BuildCacheRemoteLoadStarted_2_0 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteLoadStarted_2_0 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 2 follow the order of these checks. With every field present, all three bits
        // are set and the fields follow in this order.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.workId),
                KryoWriter.hasLong(event.id),
                KryoWriter.hasString(event.cacheKey)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.workId, out);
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
