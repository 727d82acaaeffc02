/*
 * Encodes an unpack-started event as a presence mask over four fields, followed by each field that
 * is present. Only cacheKey goes through the string cache; the task, the id and the archive size
 * are written directly.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheUnpackStarted10Serializer extends EventSerializer<BuildCacheUnpackStarted_1_0> {

    @Override
    public void serialize(BuildCacheUnpackStarted_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildCacheUnpackStarted_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.task),
            KryoWriter.isPresent(event.id),
            KryoWriter.isPresent(event.cacheKey),
            KryoWriter.isPresent(event.archiveSize)
        ), output);

        // A reader must consult the mask before each field. For example, if cacheKey is absent,
        // archiveSize comes straight after id, and reading a key there would shift every later
        // value.
        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.task, output);
        if (BitFlags.isSet(present, 1)) KryoWriter.write(event.id, output);
        if (BitFlags.isSet(present, 2)) KryoWriter.writeString(event.cacheKey, output, stringCache);
        // archiveSize is passed straight to writeUnsignedLong, so its sign bit is treated as part
        // of the magnitude, not as a negative marker.
        if (BitFlags.isSet(present, 3)) KryoWriter.writeUnsignedLong(event.archiveSize, output);
    }

}
