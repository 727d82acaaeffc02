/*
 * Serializes an end-of-build-started event, for which both entry points write no bytes at all.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.EndOfBuildStarted_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class EndOfBuildStartedSerializer extends EventSerializer<EndOfBuildStarted_1_0> {
    @Override
    public void write(EndOfBuildStarted_1_0 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    /**
     * Writes nothing, not even a flags byte, so the encoded body is zero bytes long and the map
     * argument is never read.
     */
    public static void writeFields(EndOfBuildStarted_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
    }
}
