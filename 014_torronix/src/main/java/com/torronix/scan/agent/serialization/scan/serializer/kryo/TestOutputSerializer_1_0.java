/*
 * Writes a test output event as a flag byte covering four fields, then task and owner as longs and
 * message as a cached string, each only when its bit is set. stdErr is carried only by bit 3 of
 * the flag byte, so message is the last field written.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TestOutput_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestOutputSerializer_1_0 extends EventSerializer<TestOutput_1_0> {

    @Override
    public void serialize(TestOutput_1_0 event, ScanOutputStream out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(TestOutput_1_0 event, ScanOutputStream out, Map<String, Integer> stringCache) {
        // A present message with no owner sets bits 0 and 2, so the string follows task directly.
        byte flags = KryoWriter.writeFlags(BitFlags.of(
            KryoWriter.hasValue(event.task),      //  0
            KryoWriter.hasValue(event.owner),    //  1
            KryoWriter.hasValue(event.message),   // 2
            KryoWriter.hasValue(event.stdErr)      // 3
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            KryoWriter.writeLong(event.task, out);
        }
        if (BitFlags.isSet(flags, 1)) {
            KryoWriter.writeLong(event.owner, out);
        }
        if (BitFlags.isSet(flags, 2)) {
            KryoWriter.writeString(event.message, out, stringCache);
        }
    }
}
