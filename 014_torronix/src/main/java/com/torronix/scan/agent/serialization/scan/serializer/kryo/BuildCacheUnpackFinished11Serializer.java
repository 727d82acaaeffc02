/*
 * Encodes the later unpack-finished format with the same mask-then-fields layout. The failure is
 * stored as a numeric failureId, not as nested failure fields. As a result, with this layout the
 * string cache passed to write reaches none of the fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildCacheUnpackFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class BuildCacheUnpackFinished11Serializer extends EventSerializer<BuildCacheUnpackFinished_1_1> {

    @Override
    public void serialize(BuildCacheUnpackFinished_1_1 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildCacheUnpackFinished_1_1 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.id),
            KryoWriter.isNotNull(event.archiveEntryCount),
            KryoWriter.isNotNull(event.failureId)
        ), output);

        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.id, output);
        if (BitFlags.isSet(present, 1)) KryoWriter.writeUnsignedLong(event.archiveEntryCount.longValue(), output);
        // Example: with id present, a null archiveEntryCount and failureId set, the stream holds
        // the mask, the id, then the failure id, with no count between them.
        if (BitFlags.isSet(present, 2)) KryoWriter.write(event.failureId.longValue(), output);
    }

}
