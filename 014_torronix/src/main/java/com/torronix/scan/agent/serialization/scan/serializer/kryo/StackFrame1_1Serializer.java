/*
 * Writes a version 1.1 stack frame like version 1.0, with a fifth header bit for a file reference
 * written last through FileRefWriter. Like 1.0, it has only a package-private writeEvent that uses
 * the caller's map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;

import java.util.Map;

public class StackFrame1_1Serializer {

    static void writeEvent(StackFrame_1_1 event, ScanOutputStream stream, Map<String, Integer> interned) {
        // write out the bitfields of present attributes
        final short p = BitFlags.pack(
                SerializationSupport.isPresent(event.declaringClass),
                SerializationSupport.isPresent(event.methodName),
                SerializationSupport.isNotNull(event.fileName),
                SerializationSupport.isPresent(event.lineNumber),
                SerializationSupport.isNotNull(event.fileRef));
        // Bit 0 declaringClass, 1 methodName, 2 fileName, 3 lineNumber, 4 fileRef. With every
        // field present, the header has five bits set and the file reference follows the line
        // number.
        final short bitFields = SerializationSupport.writeFlags(p, stream);

        // write out attributes
        if (BitFlags.isSet(bitFields, 0)) {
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
        if (BitFlags.isSet(bitFields, 4)) {
            // The file reference gets the same map as this frame's strings.
            FileRefWriter.write(event.fileRef, stream, interned);
        }

    }

}
