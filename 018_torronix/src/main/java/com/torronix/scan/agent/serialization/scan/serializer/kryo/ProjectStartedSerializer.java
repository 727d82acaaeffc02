/*
 * Writes a project-started event, which holds only the project id. write passes a fresh string map
 * to serializeEvent, which writes the id with writeLong and no header, so the id is always in the
 * stream.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnProjectStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class ProjectStartedSerializer extends AbstractEventSerializer<MvnProjectStarted_1_0> {

    @Override
    public void write(MvnProjectStarted_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnProjectStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeLong(event.id, out);
    }
}
