/*
 * Writes a version 1.0 stack frame as a four-bit presence header followed by each present field in
 * bit order. The class has no write() of its own, and its package-private writeEvent uses the map
 * the caller passes in.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;

import java.util.Map;

public class StackFrame1_0Serializer {

    static void writeEvent(StackFrame_1_0 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
                SerializationSupport.isPresent(event.declaringClass),
                SerializationSupport.isPresent(event.methodName),
                SerializationSupport.isNotNull(event.fileName),
                SerializationSupport.isPresent(event.lineNumber));
        // Bit 0 declaringClass, 1 methodName, 2 fileName, 3 lineNumber. Example: a frame with no
        // file name sets bits 0, 1 and 3, then writes two strings and an int.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
            // Strings go through the caller's map, so frames written with one map share it across
            // the whole trace or event.
            SerializationSupport.writeString(event.declaringClass, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 1)) {
            SerializationSupport.writeString(event.methodName, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 2)) {
            SerializationSupport.writeString(event.fileName, stream, interned);
        }
        if (BitFlags.isSet(bitFields, 3)) {
            SerializationSupport.writeInt(event.lineNumber, stream);
        }

    }

}
