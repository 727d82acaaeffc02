/*
 * Writes one stack frame: a one-byte header of five flags, then the declaring class, method name,
 * file name, file reference and line number, each only if HeaderBits.isBitClear reports its bit
 * clear. The class has no write override, so the caller supplies the string table. The file
 * reference goes through PathSerializer with that same table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.maven.exception.MvnStackFrame_1_0;

import java.util.Map;

public class StackFrameSerializer {
    static void writeEvent(MvnStackFrame_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // fileName and fileRef are tested with isPresent, while the two names are tested with
        // isNonEmpty, so the two pairs follow different omission rules.
        byte flags = ValueWriter.writeByte(HeaderBits.packFlags(
            ValueWriter.isNonEmpty(event.declaringClass),
            ValueWriter.isNonEmpty(event.methodName),
            ValueWriter.isPresent(event.fileName),
            ValueWriter.isPresent(event.fileRef),
            ValueWriter.isNonZero(event.lineNumber)
        ), out);
        if (HeaderBits.isBitClear(flags, 0)) {
            ValueWriter.writeString(event.declaringClass, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 1)) {
            ValueWriter.writeString(event.methodName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 2)) {
            ValueWriter.writeString(event.fileName, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 3)) {
            PathSerializer.writePath(event.fileRef, out, visitedStrings);
        }
        if (HeaderBits.isBitClear(flags, 4)) {
            ValueWriter.writeVarIntPositive(event.lineNumber, out);
        }
    }
}
