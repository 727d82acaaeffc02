/*
 * Serializes a remote build cache store result as flags, then the id, stored flag and failure id,
 * each only when present. Unlike BuildCacheRemoteStoreFinishedSerializer_1_0, the failure is
 * referenced by a long id instead of being written inline.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteStoreFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteStoreFinishedSerializer_1_1 extends EventSerializer<BuildCacheRemoteStoreFinished_1_1> {

    @Override
    public void write(BuildCacheRemoteStoreFinished_1_1 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteStoreFinished_1_1 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 2 follow the order of these checks. For example, with no failure id, bit 2 is
        // clear and only two fields follow.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.stored),
                KryoWriter.hasValue(event.failureId)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeBoolean(event.stored, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            // The failure id is written as a plain long.
            KryoWriter.writeLong(event.failureId, out);
        }
    }
}
