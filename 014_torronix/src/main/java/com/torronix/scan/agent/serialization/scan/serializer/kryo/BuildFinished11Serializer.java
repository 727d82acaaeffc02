/*
 * Encodes the later build-finished format, where a failure is recorded only as a numeric id behind
 * a single presence bit.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class BuildFinished11Serializer extends EventSerializer<BuildFinished_1_1> {

    @Override
    public void serialize(BuildFinished_1_1 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildFinished_1_1 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isNotNull(event.failureId)
        ), output);

        // The bit is set only for a non-null failureId, so the unboxing to long is guarded. A null
        // id leaves just the mask in the stream.
        if (BitFlags.isSet(present, 0)) KryoWriter.write(event.failureId.longValue(), output);
    }

}
