/*
 * Writes one stack frame as a presence byte, followed by whichever of the declaring class, method
 * name, file name, file reference and line number are present. Text goes through the string table,
 * so class and file names repeated across frames written with one map become short back
 * references. The file reference is handed to FileRefSerializer.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;

import java.util.Map;

import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonEmptyText;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNonZeroInt;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.isNotNull;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeByteHeader;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeIntValue;
import static com.torronix.scan.agent.serialization.scan.serializer.kryo.SerializerHelpers.writeString;

public class MvnStackFrameSerializer {

    static void writeStackFrame(MvnStackFrame_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // declaringClass and methodName must be non-null, because isNonEmptyText calls length() on
        // them. fileName and fileRef may be null and are then left out. A line number of 0 is
        // treated as absent.
        byte nulls = writeByteHeader(BitFlags.pack(
                isNonEmptyText(event.declaringClass),
                isNonEmptyText(event.methodName),
                isNotNull(event.fileName),
                isNotNull(event.fileRef),
                isNonZeroInt(event.lineNumber)
        ), out);
        if (BitFlags.isSet(nulls, 0)) {
            writeString(event.declaringClass, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 1)) {
            writeString(event.methodName, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 2)) {
            writeString(event.fileName, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 3)) {
            FileRefSerializer.writeFileRef(event.fileRef, out, visitedStrings);
        }
        if (BitFlags.isSet(nulls, 4)) {
            writeIntValue(event.lineNumber, out);
        }
    }
}
