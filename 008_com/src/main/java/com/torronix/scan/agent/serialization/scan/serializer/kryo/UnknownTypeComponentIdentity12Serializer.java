package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_2;

import java.util.List;
import java.util.Map;

/**
 * Here the variant is an Integer index written as a positive varint, unlike the long in the 1.1
 * form.
 */
public class UnknownTypeComponentIdentity12Serializer {

    static void writeUnknownTypeComponent(UnknownTypeComponentIdentity_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A set header bit means the field differs from its default and follows in the stream.
        boolean displayName = FieldWriter.isNonEmpty(event.displayName);
        boolean className = FieldWriter.isNonEmpty(event.className);
        boolean variantIdx = FieldWriter.isPresent(event.variantIdx);
        short flags = HeaderBits.packFlags(displayName, className, variantIdx);
        byte header = FieldWriter.writeByte(flags, out);
        if (HeaderBits.isBitSet(header, 0)) {
            FieldWriter.writeString(event.displayName, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 1)) {
            FieldWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitSet(header, 2)) {
            // Bit 2 guarantees variantIdx is non-null. The positive varint form expects a
            // non-negative value.
            Integer vIdx = event.variantIdx;
            FieldWriter.writeVarIntPositive(vIdx.intValue(), out);
        }
    }

    static UnknownTypeComponentIdentity_1_2 readUnknownTypeComponent(ScanInput in, List<String> visitedStrings) {
        short flags = FieldReader.readByte(in);
        String displayName = HeaderBits.isBitSet(flags, 0) ? FieldReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitSet(flags, 1) ? FieldReader.readString(in, visitedStrings) : "";
        // An absent index reads back as null, not 0.
        Integer variantIdx = HeaderBits.isBitSet(flags, 2) ? Integer.valueOf(FieldReader.readVarIntPositive(in)) : null;
        return new UnknownTypeComponentIdentity_1_2(displayName, className, variantIdx);
    }

}
