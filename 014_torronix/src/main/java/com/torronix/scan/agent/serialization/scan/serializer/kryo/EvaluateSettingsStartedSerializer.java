/*
 * Writes a version 1.0 evaluate-settings-started event as a flags byte for id and buildPath,
 * followed by whichever of the two are present.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class EvaluateSettingsStartedSerializer extends EventSerializer<EvaluateSettingsStarted_1_0> {
    @Override
    public void write(EvaluateSettingsStarted_1_0 toSerialize, ScanOutputStream output) {
        // Each top-level write begins with an empty string map.
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(EvaluateSettingsStarted_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.id),
            KryoWriter.hasValue(toSerialize.buildPath)
        ), output);
        // id is written without the string map and buildPath with it. The order must stay id then
        // buildPath to match bits 0 and 1.
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(toSerialize.id, output);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(toSerialize.buildPath, output, sharedStrings);
        }
    }
}
