/*
 * Writes a test selection started event in its 1_0 layout: goalExecutionId as a long, with no flag
 * byte before it.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.pts.MvnTestSelectionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionStartedSerializer extends AbstractEventSerializer<MvnTestSelectionStarted_1_0> {

    @Override
    public void write(MvnTestSelectionStarted_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<String, Integer>());
    }

    public static void writeFields(MvnTestSelectionStarted_1_0 event, ScanOutput out, Map<String, Integer> inputStringDictionary) {
        // Nothing is guarded here, so the long is written even when it is zero. No strings are
        // written, so the map is not touched.
        ValueWriter.writeLong(event.goalExecutionId, out);
    }
}
