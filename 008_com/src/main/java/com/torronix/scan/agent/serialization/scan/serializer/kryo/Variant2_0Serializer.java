/*
 * Encodes a Variant_2_0 in the same header-then-fields shape as the 1.0 variant, but its attribute
 * and capability lists hold Integers written as positive var-ints rather than fixed longs. The
 * display name goes through the caller's string table, and each list is a var-int count followed
 * by its elements. Fields whose bit is not clear are skipped and decoded as the empty string or
 * Collections.emptyList().
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_2_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Variant2_0Serializer {

    static void writeVariant(Variant_2_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        byte header = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.displayName),
            ValueWriter.isNonEmpty(event.attributes),
            ValueWriter.isNonEmpty(event.capabilities)), out);
        if (HeaderBits.isBitClear(header, 0)) {
            ValueWriter.writeString(event.displayName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(header, 1)) {
            writeAttributes(event.attributes, out);
        }
        if (HeaderBits.isBitClear(header, 2)) {
            writeCapabilities(event.capabilities, out);
        }
    }

    /**
     * Elements go through writeVarIntPositive, the same call used for the count, so both the count
     * and every element take the var-int form.
     */
    private static void writeAttributes(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    private static void writeCapabilities(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    static Variant_2_0 readVariant(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        String displayName = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        // readVarIntPositive pairs with the var-int values written above; swapping in readLong would
        // desynchronise the stream.
        List<Integer> attributes = HeaderBits.isBitClear(header, 1) ? ValueReader.readSizedList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        // Capabilities are read after attributes, matching bits 1 and 2 and the write order in
        // writeVariant.
        List<Integer> capabilities = HeaderBits.isBitClear(header, 2) ? ValueReader.readSizedList(() -> ValueReader.readVarIntPositive(in), in) : Collections.emptyList();
        return new Variant_2_0(displayName, attributes, capabilities);
    }
}
