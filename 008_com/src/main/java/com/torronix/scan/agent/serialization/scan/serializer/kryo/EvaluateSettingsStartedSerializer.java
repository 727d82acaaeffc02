/*
 * Encodes an EvaluateSettingsStarted_1_0 event as one header byte followed by only those fields
 * that differ from their defaults. Decoding refills the skipped fields with those defaults. Writer
 * and reader walk the fields in the same order, id then build path, and must stay mirrored,
 * because the reader relies on the header bits alone to know which fields follow. A fresh string
 * table is made for each top-level value.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.EvaluateSettingsStarted_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateSettingsStartedSerializer extends BaseKryoSerializer {

    public EvaluateSettingsStarted_1_0 readEvaluateSettingsStarted(ScanInput kin) {
        List<String> visitedStrings = new ArrayList<>();
        return readEvaluateSettingsStartedBody(kin, visitedStrings);
    }

    public void writeEvaluateSettingsStarted(EvaluateSettingsStarted_1_0 value, ScanOutput kout) {
        Map<String, Integer> visitedStrings = new HashMap<>();
        writeEvaluateSettingsStartedBody(value, kout, visitedStrings);
    }

    public static void writeEvaluateSettingsStartedBody(EvaluateSettingsStarted_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

        // Bit 0 marks a non-zero id and bit 1 a non-empty build path; a set bit means the
        // field is omitted entirely.
        byte headerBits = ValueWriter.writeByte(HeaderBits.packFlags(
                ValueWriter.isNonZero(event.id),
                ValueWriter.isNonEmpty(event.buildPath)
        ), out);
        // Example: id 0 and build path ":app" leave bit 0 set and bit 1 clear. The stream then
        // holds the header byte and the path string, and the reader restores the id as 0.
        if (HeaderBits.isBitClear(headerBits, 0)) {
            ValueWriter.writeLong(event.id, out);
        }
        if (HeaderBits.isBitClear(headerBits, 1)) {
            ValueWriter.writeString(event.buildPath, out, visitedStrings);
        }
    }

    public static EvaluateSettingsStarted_1_0 readEvaluateSettingsStartedBody(ScanInput in, List<String> visitedStrings) {

        byte headerBits = ValueReader.readByte(in);
        // A skipped id reads back as 0 and a skipped path as the empty string, matching the values
        // the writer tests for, so both round-trip unchanged.
        long id = HeaderBits.isBitClear(headerBits, 0)
                ? ValueReader.readLong(in)
                : 0;
        String buildPath = HeaderBits.isBitClear(headerBits, 1)
                ? ValueReader.readString(in, visitedStrings)
                : "";
        return new EvaluateSettingsStarted_1_0(id, buildPath);
    }

    @Override
    public void serialize(Object value, ScanOutput kout) {
        writeEvaluateSettingsStarted((EvaluateSettingsStarted_1_0) value, kout);
    }

    @Override
    public Object deserialize(ScanInput kin) {
        return readEvaluateSettingsStarted(kin);
    }
}
