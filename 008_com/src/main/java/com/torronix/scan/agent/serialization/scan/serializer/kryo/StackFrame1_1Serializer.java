/*
 * Uses the same layout as the 1_0 frame plus a fifth bit for fileRef, which is written last
 * through FileRefSerializer. The nested writer and reader receive the same string table as the
 * frame's own strings, so all of them go through one table in a fixed order. As with the 1_0
 * frame, the methods are static and package-private, and the caller owns the table.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_1;

import java.util.List;
import java.util.Map;

public class StackFrame1_1Serializer {

    static void writeFields(StackFrame_1_1 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.declaringClass),
                ValueWriter.isNonEmpty(event.methodName),
                ValueWriter.isPresent(event.fileName),
                ValueWriter.isNonZero(event.lineNumber),
                ValueWriter.isPresent(event.fileRef)
            ), out);

        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeString(event.declaringClass, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeString(event.methodName, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 2)) { ValueWriter.writeString(event.fileName, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 3)) { ValueWriter.writeVarIntPositive(event.lineNumber, out); }
        // fileRef must come after lineNumber because the reader calls readFileRef as its fifth
        // constructor argument. Moving it would misalign the bytes of every following value.
        if (HeaderBits.isBitClear(nonDefaultFlags, 4)) { FileRefSerializer.writeFileRef(event.fileRef, out, visitedStrings); }
    }

    /**
     * A set bit 4 leaves fileRef null, matching the isPresent test on the write side. A frame
     * written without a file reference therefore reads back with null there.
     */
    static StackFrame_1_1 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new StackFrame_1_1(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 2) ? ValueReader.readString(in, visitedStrings) : null,
            HeaderBits.isBitClear(nonDefaultFlags, 3) ? ValueReader.readVarIntPositive(in) : 0,
            HeaderBits.isBitClear(nonDefaultFlags, 4) ? FileRefSerializer.readFileRef(in, visitedStrings) : null
        );
    }

}
