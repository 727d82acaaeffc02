/*
 * Maps the build-started event to an empty payload, so serialize adds no bytes for it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.BuildStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class BuildStarted10Serializer extends EventSerializer<BuildStarted_1_0> {

    @Override
    public void serialize(BuildStarted_1_0 event, ScanOutputStream output) {
        write(event, output, new HashMap<String, Integer>());
    }

    public static void write(BuildStarted_1_0 event, ScanOutputStream output, Map<String, Integer> stringCache) {
        // nothing is written for this event
    }

}
