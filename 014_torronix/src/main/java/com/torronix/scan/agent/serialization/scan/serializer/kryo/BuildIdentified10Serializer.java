/*
 * Encodes a build-identified event as its buildPath string alone, through the string cache, with
 * no presence mask.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildIdentified_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildIdentified10Serializer extends EventSerializer<BuildIdentified_1_0> {

    @Override
    public void serialize(BuildIdentified_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildIdentified_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // There is no flag guard here, so buildPath is always written and a reader always expects
        // a string.
        KryoWriter.writeString(event.buildPath, output, stringCache);
    }

}
