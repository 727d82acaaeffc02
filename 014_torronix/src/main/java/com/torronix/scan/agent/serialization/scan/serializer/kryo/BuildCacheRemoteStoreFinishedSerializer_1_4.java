/*
 * Serializes a remote build cache store result as flags, then the id, stored flag, failure id,
 * rejected reason, maximum artifact size and remote cache location, each only when present. Only
 * the location goes through the per-event string cache; the rejected reason is written as a plain
 * string.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_4;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedSerializer_1_4 extends EventSerializer<BuildCacheRemoteStoreFinished_1_4> {

    @Override
    public void write(BuildCacheRemoteStoreFinished_1_4 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteStoreFinished_1_4 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Six checks fill bits 0 to 5, with the location in bit 5. When only the id, stored flag
        // and location are present, bits 0, 1 and 5 are set and three fields follow.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.stored),
                KryoWriter.hasValue(event.failureId),
                KryoWriter.hasValue(event.rejectedReason),
                KryoWriter.hasValue(event.maximumArtifactSize),
                KryoWriter.hasValue(event.remoteCacheLocation)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeBoolean(event.stored, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeLong(event.failureId, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            KryoWriter.writeString(event.rejectedReason, out);
        }
        if (BitFlags.isSet(flags, 4)) {
            KryoWriter.writePositiveLong(event.maximumArtifactSize, out);
        }
        if (BitFlags.isSet(flags, 5)) {
            // visitedStrings starts empty for each event written by write, so caching spans this
            // event only.
            KryoWriter.writeCachedString(event.remoteCacheLocation, out, visitedStrings);
        }
    }
}
