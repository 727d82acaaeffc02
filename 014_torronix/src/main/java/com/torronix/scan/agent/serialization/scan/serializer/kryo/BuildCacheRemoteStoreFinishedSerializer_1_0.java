/*
 * Serializes a remote build cache store result as flags, then the id, stored flag and failure,
 * each only when present. The failure is written inline by FailureSerializer, which is handed this
 * event's string map, so both share one string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedSerializer_1_0 extends EventSerializer<BuildCacheRemoteStoreFinished_1_0> {

    @Override
    public void write(BuildCacheRemoteStoreFinished_1_0 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteStoreFinished_1_0 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 2 follow the order of these checks. For example, a successful store with no
        // failure sets bits 0 and 1 only.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.stored),
                KryoWriter.hasValue(event.failure)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeBoolean(event.stored, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            // The nested failure fields are written after the three flags.
            FailureSerializer.writeFields(event.failure, out, visitedStrings);
        }
    }
}
