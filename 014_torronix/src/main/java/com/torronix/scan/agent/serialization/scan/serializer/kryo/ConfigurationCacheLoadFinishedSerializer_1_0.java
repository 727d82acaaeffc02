/*
 * Handles an event with no payload. write creates a map and calls writeEvent, which writes nothing
 * at all, not even a mask, so this serializer leaves the output unchanged.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheLoadFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationCacheLoadFinishedSerializer_1_0 extends EventSerializer<ConfigurationCacheLoadFinished_1_0> {

    @Override
    public void write(ConfigurationCacheLoadFinished_1_0 event, ScanOutputStream output) {
        Map<String, Integer> referenceMap = new HashMap<>();
        writeEvent(event, output, referenceMap);
    }

    public static void writeEvent(ConfigurationCacheLoadFinished_1_0 event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        // No data to serialize
    }

}
