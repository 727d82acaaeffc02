/*
 * Encodes an Exception_3_0 with the same six-flag header scheme as the 2.0 form. Its stack trace
 * and causes are long values rather than inline frames and int values. Each present field follows
 * the header in bit order, with class name, message, metadata and annotation strings going through
 * the caller's string table. readException mirrors that order and restores absent fields as an
 * empty class name, a null message, a 0 stack trace and empty collections.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExceptionV3Serializer {

    static void writeException(Exception_3_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // Bit 2 is driven by isNonZero, so a zero stack trace value is left out and reads back as
        // 0.
        byte headerBits = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.className),
                ValueWriter.isPresent(event.message),
                ValueWriter.isNonZero(event.stackTrace),
                ValueWriter.isNonEmpty(event.causes),
                ValueWriter.isNonEmpty(event.metadata),
                ValueWriter.isNonEmpty(event.classLevelAnnotations)
        ), out);
        if (HeaderBits.isBitClear(headerBits, 0)) {
            ValueWriter.writeString(event.className, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(headerBits, 1)) {
            ValueWriter.writeString(event.message, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(headerBits, 2)) {
            ValueWriter.writeLong(event.stackTrace, out);
        }
        if (HeaderBits.isBitClear(headerBits, 3)) {
            writeCauseIds(event.causes, out);
        }
        if (HeaderBits.isBitClear(headerBits, 4)) {
            ValueWriter.writeMap(event.metadata, k -> ValueWriter.writeString(k, out, visitedStrings), v -> ValueWriter.writeString(v, out, visitedStrings), out);
        }
        if (HeaderBits.isBitClear(headerBits, 5)) {
            writeStringList(event.classLevelAnnotations, out, visitedStrings);
        }
    }

    /**
     * Writes the cause count as a var-int, then each cause as a full long in list order. For
     * example, causes [5, 9] produce count 2, then long 5, then long 9.
     */
    private static void writeCauseIds(List<? extends Long> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Long value : values) {
            ValueWriter.writeLong(value, out);
        }
    }

    /**
     * Uses the same encoding as writeStringList in the 2.0 serializer: the count, then each
     * annotation string in list order.
     */
    private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    static Exception_3_0 readException(ScanInput in, List<String> visitedStrings) {

        byte headerBits = ValueReader.readByte(in);
        String className = HeaderBits.isBitClear(headerBits, 0)
                ? ValueReader.readString(in, visitedStrings)
                : "";
        // Null is preserved for a missing message, while an empty message written with bit 1 clear
        // reads back as empty.
        String message = HeaderBits.isBitClear(headerBits, 1)
                ? ValueReader.readString(in, visitedStrings)
                : null;
        long stackTrace = HeaderBits.isBitClear(headerBits, 2)
                ? ValueReader.readLong(in)
                : 0;
        // A set bit 3 yields Collections.emptyList(), which is immutable, whereas a list that is
        // read comes from readList.
        List<Long> causes = HeaderBits.isBitClear(headerBits, 3)
                ? ValueReader.readList(() -> ValueReader.readLong(in), in)
                : Collections.<Long>emptyList();
        Map<String, String> metadata = HeaderBits.isBitClear(headerBits, 4)
                ? ValueReader.readNullableMap(() -> ValueReader.readString(in, visitedStrings), () -> ValueReader.readString(in, visitedStrings), in)
                : Collections.emptyMap();
        // Annotations are read last, matching the writer's bit 5 step. Reading any field out of
        // order would shift every later field.
        List<String> classLevelAnnotations = HeaderBits.isBitClear(headerBits, 5)
                ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in)
                : Collections.<String>emptyList();
        return new Exception_3_0(className, message, stackTrace, causes, metadata, classLevelAnnotations);
    }
}
