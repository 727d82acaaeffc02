/*
 * Writes a project-started event as its id alone, through ValueWriter.writeLong, with no header.
 * The string table that write creates is passed to writeEvent but never read.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnProjectStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class MvnProjectStartedSerializer extends AbstractEventSerializer<MvnProjectStarted_1_0> {
    @Override
    public void write(MvnProjectStarted_1_0 event, ScanOutput out) {
        writeEvent(event, out, new HashMap<>());
    }

    public static void writeEvent(MvnProjectStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeLong(event.id, out);
    }
}
