package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_1;

import java.util.List;
import java.util.Map;

/**
 * Adds an optional variant id as bit 2, written as a fixed long.
 */
public class UnknownTypeComponentIdentity11Serializer {

    static void writeUnknownTypeComponent(UnknownTypeComponentIdentity_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A set header bit means the field differs from its default and follows in the stream.
        boolean displayName = FieldWriter.isNonEmpty(event.displayName);
        boolean className = FieldWriter.isNonEmpty(event.className);
        boolean variant = FieldWriter.isPresent(event.variant);
        short flags = HeaderBits.packFlags(displayName, className, variant);
        byte header = FieldWriter.writeByte(flags, out);
        if (HeaderBits.isBitSet(header, 0)) {
            FieldWriter.writeString(event.displayName, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 1)) {
            FieldWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 2)) {
            // Bit 2 is set only when variant is non-null, so this unboxing has a value.
            Long l = event.variant;
            FieldWriter.writeLong(l.longValue(), out);
        }
    }

    static UnknownTypeComponentIdentity_1_1 readUnknownTypeComponent(ScanInput in, List<String> visitedStrings) {
        short flags = FieldReader.readByte(in);
        String displayName = HeaderBits.isBitSet(flags, 0) ? FieldReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitSet(flags, 1) ? FieldReader.readString(in, visitedStrings) : "";
        // An absent variant reads back as null, keeping it distinct from 0.
        Long variant = HeaderBits.isBitSet(flags, 2) ? Long.valueOf(FieldReader.readLong(in)) : null;
        return new UnknownTypeComponentIdentity_1_1(displayName, className, variant);
    }

}
