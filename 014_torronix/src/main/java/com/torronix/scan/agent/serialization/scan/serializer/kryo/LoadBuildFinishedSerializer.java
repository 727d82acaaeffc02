/*
 * Writes a load-build-finished event as nothing but its id, a single long with no flags header
 * before it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.LoadBuildFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class LoadBuildFinishedSerializer extends EventSerializer<LoadBuildFinished_1_0> {

    @Override
    public void write(final LoadBuildFinished_1_0 object, final ScanOutputStream output) {
        writeEvent(object, output, new HashMap<String, Integer>());
    }

    public static void writeEvent(final LoadBuildFinished_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        KryoWriter.writeLong(event.id, output);
    }

}
