/*
 * Serializes a remote build cache store result as flags, then the id, stored flag, failure id,
 * rejected reason and maximum artifact size, each only when present. The rejected reason is
 * written without the string cache, and the size is written with writePositiveLong.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_3;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedSerializer_1_3 extends EventSerializer<BuildCacheRemoteStoreFinished_1_3> {

    @Override
    public void write(BuildCacheRemoteStoreFinished_1_3 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteStoreFinished_1_3 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 4 follow the order of these checks. For example, a store rejected for size
        // with no failure sets bits 0, 1, 3 and 4, so four fields follow.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.stored),
                KryoWriter.hasValue(event.failureId),
                KryoWriter.hasValue(event.rejectedReason),
                KryoWriter.hasValue(event.maximumArtifactSize)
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
            // Written with writePositiveLong, the same way as the archive sizes in the other
            // serializers.
            KryoWriter.writePositiveLong(event.maximumArtifactSize, out);
        }
    }
}
