/*
 * Writes nothing for a settings-finished event, because writeEvent has an empty body. The event
 * adds no bytes of its own, and the string table that write creates is left unused.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnSettingsFinished_1_0;

import java.util.HashMap;
import java.util.Map;

public class SettingsFinishedSerializer extends AbstractEventSerializer<MvnSettingsFinished_1_0> {
    @Override
    public void write(MvnSettingsFinished_1_0 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnSettingsFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    }
}
