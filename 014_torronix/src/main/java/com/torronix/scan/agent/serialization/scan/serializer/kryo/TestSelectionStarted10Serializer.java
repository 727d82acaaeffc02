/*
 * Serializes a TestSelectionStarted_1_0 event as its task value alone, written unconditionally
 * with no flag word in front; write forwards to the static writeFields with a new map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.pts.TestSelectionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestSelectionStarted10Serializer extends EventSerializer<TestSelectionStarted_1_0> {
    @Override
    public void write(TestSelectionStarted_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestSelectionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        KryoWriter.write(event.task, out);
    }
}
