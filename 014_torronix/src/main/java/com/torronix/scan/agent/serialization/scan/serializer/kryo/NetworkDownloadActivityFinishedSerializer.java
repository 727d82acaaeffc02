/*
 * Writes version 1.0 of the download-finished event as a byte of two flags, the id, and an
 * optional failure written inline with the event's string cache.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class NetworkDownloadActivityFinishedSerializer extends EventSerializer<NetworkDownloadActivityFinished_1_0> {

    @Override
    public void write(final NetworkDownloadActivityFinished_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final NetworkDownloadActivityFinished_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.nullablePresenceFlag(event.failure)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeLong(event.id, output);
        }
        if (FieldFlags.isSet(fields, 1)) {
            // The failure is bit 1 here but bit 2 in the 1.1 layout, where readContentLength takes
            // bit 1, so the two versions' flag bytes do not line up.
            FailureSerializer.writeFields(event.failure, output, stringCache);
        }
    }

}
