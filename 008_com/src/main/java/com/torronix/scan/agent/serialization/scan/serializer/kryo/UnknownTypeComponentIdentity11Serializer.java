/*
 * Writes and reads UnknownTypeComponentIdentity_1_1 values: displayName, className and an optional
 * Long variant behind one header byte. The static package-private methods take the caller's
 * string-tracking collection, so the strings share string state with the enclosing event. The
 * reader consumes the same bits in the same order and uses "" for skipped strings and null for a
 * skipped variant.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_1;

import java.util.List;
import java.util.Map;

public class UnknownTypeComponentIdentity11Serializer {

    static void writeUnknownTypeComponent(UnknownTypeComponentIdentity_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean displayName = ValueWriter.isNonEmpty(event.displayName);
        boolean className = ValueWriter.isNonEmpty(event.className);
        // variant is checked for presence, so a variant of 0 is written and read back as 0.
        boolean variant = ValueWriter.isPresent(event.variant);
        byte flags = HeaderBits.packFlags(displayName, className, variant);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
        // variant is written with the plain writeLong, and the reader must use readLong to match.
        if (HeaderBits.isBitClear(header, 2)) {
            // Bit 2 is clear only when variant is non-null, so this unboxing has a value.
            Long l = event.variant;
            ValueWriter.writeLong(l.longValue(), out);
        }
    }

    static UnknownTypeComponentIdentity_1_1 readUnknownTypeComponent(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        String displayName = HeaderBits.isBitClear(flags, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitClear(flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // An absent variant becomes null here, keeping it distinct from a written 0.
        Long variant = HeaderBits.isBitClear(flags, 2) ? Long.valueOf(ValueReader.readLong(in)) : null;
        return new UnknownTypeComponentIdentity_1_1(displayName, className, variant);
    }

}
