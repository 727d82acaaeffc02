/*
 * Writes an evaluate-settings-finished event as its id alone, written directly without a flags
 * byte or the string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.EvaluateSettingsFinished_1_0;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class EvaluateSettingsFinishedSerializer extends EventSerializer<EvaluateSettingsFinished_1_0> {
    @Override
    public void write(EvaluateSettingsFinished_1_0 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(EvaluateSettingsFinished_1_0 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // Without a presence bit the id is always emitted, so a reader can expect it as the first
        // and only value.
        KryoWriter.write(toSerialize.id, output);
    }
}
