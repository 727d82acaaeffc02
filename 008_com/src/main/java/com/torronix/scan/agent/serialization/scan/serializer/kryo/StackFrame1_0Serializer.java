/*
 * Encodes a StackFrame_1_0 as a header byte followed by only the fields whose bit is clear.
 * declaringClass, methodName and fileName are written as strings, and lineNumber as a positive
 * varint. The class has no Kryo entry points. Its package-private static methods take a string
 * table owned by the caller, so a frame can be written as part of a larger record.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.exception.StackFrame_1_0;

import java.util.List;
import java.util.Map;

public class StackFrame1_0Serializer {

    /**
     * declaringClass and methodName are tested for emptiness and fileName for presence, so their
     * defaults differ. A zero lineNumber is also left out of the body.
     */
    static void writeFields(StackFrame_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonEmpty(event.declaringClass),
                ValueWriter.isNonEmpty(event.methodName),
                ValueWriter.isPresent(event.fileName),
                ValueWriter.isNonZero(event.lineNumber)
            ), out);

        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeString(event.declaringClass, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeString(event.methodName, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 2)) { ValueWriter.writeString(event.fileName, out, visitedStrings); }
        // The positive-varint form must be read back with readVarIntPositive, as the reader below
        // does. Changing either side alone would misread every byte after it.
        if (HeaderBits.isBitClear(nonDefaultFlags, 3)) { ValueWriter.writeVarIntPositive(event.lineNumber, out); }
    }

    /**
     * Omitted strings come back as "", except fileName, which comes back as null. A frame with no
     * file name therefore round-trips as null, not as an empty string.
     */
    static StackFrame_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new StackFrame_1_0(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 2) ? ValueReader.readString(in, visitedStrings) : null,
            HeaderBits.isBitClear(nonDefaultFlags, 3) ? ValueReader.readVarIntPositive(in) : 0
        );
    }

}
