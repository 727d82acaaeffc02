/*
 * Writes and reads UnknownTypeComponentIdentity_1_0 values as a header byte followed by the
 * non-empty displayName and className. Both methods are package-private and static and take the
 * caller's string-tracking collection, so they run inside a larger event's serialization rather
 * than on their own.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_0;

import java.util.List;
import java.util.Map;

/**
 * Not a BaseKryoSerializer subclass, so there is no serialize or deserialize entry point for this
 * type.
 */
public class UnknownTypeComponentIdentity10Serializer {

    static void writeUnknownTypeComponent(UnknownTypeComponentIdentity_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean displayName = ValueWriter.isNonEmpty(event.displayName);
        boolean className = ValueWriter.isNonEmpty(event.className);
        // Bit 0 gates displayName and bit 1 gates className, and that order must match the reads
        // below.
        byte flags = HeaderBits.packFlags(displayName, className);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
    }

    static UnknownTypeComponentIdentity_1_0 readUnknownTypeComponent(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        // Strings skipped on write, because they were empty, come back as empty strings.
        String displayName = HeaderBits.isBitClear(flags, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitClear(flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        return new UnknownTypeComponentIdentity_1_0(displayName, className);
    }

}
