/*
 * Writes version 1.1 of the download-finished event: a byte of three flags, the id, the nullable
 * read content length and, when present, the failure written inline by FailureSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_1;

import java.util.HashMap;
import java.util.Map;

public class NetworkDownloadActivityFinished1_1Serializer extends EventSerializer<NetworkDownloadActivityFinished_1_1> {

    @Override
    public void write(final NetworkDownloadActivityFinished_1_1 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final NetworkDownloadActivityFinished_1_1 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.presenceFlag(event.readContentLength),
                        KryoWriter.nullablePresenceFlag(event.failure)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeLong(event.id, output);
        }
        if (FieldFlags.isSet(fields, 1)) {
            KryoWriter.writeNullableLong(event.readContentLength, output);
        }
        if (FieldFlags.isSet(fields, 2)) {
            // The failure's fields are written into this same stream and receive this event's
            // string cache, not a new map.
            FailureSerializer.writeFields(event.failure, output, stringCache);
        }
    }

}
