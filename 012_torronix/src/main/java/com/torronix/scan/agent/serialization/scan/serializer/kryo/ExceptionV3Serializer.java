/*
 * Writes an Exception_3_0 with the same layout as the version 2 writer: a one-byte presence mask,
 * then the present fields in bit order. Two fields differ. The stack trace is one string written
 * without visitedStrings, and causes are longs instead of ints. The class name, message, metadata
 * and class-level annotations still share the caller's visitedStrings map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.Exception_3_0;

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
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeLong;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeMap;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerSupport.writeString;

public class ExceptionV3Serializer {

    static void writeExceptionV3(Exception_3_0 event, ScanOutput out, final Map<String, Integer> visitedStrings) {
        // One bit per field; only fields with content are written.
        short flags = pack(
            isNotEmpty(event.className),
            isNotNull(event.message),
            isNotEmpty(event.stackTrace),
            isNotEmpty(event.causes),
            isNotEmpty(event.metadata),
            isNotEmpty(event.classLevelAnnotations)
        );
        // Six fields use bits 0 to 5 in pack-argument order; the bits tested below come from the
        // value writeFlags returns.
        flags = writeFlags((byte) flags, out);

        if (isSet(flags, 0)) writeString(event.className, out, visitedStrings);
        if (isSet(flags, 1)) writeString(event.message, out, visitedStrings);
        // stackTrace is a single string here and is written without visitedStrings, so a repeated
        // stack trace is written again in full.
        if (isSet(flags, 2)) writeString(event.stackTrace, out);
        // Causes are written as a count followed by long values.
        if (isSet(flags, 3)) writeLongList(event.causes, out);
        if (isSet(flags, 4)) writeMap(event.metadata, (Consumer<String> & Serializable) s -> writeString(s, out, visitedStrings), (Consumer<String> & Serializable) s -> writeString(s, out, visitedStrings), out);
        if (isSet(flags, 5)) writeStringList(event.classLevelAnnotations, out, visitedStrings);
    }

    private static void writeLongList(List<? extends Long> values, ScanOutput out) {
        writeInt(values.size(), out);
        for (long v : values) {
            writeLong(v, out);
        }
    }

    private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
        // The count prefix tells a reader how many annotation strings follow.
        writeInt(values.size(), out);
        for (String v : values) {
            writeString(v, out, visitedStrings);
        }
    }

}
