/*
 * Serializes the settings-started event as an empty payload: writeSettingsStarted writes nothing,
 * so this class adds no bytes to the stream for the event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnSettingsStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnSettingsStartedSerializer extends AbstractEventSerializer<MvnSettingsStarted_1_0> {

    @Override
    public void write(MvnSettingsStarted_1_0 input, ScanOutput kout) {
        writeSettingsStarted(input, kout, new HashMap<String, Integer>());
    }

    public static void writeSettingsStarted(MvnSettingsStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }
}
