/*
 * Serializes a TransformActionStarted_1_0 event as its id alone, written unconditionally with no
 * flag word, through a writeFields that write calls with a fresh map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformActionStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TransformActionStarted10Serializer extends EventSerializer<TransformActionStarted_1_0> {
    @Override
    public void write(TransformActionStarted_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformActionStarted_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        KryoWriter.write(event.id, out);
    }
}
