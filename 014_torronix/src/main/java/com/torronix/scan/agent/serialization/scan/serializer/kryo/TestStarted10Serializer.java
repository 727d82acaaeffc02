/*
 * Serializes a TestStarted_1_0 event: six presence checks become a flag word, then task, id,
 * parent, name and className follow for each bit that is set. name and className go through
 * writeString with the shared interning map, while write supplies a fresh map for a single event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.TestStarted_1_0;

import java.util.HashMap;
import java.util.Map;

public class TestStarted10Serializer extends EventSerializer<TestStarted_1_0> {
    @Override
    public void write(TestStarted_1_0 event, ScanOutputStream out) {
        writeFields(event, out, new HashMap<String, Integer>());
    }

    public static void writeFields(TestStarted_1_0 event, ScanOutputStream out, Map<String, Integer> internedStrings) {
        // one bit per field; the suite bit carries no further data
        byte bitMap = KryoWriter.writeFlags(BitFlags.pack(KryoWriter.hasValue(event.task), KryoWriter.hasValue(event.id), KryoWriter.isNotNull(event.parent), KryoWriter.hasValue(event.name), KryoWriter.isNotNull(event.className), KryoWriter.hasValue(event.suite)), out);
        if (BitFlags.isSet(bitMap, 0)) {
            KryoWriter.write(event.task, out);
        }
        if (BitFlags.isSet(bitMap, 1)) {
            KryoWriter.write(event.id, out);
        }
        if (BitFlags.isSet(bitMap, 2)) {
            // parent is boxed; the isNotNull bit guarantees longValue() sees a non-null value, and
            // here it is written with write rather than writeVarLong.
            KryoWriter.write(event.parent.longValue(), out);
        }
        if (BitFlags.isSet(bitMap, 3)) {
            KryoWriter.writeString(event.name, out, internedStrings);
        }
        if (BitFlags.isSet(bitMap, 4)) {
            KryoWriter.writeString(event.className, out, internedStrings);
        }
    }
}
