/*
 * Writes one memory pool snapshot. It exposes only a package-level static serializeEvent and does
 * not extend AbstractEventSerializer. A one-byte header of six flags is followed by the name and
 * by each of the four sizes whose flag is set.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.memory.MvnMemoryPoolSnapshot_1_0;

import java.util.Map;

public class MemoryPoolSnapshotSerializer {

    static void serializeEvent(MvnMemoryPoolSnapshot_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // Bit 1 is packed from isTrue(heap), so the flag carries the heap value itself; bits 2 to
        // 5 come from isNonZeroLong on init, used, committed and max.
        short flags = SerializerHelpers.writeByteHeader(BitFlags.pack(
            SerializerHelpers.isNonEmptyText(event.name),
            SerializerHelpers.isTrue(event.heap),
            SerializerHelpers.isNonZeroLong(event.init),
            SerializerHelpers.isNonZeroLong(event.used),
            SerializerHelpers.isNonZeroLong(event.committed),
            SerializerHelpers.isNonZeroLong(event.max)
        ), out);

        if (BitFlags.isSet(flags, 0)) {
            SerializerHelpers.writeString(event.name, out, visitedStrings);
        }
        // heap is only carried by its header bit, no value is written for it

        if (BitFlags.isSet(flags, 2)) {
            // The four sizes are each written with writeLongVarValue in the order init, used,
            // committed, max, matching bits 2 to 5.
            SerializerHelpers.writeLongVarValue(event.init, out);
        }

        if (BitFlags.isSet(flags, 3)) {
            SerializerHelpers.writeLongVarValue(event.used, out);
        }

        if (BitFlags.isSet(flags, 4)) {
            SerializerHelpers.writeLongVarValue(event.committed, out);
        }

        if (BitFlags.isSet(flags, 5)) {
            SerializerHelpers.writeLongVarValue(event.max, out);
        }
    }
}
