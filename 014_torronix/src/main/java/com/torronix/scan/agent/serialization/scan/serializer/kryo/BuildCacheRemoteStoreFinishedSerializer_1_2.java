/*
 * Serializes a remote build cache store result as flags, then the id, stored flag, failure id and
 * rejected reason, each only when present. The rejected reason is written with writeString, so it
 * does not go through the string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_2;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedSerializer_1_2 extends EventSerializer<BuildCacheRemoteStoreFinished_1_2> {

    @Override
    public void write(BuildCacheRemoteStoreFinished_1_2 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteStoreFinished_1_2 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 3 follow the order of these checks. A rejected store with no failure sets bits
        // 0, 1 and 3, so the reason comes straight after the stored flag.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.stored),
                KryoWriter.hasValue(event.failureId),
                KryoWriter.hasValue(event.rejectedReason)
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
            // Uncached, unlike the strings other serializers write through visitedStrings.
            KryoWriter.writeString(event.rejectedReason, out);
        }
    }
}
