package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ValueWriter;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;

import java.util.Map;

public class StackFrameSerializer {
    static void writeEvent(MvnStackFrame_1_0 event, ValueWriter out, Map<String, Integer> visitedStrings) {
        // declaringClass and methodName must be non-null, while fileName and fileRef may be null.
        // A line number of zero is omitted, so zero and absent cannot be told apart; negative
        // numbers are still written.
        byte flags = SerializerUtil.writeByte(BitFlags.pack(
            SerializerUtil.isNotEmpty(event.declaringClass),
            SerializerUtil.isNotEmpty(event.methodName),
            SerializerUtil.isNonNull(event.fileName),
            SerializerUtil.isNonNull(event.fileRef),
            SerializerUtil.isNonZero(event.lineNumber)
        ), out);
        if (BitFlags.isSet(flags, 0)) {
            SerializerUtil.writeString(event.declaringClass, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 1)) {
            SerializerUtil.writeString(event.methodName, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 2)) {
            SerializerUtil.writeString(event.fileName, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 3)) {
            PathSerializer.writePath(event.fileRef, out, visitedStrings);
        }
        if (BitFlags.isSet(flags, 4)) {
            SerializerUtil.writeInt(event.lineNumber, out);
        }
    }
}
