/*
 * Writes nothing for a settings-started event, because writeEvent has an empty body. The event
 * adds no bytes of its own, and the string table that write creates is left unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnSettingsStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class SettingsStartedSerializer extends AbstractEventSerializer<MvnSettingsStarted_1_0> {
    @Override
    public void write(MvnSettingsStarted_1_0 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnSettingsStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }
}
