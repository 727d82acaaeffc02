/*
 * Serializes the settings-finished event as an empty payload: writeSettingsFinished writes
 * nothing, so this class adds no bytes to the stream for the event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnSettingsFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnSettingsFinishedSerializer extends AbstractEventSerializer<MvnSettingsFinished_1_0> {

    @Override
    public void write(MvnSettingsFinished_1_0 input, ScanOutput kout) {
        writeSettingsFinished(input, kout, new HashMap<String, Integer>());
    }

    public static void writeSettingsFinished(MvnSettingsFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }
}
