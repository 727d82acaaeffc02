/*
 * Converts a ScriptCompilationStarted_1_0 event to and from the scan stream. A header byte built
 * by HeaderBits.packFlags comes first, then only the fields whose bit is clear, in bit order: id,
 * applicationId, language, stage. The Kryo-facing serialize and deserialize cast the value and
 * delegate to writeEvent and readEvent. Those two start a fresh string table and hand off to the
 * static writeFields and readFields, which take the table as a parameter so a caller can pass one
 * it already uses.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.ScriptCompilationStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptCompilationStartedSerializer extends BaseKryoSerializer {

    /**
     * Each call starts with an empty string list, so strings seen while reading earlier events are
     * not part of this table.
     */
    public ScriptCompilationStarted_1_0 readEvent(ScanInput in) {
        return readFields(in, new ArrayList<>());
    }

    public void writeEvent(ScriptCompilationStarted_1_0 value, ScanOutput out) {
        writeFields(value, out, new HashMap<>());
    }

    public static void writeFields(ScriptCompilationStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
        // records whether non-default/non-null values are being used, so they can be skipped when writing the fields
        byte nonDefaultFlags = ValueWriter.writeByte(
            HeaderBits.packFlags(
                ValueWriter.isNonZero(event.id),
                ValueWriter.isNonZero(event.applicationId),
                ValueWriter.isNonEmpty(event.language),
                ValueWriter.isNonEmpty(event.stage)
            ), out);

        // Bit positions here must match both the argument order given to packFlags above and the
        // read order below. Swapping two of these lines would shift every later field in the
        // stream.
        if (HeaderBits.isBitClear(nonDefaultFlags, 0)) { ValueWriter.writeLong(event.id, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 1)) { ValueWriter.writeLong(event.applicationId, out); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 2)) { ValueWriter.writeString(event.language, out, visitedStrings); }
        if (HeaderBits.isBitClear(nonDefaultFlags, 3)) { ValueWriter.writeString(event.stage, out, visitedStrings); }
    }

    /**
     * Java evaluates constructor arguments left to right, so fields are consumed in bit order 0 to
     * 3, and a set bit yields 0L or "" without reading anything. Example: a header with only bits
     * 0 and 2 clear means the body holds one long and then one string, so applicationId reads as
     * 0L and stage as "".
     */
    public static ScriptCompilationStarted_1_0 readFields(ScanInput in, List<String> visitedStrings) {
        byte nonDefaultFlags = ValueReader.readByte(in);
        return new ScriptCompilationStarted_1_0(
            HeaderBits.isBitClear(nonDefaultFlags, 0) ? ValueReader.readLong(in) : 0L,
            HeaderBits.isBitClear(nonDefaultFlags, 1) ? ValueReader.readLong(in) : 0L,
            HeaderBits.isBitClear(nonDefaultFlags, 2) ? ValueReader.readString(in, visitedStrings) : "",
            HeaderBits.isBitClear(nonDefaultFlags, 3) ? ValueReader.readString(in, visitedStrings) : ""
        );
    }

    @Override public void serialize(Object value, ScanOutput out) { writeEvent((ScriptCompilationStarted_1_0) value, out); }
    @Override public Object deserialize(ScanInput in) { return readEvent(in); }
}
