/*
 * Serializes a remote build cache load result as flags, then the id, hit flag, archive size and
 * failure, each only when present. The failure is written inline by FailureSerializer.
 * FailureSerializer receives this event's string map, so strings it caches share one table with
 * this event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteLoadFinishedSerializer_1_0 extends EventSerializer<BuildCacheRemoteLoadFinished_1_0> {

    @Override
    public void write(BuildCacheRemoteLoadFinished_1_0 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteLoadFinished_1_0 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 3 follow the order of these presence checks, and the writes below test them in
        // that same order. For example, with bits 0 and 1 set, only the id and hit flag follow.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.hit),
                KryoWriter.hasValue(event.archiveSize),
                KryoWriter.hasValue(event.failure)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.id, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeBoolean(event.hit, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            // The archive size uses writePositiveLong, while the id uses writeLong.
            KryoWriter.writePositiveLong(event.archiveSize, out);
        }
        if (BitFlags.isSet(flags, 3)) {
            FailureSerializer.writeFields(event.failure, out, visitedStrings);
        }
    }
}
