/*
 * Encodes the newer unpack-started format. The layout matches the older one except that slot 0
 * carries workId instead of task. Bits 1 to 3 keep their meaning, so id, cacheKey and archiveSize
 * stay in the same order after the mask.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackStarted_2_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheUnpackStarted20Serializer extends EventSerializer<BuildCacheUnpackStarted_2_0> {

    @Override
    public void serialize(BuildCacheUnpackStarted_2_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildCacheUnpackStarted_2_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.workId),
            KryoWriter.isPresent(event.id),
            KryoWriter.isPresent(event.cacheKey),
            KryoWriter.isPresent(event.archiveSize)
        ), output);

        // Bit 0 now gates workId, so this format's mask has to be read with this writer's field
        // order, not the older one.
        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.workId, output);
        if (BitFlags.isSet(present, 1)) KryoWriter.write(event.id, output);
        // cacheKey is the only string here, so it is the only field that shares the caller's
        // string cache.
        if (BitFlags.isSet(present, 2)) KryoWriter.writeString(event.cacheKey, output, stringCache);
        if (BitFlags.isSet(present, 3)) KryoWriter.writeUnsignedLong(event.archiveSize, output);
    }

}
