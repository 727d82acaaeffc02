/*
 * Serializes a remote build cache load result as flags, then the id, hit flag, archive size,
 * failure id and remote cache location, each only when present. The location is the one field that
 * goes through the per-event string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_2;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteLoadFinishedSerializer_1_2 extends EventSerializer<BuildCacheRemoteLoadFinished_1_2> {

    @Override
    public void write(BuildCacheRemoteLoadFinished_1_2 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteLoadFinished_1_2 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Five presence checks fill bits 0 to 4. The location is last, so with only the location
        // missing, bits 0 to 3 are set and four fields follow.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.hit),
                KryoWriter.hasValue(event.archiveSize),
                KryoWriter.hasValue(event.failureId),
                KryoWriter.hasValue(event.remoteCacheLocation)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeBoolean(event.hit, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writePositiveLong(event.archiveSize, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.writeLong(event.failureId, out);
        }
        if (BitFlags.isSet(flags, 4)) {
            // Cached through visitedStrings, which starts empty for each event written by write.
            KryoWriter.writeCachedString(event.remoteCacheLocation, out, visitedStrings);
        }
    }
}
