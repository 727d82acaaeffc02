/*
 * Serializes a TransformExecutionRequest_1_0 event as a three-bit flag word followed by nodeId,
 * identificationId and executionId for each bit set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformExecutionRequest_1_0;

import java.util.HashMap;
import java.util.Map;

public class TransformExecutionRequest10Serializer extends EventSerializer<TransformExecutionRequest_1_0> {
    @Override
    public void write(TransformExecutionRequest_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformExecutionRequest_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.nodeId), KryoWriter.hasValue(event.identificationId), KryoWriter.hasValue(event.executionId)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.nodeId, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.write(event.identificationId, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            KryoWriter.write(event.executionId, out);
        }
    }
}
