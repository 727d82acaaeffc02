/*
 * Writes an encoding event as just its default charset, passed through the string map. No flags
 * byte is written, so no presence bit guards the value.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.Encoding_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class EncodingSerializer extends EventSerializer<Encoding_1_0> {
    @Override
    public void write(Encoding_1_0 toSerialize, ScanOutputStream output) {
        // A new map per call keeps string-map state from carrying over between events.
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(Encoding_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        KryoWriter.write(toSerialize.defaultCharset, output, sharedStrings);
    }
}
