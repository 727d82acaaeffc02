/*
 * Encodes a build-finished event as a one-bit mask and, when a failure is present, that failure's
 * fields. Those fields are written through the caller's string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildFinished10Serializer extends EventSerializer<BuildFinished_1_0> {

    @Override
    public void serialize(BuildFinished_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildFinished_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        short present = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isNotNull(event.failure)
        ), output);

        // A successful build with a null failure produces only the mask; the failure fields follow
        // only when bit 0 is set.
        if (BitFlags.isSet(present, 0)) FailureSerializer.writeFields(event.failure, output, stringCache);
    }

}
