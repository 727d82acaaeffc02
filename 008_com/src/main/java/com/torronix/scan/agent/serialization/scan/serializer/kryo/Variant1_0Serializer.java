/*
 * Encodes a Variant_1_0 as a three-flag header byte followed by its display name through the
 * caller's string table and two lists of longs, attributes and capabilities, each written as a
 * var-int count and then fixed-width longs. Only fields whose bit is clear are written; the reader
 * restores skipped ones as the empty string or an immutable empty list.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.Variant_1_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Variant1_0Serializer {

    static void writeVariant(Variant_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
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
     * writeAttributes and writeCapabilities produce the same layout, a count then each long in
     * iteration order; readVariant reads both with readLong, so the element width must match on
     * both sides.
     */
    private static void writeAttributes(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    private static void writeCapabilities(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    static Variant_1_0 readVariant(ScanInput in, List<String> visitedStrings) {
        byte header = ValueReader.readByte(in);
        String displayName = HeaderBits.isBitClear(header, 0) ? ValueReader.readString(in, visitedStrings) : "";
        List<Long> attributes = HeaderBits.isBitClear(header, 1) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();
        List<Long> capabilities = HeaderBits.isBitClear(header, 2) ? ValueReader.readList(() -> ValueReader.readLong(in), in) : Collections.emptyList();
        return new Variant_1_0(displayName, attributes, capabilities);
    }
}
