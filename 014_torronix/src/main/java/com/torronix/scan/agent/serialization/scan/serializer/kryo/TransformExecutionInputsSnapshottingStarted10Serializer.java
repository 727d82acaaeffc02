/*
 * Serializes a TransformExecutionInputsSnapshottingStarted_1_0 event as its id alone, written with
 * no flag word and no presence check, through a writeFields that write calls with a new map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformExecutionInputsSnapshottingStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TransformExecutionInputsSnapshottingStarted10Serializer extends EventSerializer<TransformExecutionInputsSnapshottingStarted_1_0> {
    @Override
    public void write(TransformExecutionInputsSnapshottingStarted_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformExecutionInputsSnapshottingStarted_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        KryoWriter.write(event.id, out);
    }
}
