/*
 * Encodes a build-cache unpack-finished event as a presence mask, then only the fields whose bit
 * is set, in bit order. serialize starts a fresh string cache for each event. The static write
 * lets a caller share one cache, which FailureSerializer.writeFields also uses for the failure's
 * strings.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheUnpackFinished10Serializer extends EventSerializer<BuildCacheUnpackFinished_1_0> {

    @Override
    public void serialize(BuildCacheUnpackFinished_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildCacheUnpackFinished_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // Each isSet index below matches the argument's position in BitFlags.of. The decision is
        // made once, from the mask that is written, so the fields that follow always agree with
        // it.
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.id),
            KryoWriter.isNotNull(event.archiveEntryCount),
            KryoWriter.isNotNull(event.failure)
        ), output);

        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.id, output);
        // Bit 1 is set only when archiveEntryCount is non-null, so unboxing it here cannot throw.
        if (BitFlags.isSet(present, 1)) KryoWriter.writeUnsignedLong(event.archiveEntryCount.longValue(), output);
        if (BitFlags.isSet(present, 2)) FailureSerializer.writeFields(event.failure, output, stringCache);
    }

}
