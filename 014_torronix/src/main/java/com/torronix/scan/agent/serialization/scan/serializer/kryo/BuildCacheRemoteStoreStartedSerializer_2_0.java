/*
 * Serializes the start of a remote build cache store as flags, then the work id, id, cache key and
 * archive size, each only when present. The layout matches
 * BuildCacheRemoteStoreStartedSerializer_1_0, with the work id in place of the task.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreStarted_2_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteStoreStartedSerializer_2_0 extends EventSerializer<BuildCacheRemoteStoreStarted_2_0> {

    @Override
    public void write(BuildCacheRemoteStoreStarted_2_0 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteStoreStarted_2_0 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 3 follow the order of these checks. For example, with no archive size, bit 3
        // is clear and the cache key is the last field written.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.workId),
                KryoWriter.hasLong(event.id),
                KryoWriter.hasString(event.cacheKey),
                KryoWriter.hasLong(event.archiveSize)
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
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.writePositiveLong(event.archiveSize, out);
        }
    }
}
