/*
 * Serializes a TransformExecutionSkipped_1_0 event as a four-bit flag word followed by id, origin
 * invocation id, origin cache key and origin execution time for each bit set, with the invocation
 * id going through writeString and the interning map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TransformExecutionSkipped_1_0;

import java.util.HashMap;
import java.util.Map;

public class TransformExecutionSkipped10Serializer extends EventSerializer<TransformExecutionSkipped_1_0> {
    @Override
    public void write(TransformExecutionSkipped_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TransformExecutionSkipped_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; only the fields whose bit is set are written below
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.id), KryoWriter.hasValue(event.originBuildInvocationId), KryoWriter.hasValue(event.originBuildCacheKey), KryoWriter.hasValue(event.originExecutionTime)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.writeString(event.originBuildInvocationId, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            // The cache key uses write, so it bypasses the interning map.
            KryoWriter.write(event.originBuildCacheKey, out);
        }
        if (BitFlags.isSet(bitMap, 3)) {
            KryoWriter.writeVarLong(event.originExecutionTime, out);
        }
    }
}
