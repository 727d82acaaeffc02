/*
 * Writes an operating-system event of four strings: family, name, version and arch. write starts a
 * fresh string map. serializeEvent then writes a one-byte header from four isNonEmpty checks,
 * followed by each string whose header bit is clear, all through writeString with that map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.MvnOs_1_0;

import java.util.HashMap;
import java.util.Map;

public class OsSerializer extends AbstractEventSerializer<MvnOs_1_0> {

    @Override
    public void write(MvnOs_1_0 event, ScanOutput out) {
        serializeEvent(event, out, new HashMap<String, Integer>());
    }

    public static void serializeEvent(MvnOs_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // Bit 0 is family and bit 3 is arch; the isBitClear checks below use the same indexes, so
        // reordering one list without the other would pair bits with the wrong strings.
        short flags = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.family),
            ValueWriter.isNonEmpty(event.name),
            ValueWriter.isNonEmpty(event.version),
            ValueWriter.isNonEmpty(event.arch)
        ), out);

        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeString(event.family, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeString(event.name, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeString(event.version, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 3)) {
            ValueWriter.writeString(event.arch, out, visitedStrings);
        }
    }
}
