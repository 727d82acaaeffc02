/*
 * Writes a version 1.1 evaluate-settings-started event as a flags byte for id, buildPath and
 * parent, then the values that are present, in that order. It extends the 1.0 layout with parent
 * as bit 2, written by IdentityWriter.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_1;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;

import java.util.HashMap;
import java.util.Map;

public class EvaluateSettingsStarted11Serializer extends EventSerializer<EvaluateSettingsStarted_1_1> {
    @Override
    public void write(EvaluateSettingsStarted_1_1 toSerialize, ScanOutputStream output) {
        writeFields(toSerialize, output, new HashMap<>());
    }

    public static void writeFields(EvaluateSettingsStarted_1_1 toSerialize, ScanOutputStream output, Map<String, Integer> sharedStrings) {
        // one presence bit per field, written ahead of the field values
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(toSerialize.id),
            KryoWriter.hasValue(toSerialize.buildPath),
            KryoWriter.isNonNull(toSerialize.parent)
        ), output);
        // For example, an event with an id and a buildPath but a null parent sets bits 0 and 1
        // only, so the output ends after buildPath.
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.write(toSerialize.id, output);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.write(toSerialize.buildPath, output, sharedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            // parent is handed to IdentityWriter without the string map.
            IdentityWriter.writeEvent(toSerialize.parent, output);
        }
    }
}
