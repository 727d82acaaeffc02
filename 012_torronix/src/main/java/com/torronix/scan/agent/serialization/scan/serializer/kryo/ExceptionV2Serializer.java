/*
 * Writes an Exception_2_0 as a one-byte field-presence mask followed by only the fields present,
 * in mask-bit order. Strings go through writeString with a visitedStrings map that the caller
 * supplies and that is shared across all nested writes. Stack frames are delegated to
 * StackFrameSerializer, and each list is written as a count followed by its elements. message is
 * tested with isNotNull, while the other five fields are tested with isNotEmpty.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.Exception_2_0;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.FieldFlags.isSet;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.FieldFlags.pack;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.isNotEmpty;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeFlags;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeMap;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeString;

public class ExceptionV2Serializer {

    static void writeExceptionV2(Exception_2_0 event, ScanOutput out, final Map<String, Integer> visitedStrings) {
        // One bit per field; only fields with content are written.
        short flags = pack(
            isNotEmpty(event.className),
            isNotNull(event.message),
            isNotEmpty(event.stacktrace),
            isNotEmpty(event.causes),
            isNotEmpty(event.metadata),
            isNotEmpty(event.classLevelAnnotations)
        );
        // flags now holds what writeFlags returns, and the isSet checks below test that value,
        // with index i matching the i-th argument to pack, so the six fields use bits 0 to 5.
        // Example: if only className and message are present, bits 0 and 1 are set and only those
        // two strings follow.
        flags = writeFlags((byte) flags, out);

        if (isSet(flags, 0)) writeString(event.className, out, visitedStrings);
        if (isSet(flags, 1)) writeString(event.message, out, visitedStrings);
        if (isSet(flags, 2)) writeStackFrames(event.stacktrace, out, visitedStrings);
        // Cause entries are plain ints written after a count, without visitedStrings.
        if (isSet(flags, 3)) writeIntList(event.causes, out);
        // Metadata keys and values both go through the same visitedStrings map as the other
        // strings.
        if (isSet(flags, 4)) writeMap(event.metadata, (Consumer<String> & Serializable) s -> writeString(s, out, visitedStrings), (Consumer<String> & Serializable) s -> writeString(s, out, visitedStrings), out);
        if (isSet(flags, 5)) writeStringList(event.classLevelAnnotations, out, visitedStrings);
    }

    private static void writeStackFrames(List<? extends StackFrame_1_0> values, ScanOutput out, final Map<String, Integer> visitedStrings) {
        // The count comes first, then each frame is passed to StackFrameSerializer with the same
        // visitedStrings map.
        writeInt(values.size(), out);
        for (StackFrame_1_0 v : values) {
            StackFrameSerializer.writeStackFrame(v, out, visitedStrings);
        }
    }

    private static void writeIntList(List<? extends Integer> values, ScanOutput out) {
        writeInt(values.size(), out);
        for (int v : values) {
            writeInt(v, out);
        }
    }

    private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        writeInt(values.size(), out);
        for (String v : values) {
            writeString(v, out, visitedStrings);
        }
    }

}
