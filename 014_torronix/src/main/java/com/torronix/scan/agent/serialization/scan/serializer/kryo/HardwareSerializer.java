/*
 * Writes a hardware event as only its processor count, written directly with no flags byte or
 * string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.Hardware_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class HardwareSerializer extends EventSerializer<Hardware_1_0> {
    @Override
    public void write(Hardware_1_0 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(Hardware_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // With no presence bit, numProcessors is always emitted; a count of 8 is written as that
        // single number.
        KryoWriter.write(toSerialize.numProcessors, output);
    }
}
