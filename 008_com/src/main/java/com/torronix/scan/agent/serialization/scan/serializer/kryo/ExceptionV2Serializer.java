/*
 * Encodes an Exception_2_0 as a header byte of six presence flags followed by the fields that are
 * present. These are the class name, message, an inline list of stack frames, cause integers,
 * string metadata and class-level annotations. Frames are delegated to StackFrame1_0Serializer,
 * and every string passes through the caller's string table. The reader tests the same bits in the
 * same order and substitutes an empty string, null or empty collections for skipped fields.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.Exception_2_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExceptionV2Serializer {

    static void writeException(Exception_2_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // message is tested with isPresent rather than isNonEmpty. When its bit is set, the reader
        // returns null, not an empty string as it does for className.
        byte headerBits = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.className),
                ValueWriter.isPresent(event.message),
                ValueWriter.isNonEmpty(event.stacktrace),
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
        // Unlike the 3.0 form, the stack trace here is a list of full frames written in place, not
        // a single long.
        if (HeaderBits.isBitClear(headerBits, 2)) {
            writeStackFrameList(event.stacktrace, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(headerBits, 3)) {
            writeCauseList(event.causes, out);
        }
        if (HeaderBits.isBitClear(headerBits, 4)) {
            ValueWriter.writeMap(event.metadata, k -> ValueWriter.writeString(k, out, visitedStrings), v -> ValueWriter.writeString(v, out, visitedStrings), out);
        }
        if (HeaderBits.isBitClear(headerBits, 5)) {
            writeStringList(event.classLevelAnnotations, out, visitedStrings);
        }
    }

    private static void writeStackFrameList(List<? extends StackFrame_1_0> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (StackFrame_1_0 value : values) {
            StackFrame1_0Serializer.writeFields(value, out, visitedStrings);
        }
    }

    /**
     * Each cause is an Integer written with writeVarIntPositive, the same encoding used for the
     * count, and it is read back with readVarIntPositive.
     */
    private static void writeCauseList(List<? extends Integer> values, ScanOutput out) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (Integer value : values) {
            ValueWriter.writeVarIntPositive(value, out);
        }
    }

    /**
     * Annotations keep their list order. For example, two annotations give count 2 followed by two
     * string writes.
     */
    private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        ValueWriter.writeVarIntPositive(values.size(), out);
        for (String value : values) {
            ValueWriter.writeString(value, out, visitedStrings);
        }
    }

    static Exception_2_0 readException(ScanInput in, List<String> visitedStrings) {

        byte headerBits = ValueReader.readByte(in);
        String className = HeaderBits.isBitClear(headerBits, 0)
                ? ValueReader.readString(in, visitedStrings)
                : "";
        String message = HeaderBits.isBitClear(headerBits, 1)
                ? ValueReader.readString(in, visitedStrings)
                : null;
        List<StackFrame_1_0> stacktrace = HeaderBits.isBitClear(headerBits, 2)
                ? ValueReader.readList(() -> StackFrame1_0Serializer.readFields(in, visitedStrings), in)
                : Collections.<StackFrame_1_0>emptyList();
        List<Integer> causes = HeaderBits.isBitClear(headerBits, 3)
                ? ValueReader.readList(() -> ValueReader.readVarIntPositive(in), in)
                : Collections.<Integer>emptyList();
        // Metadata keys and values are both read through the string table, mirroring the writer's
        // two lambdas.
        Map<String, String> metadata = HeaderBits.isBitClear(headerBits, 4)
                ? ValueReader.readNullableMap(() -> ValueReader.readString(in, visitedStrings), () -> ValueReader.readString(in, visitedStrings), in)
                : Collections.emptyMap();
        List<String> classLevelAnnotations = HeaderBits.isBitClear(headerBits, 5)
                ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in)
                : Collections.<String>emptyList();
        return new Exception_2_0(className, message, stacktrace, causes, metadata, classLevelAnnotations);
    }
}
