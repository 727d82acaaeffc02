/*
 * Writes and reads UnknownTypeComponentIdentity_1_2 values: displayName, className and an optional
 * Integer variantIdx behind one header byte. The static package-private methods share the caller's
 * string-tracking collection for both strings. variantIdx uses the positive var-int routines, and
 * the reader must use the matching call.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_2;

import java.util.List;
import java.util.Map;

public class UnknownTypeComponentIdentity12Serializer {

    static void writeUnknownTypeComponent(UnknownTypeComponentIdentity_1_2 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // A clear header bit means the field differs from its default and follows in the stream.
        boolean displayName = ValueWriter.isNonEmpty(event.displayName);
        boolean className = ValueWriter.isNonEmpty(event.className);
        // variantIdx is tested for presence, so an index of 0 is still written.
        boolean variantIdx = ValueWriter.isPresent(event.variantIdx);
        byte flags = HeaderBits.packFlags(displayName, className, variantIdx);
        byte header = ValueWriter.writeByte(flags, out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            // Only a non-null variantIdx leaves bit 2 clear, so the intValue call below always has
            // a value to unbox.
            Integer vIdx = event.variantIdx;
            ValueWriter.writeVarIntPositive(vIdx.intValue(), out);
        }
    }

    static UnknownTypeComponentIdentity_1_2 readUnknownTypeComponent(ScanInput in, List<String> visitedStrings) {
        short flags = ValueReader.readByte(in);
        String displayName = HeaderBits.isBitClear(flags, 0) ? ValueReader.readString(in, visitedStrings) : "";
        String className = HeaderBits.isBitClear(flags, 1) ? ValueReader.readString(in, visitedStrings) : "";
        // The index is read with readVarIntPositive to match writeVarIntPositive, and an absent
        // index becomes null.
        Integer variantIdx = HeaderBits.isBitClear(flags, 2) ? Integer.valueOf(ValueReader.readVarIntPositive(in)) : null;
        return new UnknownTypeComponentIdentity_1_2(displayName, className, variantIdx);
    }

}
