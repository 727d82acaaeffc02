/*
 * Serializes a remote build cache load result as flags, then the id, hit flag, archive size and
 * failure id, each only when present. Unlike BuildCacheRemoteLoadFinishedSerializer_1_0, the
 * failure is referenced by a long id rather than written inline.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheRemoteLoadFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheRemoteLoadFinishedSerializer_1_1 extends EventSerializer<BuildCacheRemoteLoadFinished_1_1> {

    @Override
    public void write(BuildCacheRemoteLoadFinished_1_1 value, ScanOutputStream out) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeFields(value, out, visitedStrings);
    }

    public static void writeFields(
            BuildCacheRemoteLoadFinished_1_1 event,
            ScanOutputStream out,
            Map<String, Integer> visitedStrings
    ) {
        // Bits 0 to 3 follow the order of these presence checks. For example, a miss with no
        // failure sets bits 0 and 1, and perhaps 2, but not 3.
        final byte flags = KryoWriter.writeFlags(BitFlags.encode(
                KryoWriter.hasLong(event.id),
                KryoWriter.hasValue(event.hit),
                KryoWriter.hasValue(event.archiveSize),
                KryoWriter.hasValue(event.failureId)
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
            // The failure id is written as a plain long, just as the event id is.
            KryoWriter.writeLong(event.failureId, out);
        }
    }
}
