/*
 * Serializes a TransformExecutionStarted_1_0 event as its id alone, written unconditionally with
 * no flag word, through a writeFields that write calls with a fresh map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformExecutionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TransformExecutionStarted10Serializer extends EventSerializer<TransformExecutionStarted_1_0> {
    @Override
    public void write(TransformExecutionStarted_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformExecutionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        KryoWriter.write(event.id, out);
    }
}
