/*
 * Encodes upload settings as a presence mask only. Its single bit reflects uploadInBackground and
 * no field value follows.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildScanUploadSettings_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildScanUploadSettings10Serializer extends EventSerializer<BuildScanUploadSettings_1_0> {

    @Override
    public void serialize(BuildScanUploadSettings_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildScanUploadSettings_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // The returned mask is not kept because no field depends on it. The stream gets exactly
        // the flags and nothing else.
        KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.isPresent(event.uploadInBackground)
        ), output);
    }

}
