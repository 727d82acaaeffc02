/*
 * Handles an event with no payload. write creates a map and calls writeEvent, which writes
 * nothing, not even a mask, so this serializer leaves the output unchanged.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheStoreFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationCacheStoreFinishedSerializer_1_0 extends EventSerializer<ConfigurationCacheStoreFinished_1_0> {

    @Override
    public void write(ConfigurationCacheStoreFinished_1_0 event, ScanOutputStream output) {
        Map<String, Integer> referenceMap = new HashMap<>();
        writeEvent(event, output, referenceMap);
    }

    public static void writeEvent(ConfigurationCacheStoreFinished_1_0 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        // No data to serialize
    }

}
