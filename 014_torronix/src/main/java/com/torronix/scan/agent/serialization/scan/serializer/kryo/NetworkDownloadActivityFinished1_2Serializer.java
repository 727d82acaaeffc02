/*
 * Writes version 1.2 of the download-finished event. It replaces the inline failure of 1.1 with a
 * failure id written as a long, while the id and read content length keep the same bits and order
 * as before.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.NetworkDownloadActivityFinished_1_2;

import java.util.HashMap;
import java.util.Map;

public class NetworkDownloadActivityFinished1_2Serializer extends EventSerializer<NetworkDownloadActivityFinished_1_2> {

    @Override
    public void write(final NetworkDownloadActivityFinished_1_2 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final NetworkDownloadActivityFinished_1_2 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.id),
                        KryoWriter.presenceFlag(event.readContentLength),
                        KryoWriter.nullablePresenceFlag(event.failureId)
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
            // longValue() unboxes failureId and would throw on null, so this call relies on bit 2
            // being clear whenever there is no failure id.
            KryoWriter.writeLong(event.failureId.longValue(), output);
        }
    }

}
