/*
 * Serializes a RemoteTestExecutorsRequested_1_0 event: presence flags with task at bit 0 and
 * compatibleExecutors at bit 1. After that come task through writeValue and the executor list
 * through writeList.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.testdistribution.RemoteTestExecutorsRequested_1_0;

import java.util.HashMap;
import java.util.Map;

public class RemoteTestExecutorsRequested1_0Serializer extends EventSerializer<RemoteTestExecutorsRequested_1_0> {

    @Override
    public void write(RemoteTestExecutorsRequested_1_0 value, ScanOutputStream kout) {
        final Map<String, Integer> visitedStrings = new HashMap<String, Integer>();
        writeFields(value, kout, visitedStrings);
    }

    public static void writeFields(RemoteTestExecutorsRequested_1_0 event, ScanOutputStream out, Map<String, Integer> visitedStrings) {
        // Neither field write below takes visitedStrings, so no string from this event passes
        // through the map made in write.
        byte flags = KryoWriter.presence(BitFlags.combine(
                KryoWriter.presence(event.task),
                KryoWriter.presence(event.compatibleExecutors)
            ),
            out
        );
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeValue(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeList(event.compatibleExecutors, out);
        }
    }

}
