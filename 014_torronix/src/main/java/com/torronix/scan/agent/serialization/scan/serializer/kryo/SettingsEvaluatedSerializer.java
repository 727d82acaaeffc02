/*
 * Serializer for the settings-evaluated event, whose writeEvent writes no bytes at all.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.SettingsEvaluated_1_0;

import java.util.HashMap;
import java.util.Map;

public class SettingsEvaluatedSerializer
    extends EventSerializer<SettingsEvaluated_1_0> {

    @Override
    public void write(SettingsEvaluated_1_0 event, ScanOutputStream stream) {
        writeEvent(event, stream, new HashMap<String, Integer>());
    }

    /**
     * The body is empty, so the event adds nothing to the stream and the map from write() goes
     * unused.
     */
    public static void writeEvent(SettingsEvaluated_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {

    }

}
