/*
 * Encodes a buildSrc-finished event as its id alone, written with no presence mask.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildSrcBuildFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildSrcBuildFinished10Serializer extends EventSerializer<BuildSrcBuildFinished_1_0> {

    @Override
    public void serialize(BuildSrcBuildFinished_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildSrcBuildFinished_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // There is no mask, so a reader always expects exactly this one value.
        KryoWriter.write(event.id, output);
    }

}
