/*
 * Writes one memory pool snapshot as a byte of six flags followed by the pool name and four
 * nullable long sizes. It has no write() of its own and its method is package-private, so only
 * code in this package calls it, passing the string cache in.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.memory.MemoryPoolSnapshot_1_0;

import java.util.Map;

public class MemoryPoolSnapshotSerializer {

    static void writeEvent(final MemoryPoolSnapshot_1_0 event, final ScanOutputStream output, final Map<String, Integer> stringCache) {
        byte fields = KryoWriter.writeFlags(
                FieldFlags.combine(
                        KryoWriter.presenceFlag(event.name),
                        KryoWriter.presenceFlag(event.heap),
                        KryoWriter.presenceFlag(event.init),
                        KryoWriter.presenceFlag(event.used),
                        KryoWriter.presenceFlag(event.committed),
                        KryoWriter.presenceFlag(event.max)
                ),
        output
        );
        if (FieldFlags.isSet(fields, 0)) {
            KryoWriter.writeString(event.name, output, stringCache);
        }
        // Bit 1 (heap) is carried by the flag alone
        if (FieldFlags.isSet(fields, 2)) {
            // Because heap adds no bytes, the value after the name is init whenever both bit 0 and
            // bit 2 are set.
            KryoWriter.writeNullableLong(event.init, output);
        }
        if (FieldFlags.isSet(fields, 3)) {
            KryoWriter.writeNullableLong(event.used, output);
        }
        if (FieldFlags.isSet(fields, 4)) {
            KryoWriter.writeNullableLong(event.committed, output);
        }
        if (FieldFlags.isSet(fields, 5)) {
            KryoWriter.writeNullableLong(event.max, output);
        }
    }

}
